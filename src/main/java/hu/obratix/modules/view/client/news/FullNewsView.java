package hu.obratix.modules.view.client.news;

import hu.obratix.R;
import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.android.view.drawer.interfaces.IUseNavigationDrawerFragment;
import hu.obratix.modules.view.GeneralNavigationDrawerScreen;

import java.util.List;

/**
 * News Details View.
 */
public class FullNewsView extends GeneralNavigationDrawerScreen implements IFullNewsView {
	/**
	 * Konstruktor.
	 */
	public FullNewsView() {
		super(R.layout.base_full_news_view);
	}

	/**
	 * Egy navigációs elem kiválasztásakor.
	 * 
	 * @param item
	 *            A választott navigációs elem
	 */
	@Override
	public void onNavigationDrawerItemSelected(NavigationDrawerItem item) {
		// The content fragment gets the first chance at the item. If it does not handle it, the
		// general drawer handler does.
		boolean ret = false;
		if (contentFragment instanceof IUseNavigationDrawerFragment && !ret) {
			ret = ((IUseNavigationDrawerFragment) contentFragment).onNavigationDrawerItemSelected(item);
		}
		if (!ret) {
			ret = generalDrawerUtil.onGeneralNavigationDrawerItemSelected(item);
		}
	}

	/**
	 * Lekérdezi, hogy ha a navigációs paneleknek szükségük van-e ezen screenhez.
	 * 
	 * @return Szükség van-e rá
	 */
	@Override
	public boolean needNavigationDrawer() {
		return true;
	}

	/**
	 * Lekérdezi, hogy az adott screen használ-e képernyő azonosítót
	 * 
	 * @return screen azonosító
	 */
	@Override
	public String getScreenCode() {
		return null;
	}

	/**
	 * Lekérdezi a navigációs panelen megjelenítendő elemeket.
	 * 
	 * @return A navigációs elemek listája
	 */
	@Override
	public List<NavigationDrawerItem> getNavigationDrawerItems() {
		List<NavigationDrawerItem> ret = super.getNavigationDrawerItems();
		if (contentFragment instanceof IUseNavigationDrawerFragment) {
			// The fragment's items go in at index 0, so share and archive appear above the general
			// entries.
			ret.addAll(0, ((IUseNavigationDrawerFragment) contentFragment).getNavigationDrawerItems());
		}
		return ret;
	}
}
