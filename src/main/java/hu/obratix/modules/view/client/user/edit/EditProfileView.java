/*
 * Screen that hands the edit-profile layout to its navigation-drawer base, turns the drawer off,
 * ignores drawer selections and identifies itself with the screen code "edit_profile".
 */
package hu.obratix.modules.view.client.user.edit;

import hu.obratix.R;
import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.modules.view.GeneralNavigationDrawerScreen;

/**
 * Edit profile view
 * 
 */
public class EditProfileView extends GeneralNavigationDrawerScreen  implements IEditProfileView {

	public EditProfileView() {
		super(R.layout.edit_profile_screen);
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
		return "edit_profile";
	}
}
