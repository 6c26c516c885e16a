/*
 * Grid variant of the menu fragment. Icons come from local drawable resources. Items that are
 * unavailable offline get an "(offline)" suffix and grey colouring while in offline mode. When the
 * resource provider allows it, other items get a label colour chosen by position in a repeating
 * eight-colour cycle.
 */
package hu.obratix.modules.view.client.menu;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hu.obratix.R;
import hu.obratix.android.http.ObratixHttpStatus;
import hu.obratix.android.http.downloader.ImageDownloader;
import hu.obratix.android.view.list.ListAndFilterModel;
import hu.obratix.menu.vo.MenuNodeVO;

public class MenuGridFragment extends MenuFragment{

	public MenuGridFragment() {
		super(R.id.main_list, R.layout.menu_grid_item);
	}

	@Override
	public void onCreateImpl(Bundle savedInstanceState) {
		// Enables row images, then builds the view from the grid layout with the injected
		// presenter and a new model.
		setDisplayRowImage(true);
		afterOnCreate(R.layout.menu_grid_and_filter_fragment, presenter, new ListAndFilterModel<MenuNodeVO, MenuFilter>());
	}

	@Override
	protected void setItemImage(ImageView image, MenuNodeVO item, ImageDownloader imageDownloader) {
		// The image is taken from the node's drawable resource id; the downloader is not used.
		image.setImageDrawable(this.getResources().getDrawable(item.getImageResId().intValue()));
	}

	@Override
	protected void setItemName(TextView itemName, MenuNodeVO menu) {
		boolean offlineMode = ObratixHttpStatus.isOfflineMode(getActivity());
		if(!menu.getCanWorkOffline() && offlineMode) {
			itemName.setText(menu.getName() + " (offline)");
		} else {
			itemName.setText(menu.getName());
		}
		if (resourceProvider.hasExtraColor()) {
			// Position of the item in the model's current sublist; -1 if absent, which maps to
			// case 0 below.
			int menuIndex = ((ListAndFilterModel<MenuNodeVO, MenuFilter>) model).getSubList().indexOf(menu);

			int colorResource = R.color.dark_green;
			if(!menu.getCanWorkOffline() && offlineMode) {
				colorResource = R.color.grey;
				itemName.setTextColor(this.getResources().getColor(R.color.grey_hint_text));
			} else {
				// Example: index 0 gives (0+1)%8 = 1, blue; index 6 gives 7, dark_green; index 7
				// gives 0, dark_orange, and the cycle then repeats.
				switch ((menuIndex + 1) % 8) {
					case 0:
						colorResource = R.color.dark_orange;
						break;
					case 1:
						colorResource = R.color.blue;
						break;
					case 2: colorResource = R.color.purple; break;
					case 3: colorResource = R.color.green;break;
					case 4: colorResource = R.color.orange; break;
					case 5: colorResource = R.color.drak_blue; break;
					case 6: colorResource = R.color.dark_purple; break;
					case 7: colorResource = R.color.dark_green;break;
				}
				itemName.setTextColor(this.getResources().getColor(R.color.menu_grid_text_color));
			}

			itemName.setBackgroundResource(colorResource);
		}
	}

	@Override
	protected void setItemBackground(LinearLayout menuItemLayout, MenuNodeVO item) {
		//NOP - be static
	}

	@Override
	protected void refreshSwipe() {
		//NOP - not necessary
	}
}
