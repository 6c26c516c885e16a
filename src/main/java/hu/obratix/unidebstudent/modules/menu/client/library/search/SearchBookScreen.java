/*
 * Activity that hosts the book search layout without a navigation drawer; drawer selections are
 * ignored and it reports no screen code.
 */
package hu.obratix.unidebstudent.modules.menu.client.library.search;

import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.modules.view.GeneralNavigationDrawerScreen;
import hu.obratix.unidebstudentapp.R;

/**
 * Konyvtari konyvkereso screen
 */
public class SearchBookScreen extends GeneralNavigationDrawerScreen {

	/**
	 * Konyvkereso screen letrehozasa
	 */
	public SearchBookScreen() {
		super(R.layout.search_book_screen);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see hu.obratix.modules.view.GeneralNavigationDrawerScreen#needNavigationDrawer()
	 */
	@Override
	public boolean needNavigationDrawer() {
		// Returning false turns off the navigation drawer for this screen.
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onNavigationDrawerItemSelected(NavigationDrawerItem item) {

	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	@Override
	public String getScreenCode() {
		return null;
	}
}
