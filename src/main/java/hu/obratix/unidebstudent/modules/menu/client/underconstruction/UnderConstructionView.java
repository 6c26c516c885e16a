/*
 * A placeholder screen that only inflates the under_construction_view layout, asks for no
 * navigation drawer, ignores drawer item clicks and reports a null screen code.
 */
package hu.obratix.unidebstudent.modules.menu.client.underconstruction;

import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.modules.view.GeneralNavigationDrawerScreen;
import hu.obratix.unidebstudentapp.R;

public class UnderConstructionView extends GeneralNavigationDrawerScreen {

  public UnderConstructionView() {
    super(R.layout.under_construction_view);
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
