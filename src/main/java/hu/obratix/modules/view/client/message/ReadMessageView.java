/*
 * Activity that hosts the read_message_view layout; MessageListFragment starts it with the chosen
 * message as an intent extra. It shows no navigation drawer and has no screen code.
 */
package hu.obratix.modules.view.client.message;

import hu.obratix.R;
import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.modules.view.GeneralNavigationDrawerScreen;

/**
 * ReadMessageView
 */
public class ReadMessageView extends GeneralNavigationDrawerScreen implements
		IReadMessageView {

	public ReadMessageView() {
		super(R.layout.read_message_view);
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
