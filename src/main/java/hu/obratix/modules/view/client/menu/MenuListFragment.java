package hu.obratix.modules.view.client.menu;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import hu.obratix.R;
import hu.obratix.android.http.ObratixHttpStatus;
import hu.obratix.android.view.list.ListAndFilterModel;
import hu.obratix.menu.vo.MenuNodeVO;

/**
 * Fragment class for the "Menu" screen.
 * 
 * 
 */
public class MenuListFragment extends MenuFragment {

	/**
	 * Sets up the layout, the presenter and the model when created.
	 */
	@Override
	public void onCreateImpl(Bundle savedInstanceState) {
		// The model is created here, so each new fragment instance starts with an empty list and
		// filter.
		afterOnCreate(R.layout.menu_list_and_filter_fragment,
				presenter,
				new ListAndFilterModel<MenuNodeVO, MenuFilter>());
	}
	
	/**
	 * Sets the name of a menu element.
	 * @param itemName  in a menu element.
	 * @param menu
	 */
	@Override
	protected void setItemName(TextView itemName, MenuNodeVO menu) {
		// Items that cannot work offline get an " (offline)" suffix, but only while offline mode
		// is on. For example, "News" is shown as "News (offline)".
		boolean offlineMode = ObratixHttpStatus.isOfflineMode(getActivity());
		if (!menu.getCanWorkOffline() && offlineMode) {
			itemName.setText(menu.getName() + " (offline)");
		} else {
			itemName.setText(menu.getName());
		}
		// This one item gets transparent text over its own spec_menu_bg background, so its label
		// is hidden. Keep this check in step with the one in setItemBackground.
		if (menu.getId() == R.string.menu_aktualis_esemeny_fo)
			itemName.setTextColor(getResources().getColor(R.color.transparent));
		else itemName.setTextColor(getResources().getColor(R.color.white));
	}

	/**
	 * Sets the background of a menu element.
	 * @param menuItemLayout  for a menu element.
	 * @param menu
	 */
	@Override
	protected void setItemBackground(LinearLayout menuItemLayout, MenuNodeVO menu) {
		// Must match the id check in setItemName, or the hidden label would show on a plain
		// background.
		if (menu.getId() == R.string.menu_aktualis_esemeny_fo)
			menuItemLayout.setBackgroundResource(R.drawable.spec_menu_bg);
		else menuItemLayout.setBackgroundResource(R.drawable.transparent_bg);
	}

	/**
	 * In this case it does nothing, just serves to override the parent functionality. 
	 */
	@Override
	protected void refreshSwipe() {
	}
	
}
