/*
 * Shows alerts as a list with a filter, rendering each row as its formatted date and subject. The
 * injected presenter drives loading, and the model receives an AlertDbFilter from the launching
 * intent. Swipe-to-refresh asks the presenter for a remote filter change. Row selection, row
 * backgrounds and action-bar actions are left empty.
 */
package hu.obratix.modules.view.client.alert;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;

import hu.obratix.R;
import hu.obratix.alert.vo.AlertVO;
import hu.obratix.android.view.enumeration.FragmentEvent;
import hu.obratix.android.view.list.IListAndFilterPresenter;
import hu.obratix.android.view.list.ListAndFilterModel;
import hu.obratix.android.view.util.DateTimeUtil;
import hu.obratix.modules.view.list.ObratixListAndFilterFragment;
import hu.obratix.modules.view.list.ObratixListAndFilterModel;

import java.util.ArrayList;
import java.util.List;

public class AlertListFragment
		extends
		ObratixListAndFilterFragment<AlertVO, AlertDbFilter> {

	@Inject
	protected IListAndFilterPresenter<AlertVO, AlertDbFilter> presenter;

	@Override
	protected IListAndFilterPresenter<AlertVO, AlertDbFilter> getListPresenter() {
		return this.presenter;
	}

	/**
	 * Installs a fresh filter with a fixed title on the model each time the screen is initialised
	 * from an intent; the raw cast assumes the model is a ListAndFilterModel.
	 */
	@Override
	public void initComponentFromIntent(Intent intent) {
		AlertDbFilter filter = new AlertDbFilter("Riasztások");
		((ListAndFilterModel) this.model).setFilter(filter);
	}

	@Override
	public void onCreateImpl(Bundle savedInstanceState) {
		// Row images are switched off first, then base creation runs, then afterOnCreate binds the
		// alert layout, the presenter and a new model.
		super.setDisplayRowImage(false);
		super.onCreateImpl(savedInstanceState);
		super.afterOnCreate(R.layout.alert_list_and_filter_fragment,
				this.presenter, new ObratixListAndFilterModel<>());
	}

	@Override
	public void itemSelected() {
	}

	@Override
	protected void setItemName(TextView itemName, AlertVO alert) {
		// Example: an alert dated on some day with subject "Storm" shows as that formatted
		// date-time, one space, then "Storm".
		itemName.setText(DateTimeUtil.formatDateTime(alert.getAlertDate())
				+ " " + alert.getSubject());
	}

	@Override
	protected boolean needRemoteReadOnQuickSearch() {
		return false;
	}

	/**
	 * An empty list means this fragment offers no action-bar events.
	 */
	@Override
	public List<FragmentEvent> getSupportedActionTypes() {
		return new ArrayList<FragmentEvent>();
	}

	@Override
	protected void setItemBackground(LinearLayout menuItemLayout, AlertVO item) {
	}

	/**
	 * A pull-to-refresh is handled as a remote filter change by the presenter.
	 */
	@Override
	protected void refreshSwipe() {
		this.presenter.onRemoteFilterChange();
	}

}
