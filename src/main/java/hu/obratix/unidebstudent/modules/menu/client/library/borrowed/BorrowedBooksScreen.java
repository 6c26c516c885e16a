/*
 * Activity that hosts the borrowed-books layout on the general navigation drawer screen base. It
 * sets its title on each start and opts out of the drawer.
 */
package hu.obratix.unidebstudent.modules.menu.client.library.borrowed;

import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.modules.view.GeneralNavigationDrawerScreen;
import hu.obratix.unidebstudentapp.R;

/**
 * Borrowed books screen.
 */
public class BorrowedBooksScreen
        extends
        GeneralNavigationDrawerScreen {

    public BorrowedBooksScreen() {
        super(R.layout.borrowed_books_screen);
    }

    @Override
    protected void onStartImpl() throws Throwable {

        super.onStartImpl();
        // The title comes from a string resource and is set again on every start.
        titleBarFragment.setScreenTitle(getResources().getString(
                R.string.menu_konyvtar_kolcsonzott_small));
    }

    @Override
    public void onNavigationDrawerItemSelected(NavigationDrawerItem item) {

    }

    @Override
    public boolean needNavigationDrawer() {

        // False disables the drawer for this screen, so drawer item selections have no handling
        // here.
        return false;
    }

    @Override
    public String getScreenCode() {

        return null;
    }
}
