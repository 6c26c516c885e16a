package hu.obratix.modules.view.client.menu;

import hu.obratix.R;
import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.android.view.drawer.interfaces.IUseNavigationDrawerFragment;
import hu.obratix.modules.view.GeneralNavigationDrawerScreen;

import java.util.List;

/**
 * View class for the main "Menu" screen that contains the menu items.
 * 
 * 
 */
public class MenuListView extends GeneralNavigationDrawerScreen implements IMenuListView {
	
	/** Indicates how actual design looks like. */
	private Integer actualDesignLayout = null;

	/**
	 * Constructor that uses the {@link GeneralNavigationDrawerScreen} constructor with the list menu layout.
	 */
	public MenuListView() {
		super(R.layout.menu_screen_list);		
	}

	/**
	 * Constructor that uses the {@link GeneralNavigationDrawerScreen} constructor.
	 */
	public MenuListView(int layout) {
		super(layout);
	}

	/**
	 * Returns which layout should the main menu have.
	 */
	protected int getDynamicLayout() {
		MenuPrefs p = new MenuPrefs();
		return p.getMenuLayout(this);
	}

	/**
	 * Checks if restart is needed with the newly set configuration.
	 */
	@Override
	public boolean checkIfRestartNeeded() {
		MenuPrefs p = new MenuPrefs();
		Integer tmp = p.getMenuLayout(this);
		boolean restartNeeded;
		// The layout seen on the first check is remembered. If the stored design later changes
		// (e.g. list to grid), a restart is forced so the screen is rebuilt with the new layout;
		// otherwise the parent decides.
		if (actualDesignLayout != null && !actualDesignLayout.equals(tmp)) {
			restartNeeded = true;
		} else {
			actualDesignLayout = tmp;
			restartNeeded = super.checkIfRestartNeeded();
		}
		return restartNeeded;
	}

    @Override
    public String getScreenCode() {
    	return "menu";
    }

	@Override
	public List<NavigationDrawerItem> getNavigationDrawerItems() {
		List<NavigationDrawerItem> ret = super.getNavigationDrawerItems();
		if (contentFragment instanceof IUseNavigationDrawerFragment) {
			// The fragment's own drawer items are put first, before the general ones.
			ret.addAll(0, ((IUseNavigationDrawerFragment) contentFragment).getNavigationDrawerItems());
		}
		return ret;
	}

	@Override
	public void onNavigationDrawerItemSelected(NavigationDrawerItem item) {
		boolean ret = false;
		// The fragment gets the first chance; the general handler runs only if it declines or
		// doesn't handle drawer items.
		if (contentFragment instanceof IUseNavigationDrawerFragment) {
			ret = ((IUseNavigationDrawerFragment) contentFragment).onNavigationDrawerItemSelected(item);
		}
		if (!ret) {
			generalDrawerUtil.onGeneralNavigationDrawerItemSelected(item);
		}
	}

	@Override
	public boolean needNavigationDrawer() { return true; }
    
}
