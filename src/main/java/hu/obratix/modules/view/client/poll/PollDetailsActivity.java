/*
 * Activity that hands its layout to GeneralNavigationDrawerScreen and reports the screen code
 * poll_details. It turns the navigation drawer off.
 */
package hu.obratix.modules.view.client.poll;

import hu.obratix.R;
import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.modules.view.GeneralNavigationDrawerScreen;

/**
 * Szavazás részletes nézete
 */
public class PollDetailsActivity extends GeneralNavigationDrawerScreen
		implements IPollDetailsActivity {
	
	/**
	 * Konstr
	 */
	public PollDetailsActivity() {
		super(R.layout.poll_details_screen);
	}

	@Override
	public String getScreenCode() {
		return "poll_details";
	}

	@Override
	public void onNavigationDrawerItemSelected(NavigationDrawerItem item) {
	}

	@Override
	public boolean needNavigationDrawer() {
		return false;
	}

}
