/*
 * Complaint list screen: an activity shell that inflates user_news_list_screen, turns off the
 * navigation drawer and returns no screen code.
 */
package hu.obratix.modules.view.client.user.news;

import hu.obratix.R;
import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.modules.view.GeneralNavigationDrawerScreen;

public class UserNewsListView extends GeneralNavigationDrawerScreen implements IUserNewsListView {

    public UserNewsListView() {
        super(R.layout.user_news_list_screen);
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
