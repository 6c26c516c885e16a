/*
 * Hosts the phone book detail fragment without a navigation drawer and titles itself with the
 * phone book string; its constant is the intent extra key under which the fragment reads the
 * contact.
 */
package hu.obratix.unidebstudent.modules.client.phonebook.detail;

import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.modules.view.GeneralNavigationDrawerScreen;
import hu.obratix.unidebstudentapp.R;

public class PhoneBookDetailsScreen extends GeneralNavigationDrawerScreen {

    public static final String PHONE_BOOK_CONTACT_ITEM = "phone_book_contact_item";

    public PhoneBookDetailsScreen() {
        super(R.layout.phone_book_details_screen);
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

    @Override
    protected void onStartImpl() throws Throwable {
        super.onStartImpl();
        // Set after super.onStartImpl so the title bar is ready and this title replaces any
        // default.
        titleBarFragment.setScreenTitle(getResources().getString(R.string.menu_telefonkonyv_small));
    }
}
