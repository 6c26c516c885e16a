/*
 * Hosts the poll list layout as a screen with no navigation drawer. Drawer selections are ignored,
 * and no screen code is reported, so getScreenCode returns null.
 */
package hu.obratix.modules.view.client.poll;

import hu.obratix.R;
import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.modules.view.GeneralNavigationDrawerScreen;

public class PollListView extends GeneralNavigationDrawerScreen implements IPollListView {

	public PollListView() {
		super(R.layout.poll_list_screen);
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
