/*
 * Lists events with date-range filtering and favourite toggling. initComponentFromIntent builds a
 * new EventFilter from optional category-id and title extras. The DateView callbacks write the
 * start and end into that filter and refilter locally. Tapping a row opens the details screen with
 * the id under "ListAndFilterFragment_id", the key EventDetailsFragment reads. A long press saves
 * or removes a favourite and then reloads remotely. Each row shows its date interval, coloured by
 * how today relates to it, and a favourite marker.
 */
package hu.obratix.modules.view.client.event;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;

import hu.obratix.R;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.list.IListAndFilterPresenter;
import hu.obratix.android.view.list.ListAndFilterModel;
import hu.obratix.android.view.util.DateTimeUtil;
import hu.obratix.event.vo.EventListItem;
import hu.obratix.modules.view.list.ObratixListAndFilterFragment;
import hu.obratix.modules.view.util.DateView;

import java.util.Calendar;
import java.util.List;

public class EventListFragment extends ObratixListAndFilterFragment<EventListItem, EventFilter> {

	/**
	 * The two date pickers are optional in the layout; onCreateView binds them only if found.
	 */
	protected DateView fromDate;
	protected DateView endDate;

	/**
	 * Supplies the list view id and the row layout to the base list fragment.
	 */
	public EventListFragment() {
		super(R.id.main_list, R.layout.event_list_item);

	}

	/**
	 * Returned by getListPresenter and passed to afterOnCreate, so the base class and this class
	 * share one presenter.
	 */
	@Inject
	protected EventListPresenter presenter;

	@Override
	protected IListAndFilterPresenter<EventListItem, EventFilter> getListPresenter() {
		return this.presenter;
	}

	@Override
	protected Integer resourceDisplayedWhenEmptyList() {
		return R.string.event_list_empty; // Aktuslis esemeny nincs
	}

	// *****Handler onCreate methods *****
	@Override
	public void onCreateImpl(Bundle savedInstanceState) {
		// Opening with a filter-parameter extra turns row images off; both display flags are set
		// before the base class creation steps run.
		if (getActivity().getIntent()!=null && getActivity().getIntent().hasExtra("ItemsListView_FILTER_PARAM")) {

			setDisplayRowImage(false);
		}

		setDisplaysItemCount(true);

		super.onCreateImpl(savedInstanceState);
		super.afterOnCreate(R.layout.event_list_and_filter_fragment, this.presenter, new ListAndFilterModel<EventListItem, EventFilter>());

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View ret = super.onCreateView(inflater, container,savedInstanceState);

		fromDate = (DateView) ret.findViewById(R.id.fromDate);
		if (fromDate!=null) {
			fromDate.addDateSelectedCallback(new ICallback()
		      {
		          public void callback()
		          {
		        		// The start date is stored exactly as selected, and the list is refiltered
		        		// locally with no server call.
		        		getModel().getFilter().setEventDate(fromDate.getSelectedDate());
		               getPresenter().onLocalFilterChange();
		          }
		       });
		}

		endDate =(DateView) ret.findViewById(R.id.toDate);
		if (endDate!=null) {
			endDate.addDateSelectedCallback(new ICallback()
		      {
		          public void callback()
		          {
		        	   // The end date is moved to 23:59 of the selected day in the default time
		        	   // zone, so events later that day still pass; seconds and milliseconds keep
		        	   // their selected values. With no selection the end becomes null.
		        	   Long end = null;
		        		if (endDate.getSelectedDate()!=null) {
		        			Calendar cal = Calendar.getInstance();
		        			cal.setTimeInMillis(endDate.getSelectedDate());

		        			cal.set(Calendar.HOUR_OF_DAY, 23);
		        			cal.set(Calendar.MINUTE,59);

		        			end = cal.getTimeInMillis();
		        		}

		        		getModel().getFilter().setEventDateEnd(end);
		               getPresenter().onLocalFilterChange();
		          }
		       });
		}


		return ret;
	}

	@Override
	public void initComponentFromIntent(Intent intent) {

		// Each call installs a new filter; categories and title are set only when their extras are
		// present.
		EventFilter filter = new EventFilter();

		if (intent!=null && intent.hasExtra("ItemsListView_FILTER_CATEGORY_ID_LIST")) {
			@SuppressWarnings("unchecked")
			List<Long> tmp = (List<Long>) intent.getSerializableExtra("ItemsListView_FILTER_CATEGORY_ID_LIST");
			filter.setCategories(tmp);
		}

		if (intent!=null && intent.hasExtra("ItemsListView_FILTER_TITLE")) {
			// Read as a Serializable and cast, which works because String is Serializable.
			String tmp = (String) intent.getSerializableExtra("ItemsListView_FILTER_TITLE");
			filter.setTitle(tmp);
		}

		((ListAndFilterModel<EventListItem, EventFilter>) model).setFilter(filter);

	}


	//****** Programozói metódusok ********



	@Override
	public void itemSelected() {
		// The chosen row's id goes under the key the details fragment reads.
		Intent intent = new Intent(getActivity(), getInjectedClassName(IEventDetailsView.class));
	    intent.putExtra("ListAndFilterFragment_id", model.getSelectedItem().getId());
	    startActivity(intent);

	}

	@Override
	protected void setItemName(TextView itemName, EventListItem item) {
		itemName.setText(item.getName());

	}

	@Override
	public void itemLongClick(View view) {
		// On the favourites screen a long press always removes the item. Elsewhere it toggles,
		// removing the item if it is already a favourite and saving it otherwise. Each path's
		// callback starts a remote reload so the list and its icons update.
		if (model.getFilter().getIsFavouriteScreen()!=null && model.getFilter().getIsFavouriteScreen().equals(Boolean.TRUE)) {
			EventsHelper.removeFavouriteEvent(localDb, parent, model.getSelectedItem(), new ICallback() {

				@Override
				public void callback() {
					presenter.onRemoteFilterChange();

				}
			});
		} else
		if (EventsHelper.containsFavourite(parent, model.getSelectedItem())) {
			EventsHelper.removeFavouriteEvent(localDb, parent, model.getSelectedItem(), new ICallback() {

				@Override
				public void callback() {
					presenter.onRemoteFilterChange();

				}
			});
		} else {
			EventsHelper.saveFavouriteEvent(localDb, parent, model.getSelectedItem(), new ICallback() {

				@Override
				public void callback() {
					presenter.onRemoteFilterChange();

				}
			} );
		}
	}

	@Override
	protected void setExtraFields(View view, EventListItem item, int position) {
		TextView groupSubtitle = (TextView) view
				.findViewById(R.id.group_subtitle);

		Long eventDate = item.getEventDate();

		//egyéb ikonok
		ImageView favIcon = (ImageView) view.findViewById(R.id.favorite_icon);

		// The favourite icon is set to visible or gone for every row.
		if (EventsHelper.containsFavourite(parent, item)) {
			favIcon.setVisibility(View.VISIBLE);
		}
		else {
			favIcon.setVisibility(View.GONE);
		}

		//mai napi esemeny?
		if (eventDate != null) {
			Long eventEndDate = item.getEventDateEnd();
			groupSubtitle.setText(DateTimeUtil.formatIntervalDate(
					eventDate, eventEndDate, true));

			if (DateTimeUtil.todayIsLast(eventDate, eventEndDate)){
				groupSubtitle.setTextColor(getResources().getColor(R.color.event_date_today_last));
			} else
			if (DateTimeUtil.todayInIntervall(eventDate, eventEndDate)) {//mai napi esemeny!
				groupSubtitle.setTextColor(getResources().getColor(R.color.event_date_today_in));
			}
			else {
				groupSubtitle.setTextColor(getResources().getColor(R.color.event_date_soon));
			}
		}

	}

	@Override
	protected void setItemBackground(LinearLayout menuItemLayout, EventListItem item) {
		//nothing to do itt nem kérek ki külön icont
	}

	/**
	 * Quick search filters only the loaded items and asks the server for nothing.
	 */
	protected boolean needRemoteReadOnQuickSearch() {
		return false;
	}

	/**
	 * A swipe refresh always triggers a full remote reload.
	 */
	@Override
	protected void refreshSwipe() {
		this.presenter.onRemoteFilterChange();
	}
}
