/*
 * Dialog fragment that shows the submenus of one parent menu node as a grid and opens the tapped
 * item. The constructor looks up every collaborator from the RoboGuice injector of the given
 * context. onCreateView fills the grid through menuUtil.listSubmenus. Each cell's click listener
 * calls itemSelected. For items that cannot work offline, itemSelected first runs checkNetwork,
 * and only when that passes does it hand the node to the menu handler.
 */
package hu.obratix.modules.view.client.menu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import hu.obratix.R;
import hu.obratix.android.http.ObratixHttpStatus;
import hu.obratix.android.localdb.ILocalDb;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.BaseFragmentActivity;
import hu.obratix.menu.vo.MenuNodeVO;
import hu.obratix.modules.view.client.menu.util.IMenuHandlerUtil;

import java.util.List;

import roboguice.RoboGuice;
import roboguice.fragment.RoboDialogFragment;

public class MenuDialogFragment extends RoboDialogFragment{

	/**
	 * Used for the injector lookups and by the grid adapter, which casts it to Activity to inflate
	 * cells, so it must be an Activity.
	 */
	protected final Context context;
	protected final MenuNodeVO parentMenu;

	protected final IMenuUtil menuUtil;
	protected final IMenuMapper menuMapper;
	protected final ILocalDb localDb;
	protected final MenuListPresenter presenter;
	protected final IMenuHandlerUtil menuHandler;

	/**
	 * Request code passed with the Wi-Fi settings screen started from the checkNetwork decision
	 * callback.
	 */
	public final static int REQUEST_CODE_ACTION_WIFI_SETTINGS = 50;

	/**
	 * Collaborators are fetched right away from the RoboGuice injector of the passed context, so
	 * they are ready before onCreateView runs.
	 */
	public MenuDialogFragment(Context context, MenuNodeVO parentMenu) {
		this.context = context;
		this.parentMenu = parentMenu;
		menuUtil = RoboGuice.getInjector(this.context).getInstance(IMenuUtil.class);
		menuMapper = RoboGuice.getInjector(this.context).getInstance(IMenuMapper.class);
		localDb = RoboGuice.getInjector(this.context).getInstance(ILocalDb.class);
		presenter = RoboGuice.getInjector(this.context).getInstance(MenuListPresenter.class);
		menuHandler = RoboGuice.getInjector(this.context).getInstance(IMenuHandlerUtil.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The title bar is removed because the layout carries its own title view, filled just
		// below; a touch outside the dialog dismisses it.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().setCanceledOnTouchOutside(true);

		View view = inflater.inflate(R.layout.popup_menu_dialog,container,false);

		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(parentMenu.getName());

		GridView grid = (GridView) view.findViewById(R.id.main_list);

		// The grid lists the children of parentMenu by its id; a null list shows an empty grid
		// because getCount treats null as zero items.
		List<MenuNodeVO> menuList = menuUtil.listSubmenus(parentMenu.getId());
		MenuGridAdapter adapter = new MenuGridAdapter(context,menuList);
		grid.setAdapter(adapter);
		return view;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
     	// Keeps this instance, with its constructor-set fields, when the host activity is
     	// recreated.
     	setRetainInstance(true);
	    return super.onCreateDialog(savedInstanceState);
	}

	/**
	 * For online-only items checkNetwork may show a prompt; the menu is handled only when it passes.
	 */
	protected void itemSelected(MenuNodeVO menu) {
		// Items that can work offline skip the network check entirely.
		if (!menu.getCanWorkOffline() && !checkNetwork()) {
			return;
		}
		// The handler is bound to the current host activity before every dispatch.
		menuHandler.init(getActivity());
		menuHandler.handleMenu(menu);
	}

	/**
	 * Returns true only when not in offline mode. In offline mode it returns false in every case:
	 * with an incompatible server it shows a notification, otherwise it asks whether to open Wi-Fi
	 * settings. The host activity must be a BaseFragmentActivity for the casts.
	 */
	protected boolean checkNetwork() {
		if(ObratixHttpStatus.isOfflineMode(getActivity())) {
			if(!ObratixHttpStatus.isCompatibleWithServer()) {
				((BaseFragmentActivity) getActivity()).showNotification(R.string.msg_server_compatibility_error);
				return false;
			}
			((BaseFragmentActivity) getActivity())
					.showDecision(R.string.msg_offline_mode_go_to_wifi, new ICallback(){
						@Override
						public void callback() {
							final Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
							startActivityForResult(intent, REQUEST_CODE_ACTION_WIFI_SETTINGS);
						}
					});
			return false;
		}
		return true;
	}

	/**
	 * Grid adapter over the submenu list handed in by onCreateView.
	 */
	private class MenuGridAdapter extends BaseAdapter {

		private final Context context;
		private final List<MenuNodeVO> menuList;

		public MenuGridAdapter(Context context, List<MenuNodeVO> menuList) {
			this.context = context;
			this.menuList = menuList;
		}

		@Override
		public int getCount() {
			return menuList == null ? 0 : menuList.size();
		}

		@Override
		public MenuNodeVO getItem(int position) {
			return menuList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is the menu node's own id.
			return getItem(position).getId();
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final MenuNodeVO menu = getItem(position);
			View view = convertView;
            ViewHolder viewHolder;
            // The icon comes from the node's image resource id, which must be non-null for
            // intValue.
            Drawable d = context.getResources().getDrawable(menu.getImageResId().intValue());

            // A new cell is inflated without a parent (hence the lint suppression), and its holder
            // is stored as the tag. A recycled cell reuses that holder.
            if (convertView == null) {
				viewHolder = new ViewHolder();
                LayoutInflater inflator = ((Activity) context).getLayoutInflater();
                view = inflator.inflate(R.layout.menu_popup_grid_item, null);
				viewHolder.image = (ImageView) view.findViewById(R.id.item_image);
				viewHolder.image.setImageDrawable(d);
                viewHolder.name = (TextView) view.findViewById(R.id.group_name);
                viewHolder.name.setText(menu.getName());

				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MenuDialogFragment.this.itemSelected(menu);
					}
				});

                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
                viewHolder.name.setText(menu.getName());
                viewHolder.image.setImageDrawable(d);

				// The listener is set again on reuse because the recycled view still points at the
				// menu of its previous position; without this, a tap would open the wrong item.
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MenuDialogFragment.this.itemSelected(menu);
					}
				});
            }
            return view;
		}

		private class ViewHolder {
            TextView name;
            ImageView image;
        }
	}

}
