/*
 * Hosts the book detail screen: it inflates the book_detail_screen layout, turns the navigation
 * drawer off, ignores drawer selections and reports no screen code.
 */
package hu.obratix.unidebstudent.modules.menu.client.library.detail;

import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.modules.view.GeneralNavigationDrawerScreen;
import hu.obratix.unidebstudentapp.R;

public class BookDetailScreen extends GeneralNavigationDrawerScreen {

    public BookDetailScreen() {
        super(R.layout.book_detail_screen);
    }

    @Override
    public void onNavigationDrawerItemSelected(NavigationDrawerItem navigationDrawerItem) {
    }

    @Override
    public boolean needNavigationDrawer() {
        return false;
    }

    @Override
    public String getScreenCode() {
        // Returns null, so this screen has no code of its own.
        return null;
    }
}
