/*
 * Host activity for the rank group list, built on the general navigation drawer screen with its
 * own layout but with the drawer turned off.
 */
package hu.obratix.modules.view.client.rank.rankgroup;

import hu.obratix.R;
import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.modules.view.GeneralNavigationDrawerScreen;

public class RankGroupListScreen extends GeneralNavigationDrawerScreen {

    public RankGroupListScreen() {
        super(R.layout.rank_group_list_screen);
    }

    @Override
    public void onNavigationDrawerItemSelected(NavigationDrawerItem item) {
    }

    public boolean needNavigationDrawer() {
        return false;
    }

    /**
     * Returns null because this screen gives no screen code.
     */
    public String getScreenCode() {
        return null;
    }
}
