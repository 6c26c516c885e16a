/*
 * Activity for the POI details screen that hosts a content fragment inside the general
 * navigation-drawer layout. When the fragment implements IUseNavigationDrawerFragment, it gets the
 * first say on drawer items and selections. Layout click handlers are passed to the fragment by
 * reflection. A restart request returned by a started activity is kept in needRestart and reported
 * once through checkIfRestartNeeded.
 */
package hu.obratix.modules.view.client.poi;

import android.content.Intent;
import android.view.View;

import hu.obratix.R;
import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.android.view.drawer.interfaces.IUseNavigationDrawerFragment;
import hu.obratix.modules.view.GeneralNavigationDrawerScreen;

import java.util.List;

public class PoiDetailView extends GeneralNavigationDrawerScreen implements IPoiDetailsView {
	
	boolean needRestart = false;

	public PoiDetailView() {
		super(R.layout.poi_details_screen);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_FIRST_USER is also set as this activity's own result, so the restart request
		// travels back to its caller as well.
		if (resultCode == RESULT_FIRST_USER) {
			needRestart = true;
			setResult(RESULT_FIRST_USER);
		} else {
			needRestart = false;
		}
	}

	@Override
	public boolean checkIfRestartNeeded() {
		boolean ret = false;
		// The flag is cleared when read, so one restart request is reported only once.
		if (needRestart) {
			ret = true;
			needRestart = false;
		} else {
			ret = super.checkIfRestartNeeded();
		}
		return ret;
	}

	@Override
	public List<NavigationDrawerItem> getNavigationDrawerItems() {
		List<NavigationDrawerItem> ret = super.getNavigationDrawerItems();
		if (contentFragment instanceof IUseNavigationDrawerFragment) {
			// Fragment items are inserted at index 0, ahead of the general items.
			ret.addAll(0, ((IUseNavigationDrawerFragment) contentFragment).getNavigationDrawerItems());
		}
		return ret;
	}

	@Override
	public void onNavigationDrawerItemSelected(NavigationDrawerItem item) {
		boolean ret = false;
		if (contentFragment instanceof IUseNavigationDrawerFragment) {
			ret = ((IUseNavigationDrawerFragment) contentFragment).onNavigationDrawerItemSelected(item);
		}
		// The general handler runs only when the fragment does not implement the interface or
		// returns false.
		if (!ret) {
			generalDrawerUtil.onGeneralNavigationDrawerItemSelected(item);
		}
	}

	public void showAlbums(View v) {
		forward("showAlbums", v);
	}

	public void listSubPoi(View v) {
		forward("listSubPoi", v);
	}

	public void goMeasurementReport(View v) {
		forward("goMeasurementReport", v);
	}

	/**
	 * The layout's onClick handlers are looked up on this activity, but the content fragment
	 * defines them.
	 */
	private void forward(String handler, View v) {
		try {
			// getMethod finds only public methods taking one View; any lookup or invocation
			// failure is rethrown as IllegalStateException.
			contentFragment.getClass().getMethod(handler, View.class).invoke(contentFragment, v);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public boolean needNavigationDrawer() {
		return true;
	}

	@Override
	public String getScreenCode() {
		return "poi_details";
	}
	
}
