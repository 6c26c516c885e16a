/*
 * Keys for menu settings; each constant is stored under its name prefixed with menu., for example
 * menu.DESIGN_MODE.
 */
package hu.obratix.modules.prefs.menu;

import hu.obratix.android.sharedprefs.SharedPrefProps;

/**
 * Menühöz tartozó beállitások kulcsa
 * 
 */
public enum MenuPrefsData implements SharedPrefProps {

  MENU_SUB_MODE,
  DESIGN_MODE,
  DESIGN_MODE_CHANGED,
  FIRST_RUN_THIS_VERSION;

  @Override
  public String propName() {
    return "menu." + name();
  }
}
