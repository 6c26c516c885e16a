/*
 * Provides a drawer-capable screen for the alert list that uses the general item-list layout but
 * turns the drawer off and reports no screen code.
 */
package hu.obratix.modules.view.client.alert;

import hu.obratix.R;
import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.modules.view.GeneralNavigationDrawerScreen;

public class AlertListActivity extends GeneralNavigationDrawerScreen
		implements IAlertListActivity {

	public AlertListActivity() {
		super(R.layout.general_item_list);
	}

	/**
	 * Does nothing, since needNavigationDrawer returns false.
	 */
	@Override
	public void onNavigationDrawerItemSelected(NavigationDrawerItem item) {
	}

	@Override
	public boolean needNavigationDrawer() {
		return false;
	}

	/**
	 * Returns null, so this screen has no code of its own.
	 */
	@Override
	public String getScreenCode() {
		return null;
	}
}
