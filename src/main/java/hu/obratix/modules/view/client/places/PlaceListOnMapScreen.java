/*
 * Screen for places on a map, built on the shared drawer screen base with its own layout, which
 * reports no need for the navigation drawer.
 */
package hu.obratix.modules.view.client.places;

import hu.obratix.R;
import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.modules.view.GeneralNavigationDrawerScreen;

/**
 * {@see IPlaceListOnMapView}
 */
public class PlaceListOnMapScreen extends GeneralNavigationDrawerScreen implements IPlaceListOnMapView {

    public PlaceListOnMapScreen () {
        super(R.layout.place_on_map_screen);
    }

    /**
     * Drawer selections are deliberately ignored on this screen, matching needNavigationDrawer
     * returning false.
     */
    @Override
    public void onNavigationDrawerItemSelected(NavigationDrawerItem navigationDrawerItem) {
        // Nothing to do here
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
