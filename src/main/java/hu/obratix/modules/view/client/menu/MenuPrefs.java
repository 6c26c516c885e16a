package hu.obratix.modules.view.client.menu;

import android.content.Context;

import hu.obratix.R;
import hu.obratix.android.sharedprefs.ClientData;

/**
 * Stores what design mode are we using in the menu.
 * 
 *
 */
public class MenuPrefs extends ClientData<MenuPrefsData> {
	
	/**
	 * Default constructor.
	 */
	public MenuPrefs() { }

	/**
	 * Returns which kind of layout should the main menu have.
	 */
	public int getMenuLayout(Context context) {
		// Falls back to config_default_menu_design when nothing is stored. Only the exact value
		// "grid" selects the grid layout; anything else, including null, gives the list layout.
		String def = context.getResources().getString(R.string.config_default_menu_design);
		String menu_design = getString(context, MenuPrefsData.DESIGN_MODE, def);
		int ret;
		if ("grid".equals(menu_design)) {
			ret = R.layout.menu_screen_grid;
		} else {
			ret = R.layout.menu_screen_list;
		}
		return ret;		
	}

}
