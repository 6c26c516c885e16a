/*
 * Main screen that uses the base menu list view with the grid layout and shows the shared
 * library's app name as its title once started. It replaces the navigation drawer's adapter and
 * click handling. A drawer click is resolved through the drawer util's visible items and passed to
 * the base selection handler. The logout item also asks for confirmation before clearing the
 * stored login data. Back press first closes an open drawer, and otherwise asks before finishing.
 */
package hu.obratix.unidebstudent.modules.menu.client;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import hu.obratix.android.prefs.LoginPrefs;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.android.view.util.DialogUtil;
import hu.obratix.modules.view.client.education.EducationUtil;
import hu.obratix.modules.view.client.menu.MenuListView;
import hu.obratix.unidebstudent.modules.drawer.UnidebDrawerItem;
import hu.obratix.unidebstudent.modules.drawer.UnidebDrawerItemUtil;
import hu.obratix.unidebstudent.modules.drawer.adapter.UnidebDrawerItemAdapter;
import hu.obratix.unidebstudentapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Az alkalmazás főképernyője.
 */
public class UnidebMainActivity extends MenuListView {

	/**
	 * Created in initNavigationDrawer and refreshed by the logout callback and by clicks on items
	 * with children, so the drawer must be initialised before any click arrives.
	 */
	private UnidebDrawerItemAdapter adapter;

	public UnidebMainActivity() {
		super(R.layout.menu_screen_grid);
	}

	@Override
	protected void onStartImpl() throws Throwable {
		super.onStartImpl();
		// The string comes from the shared library's R class, not from this app's resources.
		titleBarFragment
				.setScreenTitle(getResources().getString(hu.obratix.R.string.app_name));
	}

	@Override
	public void initNavigationDrawer(Context context,
			List<NavigationDrawerItem> items, int layout) {
		// Every incoming item must be a UnidebDrawerItem; any other NavigationDrawerItem makes
		// this cast throw ClassCastException.
		List<UnidebDrawerItem> drawerItems = new ArrayList<UnidebDrawerItem>();
		for (NavigationDrawerItem navigationDrawerItem : items)
			drawerItems.add((UnidebDrawerItem) navigationDrawerItem);
		adapter = new UnidebDrawerItemAdapter(this, drawerItems, layout);
		mDrawerList.setAdapter(adapter);
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is looked up in the util's visible items, not in the list given to
				// the adapter, so both must show the same rows in the same order;
				// generalDrawerUtil must also be a UnidebDrawerItemUtil.
				UnidebDrawerItem drawerItem = (UnidebDrawerItem) ((UnidebDrawerItemUtil) generalDrawerUtil)
						.getVisibleItems().get(position);
				onNavigationDrawerItemSelected(drawerItem);
				// kijelentkezés menüpont
				if (drawerItem.getId() == 1036) {
					DialogUtil.showDecision(UnidebMainActivity.this,
							hu.obratix.R.string.msg_logout_confirm, new ICallback() {
								@Override
								public void callback() {
									// Runs only when the user confirms: clears the stored user
									// prefs, resets the education data and reloads the adapter
									// with the util's current drawer items.
									LoginPrefs prefs = new LoginPrefs();
									prefs.resetUserPrefs(UnidebMainActivity.this);
									EducationUtil.initNeptunDataVo();
									adapter.notifyDataSetChanged(((UnidebDrawerItemUtil) generalDrawerUtil)
											.getDrawerItems());
								}
							});
				}
				// This check does not wait for the dialog's callback: a leaf item closes the
				// drawer, while an item with children keeps it open and redraws the adapter's
				// rows.
				if (!drawerItem.isHasChild())
					mDrawerLayout.closeDrawer(Gravity.LEFT);
				else
					adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// An open drawer takes the back press; the null checks cover a screen whose drawer was
		// never set up.
		if (needNavigationDrawer()) {
			if (mDrawerLayout != null && mDrawerList != null
					&& mDrawerLayout.isDrawerOpen((View) mDrawerList.getParent())) {
				mDrawerLayout.closeDrawer(Gravity.LEFT);
				return;
			}
		}
		// finish runs only if the user confirms; declining leaves the activity open.
		DialogUtil.showDecision(this, hu.obratix.R.string.msg_exit_confirm,
				new ICallback() {
					@Override
					public void callback() {
						finish();
					}
				});
	}

}
