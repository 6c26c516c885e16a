/*
 * Declares the contract for the general drawer entries. Implementers are initialised with a
 * Context, build items from an id, a text and an icon, return the general item list and handle a
 * selected item, reporting whether they took it.
 */
package hu.obratix.android.view.drawer.interfaces;

import android.content.Context;

import hu.obratix.android.view.drawer.NavigationDrawerItem;

import java.util.List;

public interface IGeneralDrawerItemUtil {

    /**
     * Ids of the general entries, in the consecutive range 1000 to 1006.
     */
    public final static int REGISTRATION = 1000;
    public final static int LOGIN = 1001;
    public final static int LOGOUT = 1002;
    public final static int PROFILE = 1003;
    public final static int CHANGE_PASS = 1004;
    public final static int SETTINGS = 1005;
    public final static int HELP = 1006;


    // -------------------------- OTHER METHODS --------------------------
    public void init(Context context);
    public boolean onGeneralNavigationDrawerItemSelected(NavigationDrawerItem o);
    public NavigationDrawerItem createDrawerItem(int id, String text, int icon);
    public List<NavigationDrawerItem> getGeneralItems();
}
