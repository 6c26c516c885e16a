/*
 * News list screen on the shared drawer screen base that always asks for the navigation drawer; a
 * content fragment implementing IUseNavigationDrawerFragment gets its own items listed first and
 * the first chance to handle a selection.
 */
package hu.obratix.modules.view.client.news;

import hu.obratix.R;
import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.android.view.drawer.interfaces.IUseNavigationDrawerFragment;
import hu.obratix.modules.view.GeneralNavigationDrawerScreen;

import java.util.List;

/**
 * {@see INewsListView}
 */
public class NewsListView extends GeneralNavigationDrawerScreen implements INewsListView {

    public NewsListView () {
        super(R.layout.news_list_screen);
    }

    @Override
    public void onNavigationDrawerItemSelected(NavigationDrawerItem navigationDrawerItem) {
        // A true return from the fragment marks the item as handled, so the general drawer handler
        // runs only when the fragment returns false or lacks the interface.
        boolean ret = false;
        // Give possibility to select items for the content view.
        if (contentFragment instanceof IUseNavigationDrawerFragment && !ret) {
            ret = ((IUseNavigationDrawerFragment)contentFragment).onNavigationDrawerItemSelected(navigationDrawerItem);
        }
        if (!ret) {
            ret = generalDrawerUtil.onGeneralNavigationDrawerItemSelected(navigationDrawerItem);
        }
    }

    @Override
    public List<NavigationDrawerItem> getNavigationDrawerItems() {
        List<NavigationDrawerItem> ret = super.getNavigationDrawerItems();
        // Add the content items also, if it wants it.
        if (contentFragment instanceof IUseNavigationDrawerFragment) {
            // Inserting at index zero puts the fragment's items above the base items, keeping the
            // fragment's own order.
            ret.addAll(0, ((IUseNavigationDrawerFragment) contentFragment).getNavigationDrawerItems());
        }
        return ret;
    }

    @Override
    public boolean needNavigationDrawer() {
        return true;
    }

    @Override
    public String getScreenCode() {
        return null;
    }

}
