package hu.obratix.modules.view.client.user.login;

import hu.obratix.R;
import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.modules.view.GeneralNavigationDrawerScreen;

/**
 * Login screen hosting LoginFragment, without a navigation drawer, identified by the screen code
 * "user_login".
 */
public class LoginView extends GeneralNavigationDrawerScreen implements ILoginView {

    public LoginView() {
        super(R.layout.login_screen);
    }

    @Override
    public String getScreenCode() {
        return "user_login";
    }

    /**
     * Left empty because needNavigationDrawer returns false.
     */
    @Override
    public void onNavigationDrawerItemSelected(NavigationDrawerItem item) {

    }

    @Override
    public boolean needNavigationDrawer() {
        return false;
    }
}
