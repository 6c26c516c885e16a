/*
 * Screen hosting the gallery layout, without a navigation drawer or screen code; drawer selections
 * are ignored.
 */
package hu.obratix.modules.view.client.gallery;

import hu.obratix.R;
import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.modules.view.GeneralNavigationDrawerScreen;

public class GalleryScreen extends GeneralNavigationDrawerScreen implements IGalleryView {

    public GalleryScreen() {
        super(R.layout.gallery_screen);
    }

    @Override
    public void onNavigationDrawerItemSelected(final NavigationDrawerItem item) {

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
