/*
 * List-style menu screen built on the base menu list view with the list layout. On start it swaps
 * the long titles of three menus for shorter variants. It installs the same custom navigation
 * drawer handling as the main screen. Drawer clicks are resolved from the drawer util's visible
 * items, and the logout item asks for confirmation before clearing the login data. Leaf items
 * close the drawer, while items with children refresh it.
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

public class UnidebMenulistView extends MenuListView {

	private UnidebDrawerItemAdapter adapter;

	public UnidebMenulistView() {
		super(R.layout.menu_screen_list);
	}

	@Override
	protected void onStartImpl() throws Throwable {
		super.onStartImpl();
		// getTitle may return null; in that case no title is set at all.
		String title = getTitle() != null ? getTitle().toString() : null;
		// Rövidebb szöveg a felirathoz
		if (title != null) {
			// Titles are compared with localized strings, so a menu_oktatas title becomes
			// menu_oktatas_small; a title that matches none of the three is set back unchanged.
			if (title.equals(getResources().getString(R.string.menu_oktatas)))
				title = getResources().getString(R.string.menu_oktatas_small);
			else if (title.equals(getResources().getString(R.string.menu_kozlekedes)))
				title = getResources().getString(R.string.menu_kozlekedes_small);
			else if (title.equals(getResources().getString(R.string.menu_hasznos)))
				title = getResources().getString(R.string.menu_hasznos_small);
			super.setTitle(title);
		}
	}

	@Override
	public void initNavigationDrawer(Context context, List<NavigationDrawerItem> items, int layout) {
		// Every incoming item must be a UnidebDrawerItem, or this cast throws ClassCastException.
		List<UnidebDrawerItem> drawerItems = new ArrayList<UnidebDrawerItem>();
		for (NavigationDrawerItem navigationDrawerItem : items)
			drawerItems.add((UnidebDrawerItem) navigationDrawerItem);
		adapter = new UnidebDrawerItemAdapter(this, drawerItems, layout);
		mDrawerList.setAdapter(adapter);
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes the util's visible items, which must match the adapter's rows;
				// generalDrawerUtil must be a UnidebDrawerItemUtil.
				UnidebDrawerItem drawerItem = (UnidebDrawerItem) ((UnidebDrawerItemUtil) generalDrawerUtil).getVisibleItems().get(position);
				onNavigationDrawerItemSelected(drawerItem);
				// kijelentkezés menüpont
				if (drawerItem.getId() == 1036) {
					DialogUtil.showDecision(UnidebMenulistView.this, hu.obratix.R.string.msg_logout_confirm, new ICallback() {
						@Override
						public void callback() {
							// Runs only when the user confirms logout: clears the stored prefs,
							// resets the education data and reloads the drawer rows from the util.
							LoginPrefs prefs = new LoginPrefs();
							prefs.resetUserPrefs(UnidebMenulistView.this);
							EducationUtil.initNeptunDataVo();
							adapter.notifyDataSetChanged(((UnidebDrawerItemUtil) generalDrawerUtil).getDrawerItems());
						}
					});
				}
				// This check does not wait for the dialog's callback; items with children keep the
				// drawer open and redraw its rows.
				if (!drawerItem.isHasChild())
					mDrawerLayout.closeDrawer(Gravity.LEFT);
				else
					adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onNavigationDrawerItemSelected(NavigationDrawerItem item) {
		// Only delegates to the base selection handler.
		super.onNavigationDrawerItemSelected(item);
	}

}
