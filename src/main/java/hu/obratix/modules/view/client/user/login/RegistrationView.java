/*
 * Defines the registration screen with the registration_screen layout and the screen code
 * "user_registration". It turns off the navigation drawer, so drawer selections do nothing.
 */
package hu.obratix.modules.view.client.user.login;

import hu.obratix.R;
import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.modules.view.GeneralNavigationDrawerScreen;

public class RegistrationView extends GeneralNavigationDrawerScreen implements IRegistrationView {

    public RegistrationView() {
        super(R.layout.registration_screen);
    }

    @Override
    public String getScreenCode() {
        return "user_registration";
    }

    @Override
    public void onNavigationDrawerItemSelected(NavigationDrawerItem item) {

    }

    @Override
    public boolean needNavigationDrawer() {
        return false;
    }
}
