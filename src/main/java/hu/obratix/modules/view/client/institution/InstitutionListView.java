/*
 * Navigation drawer screen that hosts the institution list layout, puts the content fragment's
 * drawer items ahead of the general ones, and lets the fragment handle a selection before the
 * common handler. A result code of 1 from a launched activity sets a one-shot restart flag that
 * checkIfRestartNeeded consumes.
 */
package hu.obratix.modules.view.client.institution;

import android.content.Intent;

import hu.obratix.R;
import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.android.view.drawer.interfaces.IUseNavigationDrawerFragment;
import hu.obratix.modules.view.GeneralNavigationDrawerScreen;

import java.util.List;

/**
 * View of InstitutionList
 */
public class InstitutionListView extends GeneralNavigationDrawerScreen
		implements IInstitutionListView {

	/**
	 * Set only by onActivityResult and cleared when checkIfRestartNeeded reports it.
	 */
	boolean needRestart = false;

	/**
	 * Constructor
	 */
	public InstitutionListView() {
		super(R.layout.institution_list_screen);
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than 1 clears a pending restart request.
		if (resultCode == 1) {
			needRestart = true;
		} else {
			needRestart = false;
		}
	}

	@Override
	public boolean checkIfRestartNeeded() {
		// The flag is reset before returning true, so one result causes one restart; without it,
		// the superclass decides.
		if (needRestart) {
			needRestart = false;
		} else {
			if (super.checkIfRestartNeeded()) {
				return true;
			}
			return false;
		}
		return true;
	}

	@Override
	public String getScreenCode() {
		return null;
	}

	@Override
	public List<NavigationDrawerItem> getNavigationDrawerItems() {
		List<NavigationDrawerItem> ret = super.getNavigationDrawerItems();
		if (contentFragment instanceof IUseNavigationDrawerFragment) {
			// Inserted at index 0 so the fragment's items come before the general ones.
			ret.addAll(0,
					((IUseNavigationDrawerFragment) contentFragment)
							.getNavigationDrawerItems());
		}
		return ret;
	}

	@Override
	public void onNavigationDrawerItemSelected(
			final NavigationDrawerItem selection) {
		boolean ret = false;
		if (contentFragment instanceof IUseNavigationDrawerFragment) {
			ret = ((IUseNavigationDrawerFragment) contentFragment)
					.onNavigationDrawerItemSelected(selection);
		}

		if (!ret) {
			// not handled by the fragment: try the common selections
			generalDrawerUtil.onGeneralNavigationDrawerItemSelected(selection);
		}

	}

	@Override
	public boolean needNavigationDrawer() {
		return true;
	}
}
