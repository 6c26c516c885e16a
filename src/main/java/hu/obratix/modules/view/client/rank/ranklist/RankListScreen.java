/*
 * Hosting activity for the rank list, built on the general drawer screen with the rank_list_screen
 * layout. It turns the navigation drawer off, ignores drawer selections and reports no screen
 * code.
 */
package hu.obratix.modules.view.client.rank.ranklist;

import hu.obratix.R;
import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.modules.view.GeneralNavigationDrawerScreen;

public class RankListScreen  extends GeneralNavigationDrawerScreen  {
    public RankListScreen() {
        super(R.layout.rank_list_screen);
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
