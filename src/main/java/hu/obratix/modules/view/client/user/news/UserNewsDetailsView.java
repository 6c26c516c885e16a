/*
 * Complaint details screen: an activity shell that inflates user_news_screen, reports the screen
 * code "complain_details" and turns off the navigation drawer.
 */
package hu.obratix.modules.view.client.user.news;

import hu.obratix.R;
import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.modules.view.GeneralNavigationDrawerScreen;

public class UserNewsDetailsView extends GeneralNavigationDrawerScreen implements IUserNewsDetailsView {
    public UserNewsDetailsView() {
        super(R.layout.user_news_screen);
    }

    @Override
    public String getScreenCode() {
        return "complain_details";
    }

    @Override
    public void onNavigationDrawerItemSelected(NavigationDrawerItem item) {

    }

    @Override
    public boolean needNavigationDrawer() {
        return false;
    }
}
