/*
 * Full-screen pager activity that merges its content fragment's drawer entries with the general
 * ones. When the content fragment implements IUseNavigationDrawerFragment, its items go in front
 * of the general list. A selection is offered to that fragment first and passed to the general
 * drawer handler only if the fragment returns false. Without such a fragment no drawer is shown at
 * all.
 */
package hu.obratix.modules.view.pager;

import hu.obratix.R;
import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.android.view.drawer.interfaces.IUseNavigationDrawerFragment;
import hu.obratix.android.view.pager.interfaces.IFullPagerView;
import hu.obratix.modules.view.GeneralNavigationDrawerScreen;

import java.util.List;

public class FullPagerView extends GeneralNavigationDrawerScreen
        implements IFullPagerView {

    public FullPagerView() {
        super(R.layout.full_pager_screen);
    }

    @Override
    public List<NavigationDrawerItem> getNavigationDrawerItems() {
        List<NavigationDrawerItem> ret = super.getNavigationDrawerItems();
        if (contentFragment instanceof IUseNavigationDrawerFragment) {
            // Index 0 puts the fragment's items ahead of the general entries while keeping their
            // own order.
            ret.addAll(0, ((IUseNavigationDrawerFragment)
                    contentFragment).getNavigationDrawerItems());
        }
        return ret;
    }

    @Override
    public void onNavigationDrawerItemSelected(
            final NavigationDrawerItem inItem) {
        boolean ret = false;
        if (contentFragment instanceof IUseNavigationDrawerFragment) {
            ret = ((IUseNavigationDrawerFragment) contentFragment)
                    .onNavigationDrawerItemSelected(inItem);
        }
        if (!ret) {
            ret = generalDrawerUtil
                            .onGeneralNavigationDrawerItemSelected(inItem);
        }
    }

    @Override
    public boolean needNavigationDrawer() {
        return contentFragment instanceof IUseNavigationDrawerFragment;
    }

    @Override
    public String getScreenCode() {
        return null;
    }
}
