/*
 * Screen hosting the phone book layout; it sets its title after the base start logic, opts out of
 * the navigation drawer, ignores drawer selections and reports a null screen code.
 */
package hu.obratix.unidebstudent.modules.client.phonebook;

import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.modules.view.GeneralNavigationDrawerScreen;
import hu.obratix.unidebstudentapp.R;

public class PhoneBookScreen extends GeneralNavigationDrawerScreen {

    public PhoneBookScreen() {
        super(R.layout.phone_book_screen);
    }

    @Override
    protected void onStartImpl() throws Throwable {
        super.onStartImpl();
        // The title comes from the small phone book menu string.
        titleBarFragment.setScreenTitle(getResources().getString(R.string.menu_telefonkonyv_small));
    }

    @Override
    public void onNavigationDrawerItemSelected(NavigationDrawerItem item) {

    }

    @Override
    public boolean needNavigationDrawer() {
        return false;
    }

    @Override
    public String getScreenCode() {
        return null;
    }

}
