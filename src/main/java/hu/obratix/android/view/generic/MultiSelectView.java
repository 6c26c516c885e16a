package hu.obratix.android.view.generic;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import hu.obratix.android.R;
import hu.obratix.android.http.downloader.ImageDownloader;
import hu.obratix.core.intf.ListItem;

import java.util.List;

import roboguice.activity.RoboFragmentActivity;

/**
 * Activity form of the multi-select screen. The list, the OK button and the check-all box are
 * bound only when setFiels is called.
 */
public abstract class MultiSelectView<T extends ListItem>
		extends
        RoboFragmentActivity
		implements MultiselectScreen<T> {

	private CheckBox checkAll;
	private MultiselectAdapter<T> multiselectAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.multiselect_dialog);
	}

    @Override
	public void selectCheckAll(boolean checked) {
		checkAll.setChecked(checked);
	}

	/**
	 * Fills the view for multiple selection.
	 * 
	 * @param titleRes
	 *            - A resource id of the title, or -1 to keep the current one.
	 * @param allItem
	 *            - All parameters list.
	 * @param selectedIds
	 *            - The Ids of the selected items.
	 * @param downLoader
	 *            - Loads the images of the items.
	 * @param mustSelectMinOne
	 *            - There must be at least one of these.
	 * @param useImage
	 *            - Do we need image in the list.
	 */
	public void setFiels(final int titleRes, final List<T> allItem, final List<Long> selectedIds, final ImageDownloader downLoader, final Boolean mustSelectMinOne, final Boolean useImage) {
		// Create the list of the parameters with checkbox.

		final ListView listView = (ListView) findViewById(R.id.md_multiselect_list);
		if (titleRes != -1) {
			setTitle(titleRes);
		}

		// With a null list nothing is bound, and checkAll stays unassigned. selectCheckAll depends
		// on it being assigned here.
		if (allItem != null) {
			// A null downLoader is accepted, and rows then load no images.
			multiselectAdapter = new MultiselectAdapter<T>(this, this, allItem, selectedIds, mustSelectMinOne, useImage, downLoader);
			listView.setAdapter(multiselectAdapter);
			Button buttonOk = (Button) findViewById(R.id.Ok);
			buttonOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Results reach selectionDone(List) through the adapter, which first applies
					// the minimum-one rule.
					multiselectAdapter.selectionDone();
				}
			});
			checkAll = (CheckBox) findViewById(R.id.checkAll);
			checkAll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					multiselectAdapter.selectAll(checkAll.isChecked());
				}
			});
		}
	}

    @Override
	public abstract void selectionDone(List<Long> selectedIds);
}
