package hu.obratix.modules.prefs.menu;

import android.content.Context;

import hu.obratix.R;
import hu.obratix.android.sharedprefs.ClientData;

/**
 * A menuhoz tartozó beállitások
 * 
 */
public class MenuPrefs extends ClientData<MenuPrefsData> {

  /**
   * @param context
   *          pt.
   * @return app.: módtól függő visszaadja a legördülő menü Layoutjának azonosítóját.
   * */
  public int getMenuLayout(final Context context) {
    int ret;
    // The default comes from the config_default_menu_design resource. Any value other than exactly
    // "grid" selects the list layout, and so does a missing value whose default isn't "grid".
    final String def = context.getResources().getString(R.string.config_default_menu_design);
    final String menu_design = getString(context, MenuPrefsData.DESIGN_MODE, def);
    if ("grid".equals(menu_design)) {
      ret = R.layout.menu_screen_grid;
    } else {
      ret = R.layout.menu_screen_list;
    }
    return ret;
  }

}
