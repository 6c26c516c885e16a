/*
 * Lists the complaint types for the main type picked on the previous screen, using
 * IComplainUtil.getTypes. Selecting a type starts ComplainsListView with the type's tag under
 * "ItemsListView_FILTER_MENU_CATEGORY". ComplainListFragment reads that extra as its category
 * code. With ComplainUtil, getTypes ignores its argument, so every main type shows the same six
 * categories.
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ComplainTypeListFragment
	extends
		ObratixListAndFilterFragment<ExtendedListItemVO<String, Object>, StaticData<ListItem>> {

	public static final String COMPLAIN_TYPE = "type";

	@Inject
	protected ObratixListAndFilterPresenter<ExtendedListItemVO<String, Object>, StaticData<ListItem>, ExtendedListItemVO<List<Long>, Object>> presenter;

	@Inject
	protected IComplainUtil complainUtil;

	@Override
	protected IListAndFilterPresenter<ExtendedListItemVO<String, Object>, StaticData<ListItem>> getListPresenter() {
		return this.presenter;
	}

	@Override
	public void onCreateImpl(Bundle savedInstanceState) {
		this.setDisplaysItemCount(true);
		this.setDisplayRowImage(false);
		super.onCreateImpl(savedInstanceState);
		// Reuses the same list layout as ComplainListFragment.
		this.afterOnCreate(R.layout.complain_list_and_filter_fragment,
				this.presenter,
				new ObratixListAndFilterModel<ExtendedListItemVO<String, Object>, StaticData<ListItem>>());

	}

	@Override
	public void initComponentFromIntent(Intent intent) {
		StaticData<ListItem> filter;
		// The main-type code is read with the key that ComplainMainTypeListFragment writes.
		if ((intent != null) && intent.hasExtra(ComplainMainTypeListFragment.COMPLAIN_MAIN_TYPE)) {
			final String mainTypeCode = (String) intent
					.getSerializableExtra(ComplainMainTypeListFragment.COMPLAIN_MAIN_TYPE);
			filter = new StaticData<ListItem>(
					this.complainUtil.getTypes(mainTypeCode),
					this.getText(R.string.title_complain_types).toString());
		}
		else {
			// Without the extra, types are requested with a null main type.
			filter = new StaticData<ListItem>(
					this.complainUtil.getTypes(null),
					this.getText(R.string.title_complain_types).toString());
		}

		((ListAndFilterModel) this.model).setFilter(filter);
	}

	@Override
	public void itemSelected() {
		Intent intent = new Intent(this.parent, ComplainsListView.class);
		// The tag is declared as Object, so it is cast to Serializable for putExtra; a tag that is
		// not Serializable would throw ClassCastException here.
		intent.putExtra(
				"ItemsListView_FILTER_MENU_CATEGORY",
				(Serializable) this.model.getSelectedItem().getTag());
		this.startActivity(intent);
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
