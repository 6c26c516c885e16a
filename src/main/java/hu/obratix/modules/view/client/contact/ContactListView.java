/*
 * A screen that hosts the contact list layout without a navigation drawer, ignores drawer
 * selections and returns no screen code.
 */
package hu.obratix.modules.view.client.contact;

import hu.obratix.R;
import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.modules.view.GeneralNavigationDrawerScreen;

public class ContactListView extends GeneralNavigationDrawerScreen implements IContactListView {
    public ContactListView() {
        super(R.layout.contact_list_screen);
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
