/*
 * Declares how a navigation drawer is set up from a Context, an item list and the position
 * selected at start, how its items are read and how a selection is passed on.
 */
package hu.obratix.android.view.drawer.interfaces;

import android.content.Context;

import hu.obratix.android.view.drawer.NavigationDrawerItem;

import java.util.List;

public interface INavigationDrawerUtil {
    // -------------------------- OTHER METHODS --------------------------

    public List<NavigationDrawerItem> getNavigationDrawerItems();

    public void initNavigationDrawer(Context context, List<NavigationDrawerItem> modules, int selectedItemPos);

    public void onNavigationDrawerItemSelected(NavigationDrawerItem item);
}
