/*
 * Abstract list-and-filter fragment over menu nodes. It builds a MenuFilter from intent extras,
 * lets the injected MenuListPresenter load the list, and passes the selected node to the menu
 * handler. The fragment also redraws rows when the network state changes, and shows an item count
 * only inside SearchScreen.
 */
package hu.obratix.modules.view.client.menu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.inject.Inject;

import hu.obratix.R;
import hu.obratix.android.http.interfaces.INetworkStateListener;
import hu.obratix.android.localdb.ILocalDb;
import hu.obratix.android.view.fragment.IResourceProvider;
import hu.obratix.android.view.list.GenericElementAdapter;
import hu.obratix.android.view.list.IListAndFilterPresenter;
import hu.obratix.android.view.list.ListAndFilterModel;
import hu.obratix.android.view.util.interfaces.IViewManager;
import hu.obratix.menu.vo.MenuNodeVO;
import hu.obratix.modules.view.client.menu.util.IMenuHandlerUtil;
import hu.obratix.modules.view.client.search.SearchScreen;
import hu.obratix.modules.view.list.ObratixListAndFilterFragment;

@SuppressLint("ValidFragment")
public abstract class MenuFragment extends ObratixListAndFilterFragment<MenuNodeVO, MenuFilter>
									implements INetworkStateListener{

	@Inject
	protected ILocalDb localDb;
	@Inject
	protected MenuListPresenter presenter;
	@Inject
	protected IMenuHandlerUtil menuHandler;
	@Inject
	protected IResourceProvider resourceProvider;
	@Inject
	protected IViewManager viewManager;
	@Inject
	protected IMenuMapper menuMapper;

	/**
	 * Default layout ids; the second constructor lets subclasses such as the grid variant supply
	 * their own.
	 */
	public MenuFragment() {
		super(R.id.main_list, R.layout.menu_list_item);
	}
	public MenuFragment(int listId, int listItemId) {
		super(listId, listItemId);
	}

	@Override
	protected IListAndFilterPresenter<MenuNodeVO, MenuFilter> getListPresenter() {
		return presenter;
	}

	@Override
	public void itemSelected() {
		// Takes the selection from the model, binds the handler to the host activity, then
		// dispatches the node.
		MenuNodeVO menu = model.getSelectedItem();
		menuHandler.init(getActivity());
		menuHandler.handleMenu(menu);
	}

	@Override
	public void initComponentFromIntent(Intent intent) {
		MenuFilter filter = new MenuFilter();
		if (intent != null && intent.hasExtra("ItemsListView_FILTER_TITLE")) {
			String tmp = (String) intent.getSerializableExtra("ItemsListView_FILTER_TITLE");
			filter.setTitle(tmp);
		}
		if (intent != null && intent.hasExtra("ItemsListView_FILTER_PARENT_ID")) {
			Long tmp = intent.getLongExtra("ItemsListView_FILTER_PARENT_ID", -1);
			filter.setParentMenuId(tmp);
		} else {
			// Without a parent id extra the list starts at the menu root, -1, the same value as
			// ObratixMenuUtil.menu_root.
			filter.setParentMenuId(-1L);
		}

		if (intent != null && intent.hasExtra("ACTIVE_MENU_URL")) {
			String tmp = intent.getStringExtra("ACTIVE_MENU_URL");
			filter.setUrl(tmp);
		}
		((ListAndFilterModel<MenuNodeVO, MenuFilter>) model).setFilter(filter);
	}

	/**
	 * A background colour from the resource provider wins over a drawable; when the provider gives
	 * neither, the view keeps its current background.
	 */
	protected void setExtraFields(View view, MenuNodeVO item) {

		Integer colorRes = resourceProvider.getMenuButtonBackgroundColor(parent);
		Drawable darwableRes = resourceProvider.getMenuButtonBackgroundDrawable(parent);

		if (colorRes != null) {
			view.setBackgroundColor(colorRes);
		} else if (darwableRes  != null) {
			view.setBackgroundDrawable(darwableRes);
		}
	}

	@Override
	protected boolean needRemoteReadOnQuickSearch() {
		return false;
	}

	@Override
	public void onNetworkStateChanged() {
		((GenericElementAdapter)getListView().getAdapter()).notifyDataSetChanged();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The item count is shown only when the host is a SearchScreen.
		if (activity instanceof SearchScreen) {
			setDisplaysItemCount(true);
		} else {
			setDisplaysItemCount(false);
		}
	}

}
