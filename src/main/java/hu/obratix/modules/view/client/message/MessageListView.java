/*
 * Activity that hosts the message list screen without a navigation drawer. It asks for a restart
 * when the logged-in user's email changes between checks.
 */
package hu.obratix.modules.view.client.message;

import hu.obratix.R;
import hu.obratix.android.prefs.LoginPrefs;
import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.modules.view.GeneralNavigationDrawerScreen;

import java.util.List;

/**
 * MessageListView
 */
public class MessageListView extends GeneralNavigationDrawerScreen implements
        IMessageListView {

    private String actualUser;

    public MessageListView() {
        super(R.layout.message_list_screen);
    }

    @Override
    public boolean checkIfRestartNeeded() {
        LoginPrefs loginPrefs = new LoginPrefs();
        String tmp = loginPrefs.getActualUserEmail(this);
        boolean restartNeeded;
        // The first check records the email; a later check with a different email requests a
        // restart and leaves actualUser unchanged, and otherwise the superclass decides.
        if (actualUser != null && !actualUser.equals(tmp)) {
            restartNeeded = true;
        } else {
            actualUser = tmp;
            restartNeeded = super.checkIfRestartNeeded();
        }
        return restartNeeded;
    }

    @Override
    public void onNavigationDrawerItemSelected(NavigationDrawerItem item) {

    }

    @Override
    public List<NavigationDrawerItem> getNavigationDrawerItems() {
        // No drawer items, matching needNavigationDrawer returning false.
        return null;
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
