/*
 * Declares what a host of the navigation drawer fragment supplies: its items, an item factory
 * taking id, text and icon, and a selection handler.
 */
package hu.obratix.android.view.drawer.interfaces;

import hu.obratix.android.view.drawer.NavigationDrawerItem;

import java.util.List;

public interface IUseNavigationDrawerFragment {
    // -------------------------- OTHER METHODS --------------------------

    public List<NavigationDrawerItem> getNavigationDrawerItems();

    boolean onNavigationDrawerItemSelected(NavigationDrawerItem o);

    public NavigationDrawerItem createDrawerItem(int id, String text, int icon);
}
