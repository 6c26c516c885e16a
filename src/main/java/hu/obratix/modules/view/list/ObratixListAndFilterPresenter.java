/*
 * Backs a list-and-filter screen by reading the filter and quick-search text from the model. It
 * loads items synchronously from the filter: a DbFilter queries the local database, and any other
 * filter is read as StaticData. Lifecycle hooks, element sorting and the asynchronous read do
 * nothing here.
 */
package hu.obratix.modules.view.list;

import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.view.interfaces.IBaseActivity;
import hu.obratix.android.view.list.Filter;
import hu.obratix.android.view.list.ListAndFilterModel;
import hu.obratix.android.view.list.ListAndFilterPresenter;
import hu.obratix.core.intf.ListItem;
import hu.obratix.modules.view.list.util.DbFilter;
import hu.obratix.modules.view.list.util.StaticData;

import java.sql.SQLException;
import java.util.List;

public class ObratixListAndFilterPresenter<I extends ListItem, F extends Filter, R>
		extends ListAndFilterPresenter<I, F, R> {

	@Override
	public void initAfterAssign() {
	}

	@Override
	public F getFilter() {
		ListAndFilterModel<I, F> fModel = (ListAndFilterModel<I, F>) getModel();
		return fModel.getFilter();
	}

	@Override
	public String getQuickSearchFilter() {
		ListAndFilterModel<I, F> fModel = (ListAndFilterModel<I, F>) getModel();
		return fModel.getQuickSearchFilter();
	}

	@Override
	public void viewResumed() {

	}

	@Override
	public void viewPaused() {

	}

	@Override
	protected void sortElements(List<I> subList) {
	}

	public void goToDetailsView(Class<? extends IBaseActivity<?>> toViewClass, I item) {
		// Hands the selected item to the view manager, which opens the given view class with it.
		viewManager.forwardToView(toViewClass, item);
	}

	@Override
	public void readSyncDataIntoModel() throws SQLException {
		F f = getFilter();
		// Any filter that is not a DbFilter, null included, takes the StaticData branch, so it
		// must be non-null StaticData.
		if (f instanceof DbFilter) {
			DbFilter<I, ?> fil = (DbFilter<I, ?>) f;
			// An SQLException from the query propagates to the caller, and the model's items stay
			// unchanged.
			List<I> queryList = fil.filter(localDb);
			((ListAndFilterModel<I, F>) model).setItems(queryList);
		} else {
			StaticData<I> fil = (StaticData<I>) f;
			((ListAndFilterModel<I, F>) model).setItems(fil.getData());
		}
	}

	@Override
	public boolean isFilteredByUser() {
		// True only for non-null, non-empty quick-search text, so a whitespace-only entry counts
		// as filtering.
		return (((ListAndFilterModel<I, F>) model).getQuickSearchFilter() != null
				&& !((ListAndFilterModel<I, F>) model).getQuickSearchFilter().equals(""));
	}

	@Override
	public void readAsyncDataStart(DefaultCallback<R> callback) {
	}

}
