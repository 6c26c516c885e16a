/*
 * Screen built on the event list layout. It opts out of the navigation drawer, ignores drawer
 * selections, and returns null for both the drawer items and the screen code.
 */
package hu.obratix.modules.view.client.event;

import hu.obratix.R;
import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.modules.view.GeneralNavigationDrawerScreen;

import java.util.List;

public class EventListView extends GeneralNavigationDrawerScreen implements IEventListView {

    public EventListView() {
        super(R.layout.event_list_screen);
    }

    @Override
    public void onNavigationDrawerItemSelected(NavigationDrawerItem object) {
    }

    @Override
    public List<NavigationDrawerItem> getNavigationDrawerItems() {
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
