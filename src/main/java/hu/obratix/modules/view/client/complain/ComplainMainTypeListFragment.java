/*
 * Shows the complaint main types as a static, locally filtered list, the first step before
 * ComplainTypeListFragment. Its filter is a StaticData built from
 * IComplainGroupUtil.getValueList(null) and a resource title. Selecting a row starts
 * ComplainTypeListActivity with the row's tag under COMPLAIN_MAIN_TYPE. ComplainTypeListFragment
 * reads that key to choose which types to show.
 */
package hu.obratix.modules.view.client.complain;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;

import hu.obratix.R;
import hu.obratix.android.view.enumeration.FragmentEvent;
import hu.obratix.android.view.list.IListAndFilterPresenter;
import hu.obratix.android.view.list.ListAndFilterModel;
import hu.obratix.core.intf.ListItem;
import hu.obratix.core.vo.ExtendedListItemVO;
import hu.obratix.modules.view.list.ObratixListAndFilterFragment;
import hu.obratix.modules.view.list.ObratixListAndFilterModel;
import hu.obratix.modules.view.list.ObratixListAndFilterPresenter;
import hu.obratix.modules.view.list.util.StaticData;

import java.util.ArrayList;
import java.util.List;

public class ComplainMainTypeListFragment
	extends
		ObratixListAndFilterFragment<ExtendedListItemVO<String, Object>, StaticData<ListItem>> {

	/**
	 * This key is shared with ComplainTypeListFragment, which reads it from its start intent.
	 */
	public static final String COMPLAIN_MAIN_TYPE = "ComplainMainTypeListActivity_COMPLAIN_MAIN_TYPE_PARAM";

	@Inject
	protected ObratixListAndFilterPresenter<ExtendedListItemVO<String, Object>, StaticData<ListItem>, Void> presenter;

	@Inject
	protected IComplainGroupUtil groupUtil;

	@Override
	protected IListAndFilterPresenter<ExtendedListItemVO<String, Object>, StaticData<ListItem>> getListPresenter() {
		return this.presenter;
	}

	@Override
	public void onCreateImpl(Bundle savedInstanceState) {
		this.setDisplaysItemCount(true);
		// Main-type rows show no image.
		this.setDisplayRowImage(false);
		super.onCreateImpl(savedInstanceState);
		this.afterOnCreate(R.layout.complain_main_list_and_filter_fragment,
				this.presenter,
				new ObratixListAndFilterModel<ExtendedListItemVO<String, Object>, StaticData<ListItem>>());

	}

	@Override
	public void itemSelected() {
		Intent intent = new Intent(this.parent, ComplainTypeListActivity.class);
		// The tag, not the id, identifies the main type for the next screen.
		intent.putExtra(COMPLAIN_MAIN_TYPE, this.model.getSelectedItem().getTag());
		this.startActivity(intent);
	}

	@Override
	public void initComponentFromIntent(Intent intent) {
		StaticData<ListItem> filter;
		// Both branches build the same filter, with the full value list and the same title, so the
		// extra does not change what is shown.
		if ((intent != null) && intent.hasExtra(COMPLAIN_MAIN_TYPE)) {
			filter = new StaticData<ListItem>(
					this.groupUtil.getValueList(null),
					this.getText(R.string.title_complain_types).toString());
		}
		else {
			filter = new StaticData<ListItem>(
					this.groupUtil.getValueList(null),
					this.getText(R.string.title_complain_types).toString());
		}

		((ListAndFilterModel) this.model).setFilter(filter);
	}

	@Override
	protected void setItemName(TextView itemName,
			ExtendedListItemVO<String, Object> complainTypeVO) {
		itemName.setText(complainTypeVO.getName());
	}

	@Override
	protected boolean needRemoteReadOnQuickSearch() {
		return false;
	}

	@Override
	public List<FragmentEvent> getSupportedActionTypes() {
		// An empty list means no toolbar actions on this screen.
		return new ArrayList<FragmentEvent>();
	}

	@Override
	protected void setItemBackground(LinearLayout menuItemLayout,
			ExtendedListItemVO<String, Object> item) {
	}

	@Override
	protected void refreshSwipe() {
		// Pull-to-refresh asks the presenter to reload through its remote-filter path.
		this.presenter.onRemoteFilterChange();
	}

}
