/*
 * Serves as the base for list-and-filter fragments. setComponent reads the launching intent: a
 * display flag list decides whether item names are shown, and a serialized filter is put into the
 * model. onCreateView wires swipe-to-refresh, if the layout has one, to the subclass's
 * refreshSwipe, and refreshView stops the spinner. Search is the only action offered, and fragment
 * events are ignored. Subclasses supply the presenter, item name and background rendering,
 * selection handling and the remote-read decision for quick search.
 */
package hu.obratix.modules.view.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;

import hu.obratix.R;
import hu.obratix.android.http.downloader.ImageDownloader;
import hu.obratix.android.localdb.ILocalDb;
import hu.obratix.android.view.BaseFragment;
import hu.obratix.android.view.enumeration.FragmentEvent;
import hu.obratix.android.view.list.Filter;
import hu.obratix.android.view.list.IListAndFilterPresenter;
import hu.obratix.android.view.list.ListAndFilterFragment;
import hu.obratix.android.view.list.ListAndFilterModel;
import hu.obratix.core.intf.ListItem;
import hu.obratix.menu.enumeration.DisplayFlag;

import java.util.ArrayList;
import java.util.List;

public abstract class ObratixListAndFilterFragment<I extends ListItem, F extends Filter>
		extends ListAndFilterFragment<I, F> {

	/**
	 * Null when the layout has no swipe_container, so every use checks it first.
	 */
	protected SwipeRefreshLayout swipeRefresh;

	@Inject
	protected ILocalDb localDb;

	public ObratixListAndFilterFragment() {
		super();
	}

	public ObratixListAndFilterFragment(int listId, int listItemId) {
		super(listId, listItemId);
	}

	@Override
	protected void setComponent(Intent intent) {
		if (intent != null) {
			if (intent.hasExtra("ItemsListView_DISPLAY_FLAGS")) {
				List<DisplayFlag> flags = (List<DisplayFlag>) intent.getSerializableExtra("ItemsListView_DISPLAY_FLAGS");
				if (flags != null) {
					// Names are hidden only when hide_poi_name is in the list. Without the extra
					// or with a null list, bDisplayName keeps its current value.
					bDisplayName = !flags.contains(DisplayFlag.hide_poi_name);
				}
			}
		}

		// A null intent or a missing extra gives a null filter, which is still passed to the
		// model.
		F intentFilter = intent != null ? (F) intent.getSerializableExtra("ItemsListView_FILTER_PARAM") : null;

		ListAndFilterModel<I, F> model = (ListAndFilterModel<I, F>) super.model;

		model.setFilter(intentFilter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		/* Swipe */
		swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
		if (swipeRefresh != null) {
			swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

				@Override
				public void onRefresh() {
					// The spinner keeps spinning until refreshView runs, so a refreshSwipe
					// implementation has to lead to a refreshView call.
					refreshSwipe();
				}

			});
			// Four colour slots are filled, the first three with the same colour.
			swipeRefresh.setColorSchemeResources(R.color.swipe_refresh_2, R.color.swipe_refresh_2, R.color.swipe_refresh_2, R.color.swipe_refresh_4);
		}

		return view;
	};


	@Override
	public View getFilterPanel() {
		return optFilterPanel;
	}

	@Override
	public void refreshView() {
		super.refreshView();
		if (swipeRefresh != null) {
			swipeRefresh.setRefreshing(false);
		}
	}

	@Override
	public View getView(int position, I item, View convertView, ViewGroup parent, ImageDownloader imageDownloader) {
		return super.getView(position, item, convertView, parent, imageDownloader);
	}

	@Override
	public List<FragmentEvent> getSupportedActionTypes() {
		// A new list is built on each call and contains only the search action.
		List<FragmentEvent> ret = new ArrayList<FragmentEvent>();

		ret.add(FragmentEvent.action_search);

		return ret;
	}

	@Override
	public void onFragmentEvent(BaseFragment<?, ?> source, FragmentEvent eventCode) {
	}

	@Override
	protected abstract boolean needRemoteReadOnQuickSearch();

	@Override
	public abstract void itemSelected();

	/**
	 * Called when the user pulls to refresh.
	 */
	protected abstract void refreshSwipe();

	@Override
	protected abstract void setItemName(TextView nameView, I item);

	@Override
	protected abstract void setItemBackground(LinearLayout background, I item);

	@Override
	protected abstract IListAndFilterPresenter<I, F> getListPresenter();

}
