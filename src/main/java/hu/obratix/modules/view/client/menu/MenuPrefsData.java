package hu.obratix.modules.view.client.menu;

import hu.obratix.android.sharedprefs.SharedPrefProps;

/**
 * Parameters stored for what design mode are we using in the menu.
 * 
 *
 */
public enum MenuPrefsData implements SharedPrefProps {
	MENU_SUB_MODE,
	DESIGN_MODE,
	DESIGN_MODE_CHANGED,
	FIRST_RUN_THIS_VERSION,
	;
	
	@Override
	public String propName() {
		// Keys are prefixed, e.g. DESIGN_MODE is stored as "menu.DESIGN_MODE". Renaming a constant
		// changes its key and orphans the stored value.
		return "menu." + name();
	}

}
