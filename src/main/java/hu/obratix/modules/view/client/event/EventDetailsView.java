/*
 * Event details screen: gives the event_details_screen layout to the base screen, turns the
 * navigation drawer off, ignores drawer selections and reports "event_details" as its screen code.
 */
package hu.obratix.modules.view.client.event;

import hu.obratix.R;
import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.modules.view.GeneralNavigationDrawerScreen;

/**
 * Egy esem√©ny details view screen.
 */
public class EventDetailsView extends GeneralNavigationDrawerScreen implements IEventDetailsView {

    public EventDetailsView() {
    	super(R.layout.event_details_screen);
    }

	@Override
    public boolean needNavigationDrawer() {
    	return false;
    }

    @Override
    public void onNavigationDrawerItemSelected(NavigationDrawerItem selectedDrawerItem) {
    }

	@Override
    public String getScreenCode() {
	    return "event_details";
    }

}
