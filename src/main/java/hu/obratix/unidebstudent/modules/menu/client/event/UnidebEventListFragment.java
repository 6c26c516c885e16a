/*
 * Customises the event list: each row gets a date range and an urgency icon, and a category
 * chooser narrows the list to one category. On creation, the stored default category is applied if
 * one is set and it exists in the local Category table. Picking a category in CategoryPickerDialog
 * applies it the same way, and saves it as the default only when none is stored yet. Applying a
 * category sets the screen title, the chooser label and the filter's category ids, then notifies
 * the presenter.
 */
package hu.obratix.unidebstudent.modules.menu.client.event;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hu.obratix.android.http.downloader.ImageDownloader;
import hu.obratix.android.util.callback.ICallbackWithParam;
import hu.obratix.android.view.list.ListAndFilterFragment;
import hu.obratix.event.vo.EventListItem;
import hu.obratix.modules.db.base.Category;
import hu.obratix.modules.view.client.event.EventFilter;
import hu.obratix.modules.view.client.event.EventListFragment;
import hu.obratix.unidebstudent.modules.UnidebLoginPrefs;
import hu.obratix.unidebstudent.modules.client.dialog.CategoryPickerDialog;
import hu.obratix.unidebstudentapp.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class UnidebEventListFragment extends EventListFragment{

	private TextView actualCategoryText;
	
	private LinearLayout categoryChooser;

	/**
	 * The currently chosen category. It is null until a default or a pick is applied, and is
	 * passed to the picker as its current selection.
	 */
	private Category actual = null;
	
	/**
	 * Holds the default event category code; an empty string means none.
	 */
	private UnidebLoginPrefs prefs = new UnidebLoginPrefs();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View view = super.onCreateView(inflater, container, savedInstanceState);

		categoryChooser  = (LinearLayout) view.findViewById(R.id.choose_category);
		actualCategoryText = (TextView) view.findViewById(R.id.actual_category);

		// Default title. setCategoryChooser, called after the views are found, replaces it when a
		// default category applies.
		parent.setTitle(parent.getResources().getString(R.string.menu_idopontok_small));

		setCategoryChooser();

		return view;
	}

	@Override
	protected void setExtraFields(View view, EventListItem item, int postion) {
		TextView dateText =  (TextView) view.findViewById(R.id.group_subtitle);
		ImageView dayToRemain = (ImageView) view.findViewById(R.id.item_image);
		Long eventDateStart  = item.getEventDate();
		Long eventDateEnd  = item.getEventDateEnd();
		// Rows without a start date keep whatever text and icon the view already had.
		if(eventDateStart != null){
			// events without an end date count from their start
			Long eventEndDate = eventDateEnd != null ? eventDateEnd : eventDateStart;
			dateText.setText(UnidebDateTimeUtil.formatTime(eventDateStart, eventDateEnd));
			// The icon depends on the days left until the end. At most 2 uses ikon_ido1_55px,
			// which includes past events since they give zero or a negative count. From 3 to 7
			// uses ikon_ido2_55px, and more uses ikon_ido3_55px; an event ending 5 days from now
			// gets ikon_ido2_55px.
			if(UnidebDateTimeUtil.dayToRemain(eventEndDate) <= 2){
				dayToRemain.setImageResource(R.drawable.ikon_ido1_55px);
			}else if(UnidebDateTimeUtil.dayToRemain(eventEndDate) <= 7){
				dayToRemain.setImageResource(R.drawable.ikon_ido2_55px);
			}else{
				dayToRemain.setImageResource(R.drawable.ikon_ido3_55px);
			}
		}
	}
	
	@Override
	public View getView(int position, EventListItem item, View convertView, ViewGroup parent, final ImageDownloader imageDownloader){
		
		View view = super.getView(position, item, convertView, parent, imageDownloader);
		ListAndFilterFragment<EventListItem, EventFilter>.ViewHolder viewHolder = (ListAndFilterFragment.ViewHolder) view.getTag();
		// The item icon is made visible on every row after the base class builds it.
		viewHolder.itemIcon.setVisibility(View.VISIBLE);

		return view;
	}

	/**
	 * Empty override, so long-pressing a row does nothing.
	 */
	@Override
	public void itemLongClick(View view) {
	}

	private void setCategoryChooser() {
		// An empty string means no default category. A stored code missing from the local
		// Category table is ignored.
		if(!prefs.getDefaultEventCategory(parent).equals("")
				&& (actual = getCategoryByCode(prefs.getDefaultEventCategory(parent))) != null) {
			// The title comes from a string resource named "event_category_" plus the code, e.g.
			// "event_category_sport". getIdentifier returns 0 when no such resource exists, and
			// the category's own name is used instead.
			int resId = getResources().getIdentifier(
					"event_category_" + actual.getCode(),
					"string", parent.getPackageName());
			CharSequence title = resId != 0 ? getString(resId) : actual.getName();
			parent.setTitle(title);
			actualCategoryText.setText(title);
			List<Long> ids = new ArrayList<Long>();
			ids.add(actual.getId());
			((EventFilter)getModel().getFilter()).setCategories(ids);
			getPresenter().onRemoteFilterChange();
		}
		categoryChooser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new CategoryPickerDialog(getActivity(), new ICallbackWithParam<Category>(){

					@Override
					public void callback(Category param) {
						// Only the first pick is stored as the default. Once a code is saved,
						// later picks change the list but not the default.
						int resId = getResources().getIdentifier("event_category_"+param.getCode(), "string", parent.getPackageName());
						CharSequence title = resId != 0 ? getString(resId) : param.getName();
						parent.setTitle(title);
						actual = param;
						if(prefs.getDefaultEventCategory(parent).equals("")) {
							prefs.setDefaultEventCategory(parent, actual.getCode());
						}

						actualCategoryText.setText(title);
						List<Long> ids = new ArrayList<Long>();
						ids.add(actual.getId());
						((EventFilter)getModel().getFilter()).setCategories(ids);
						getPresenter().onRemoteFilterChange();
						
					}
					
				},  "event_type", actual,
				 CategoryPickerDialog.CategoryMode.EVENT).show();
			}
		});		

	}

	/**
	 * Returns the first category whose code column equals catCode, or null when none matches or
	 * the query throws SQLException.
	 */
	private Category getCategoryByCode(String catCode) {
		Category category = null;
		try {
			List<Category> cats = localDb.getDaoImpl(Category.class).queryForEq(
					"code", catCode);
			category = cats != null && !cats.isEmpty() ? cats.get(0) : null;

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return category;
	}
	
}
