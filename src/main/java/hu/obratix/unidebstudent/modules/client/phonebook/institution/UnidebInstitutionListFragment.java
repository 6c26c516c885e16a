/*
 * Lists institutions with a category picker and a name/distance sort switch, on top of the generic
 * institution list. onCreateView binds views and sets the window and category titles from the
 * filter title. It then either disables the picker or wires it to a dialog whose choice replaces
 * the filter's categories and triggers a remote reload. Sort changes only alter the model's sorter
 * and trigger a local re-filter. setExtraFields and setItemImage fill each row's address,
 * distance, rating and image.
 */
package hu.obratix.unidebstudent.modules.client.phonebook.institution;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import hu.obratix.android.http.downloader.ImageDownloader;
import hu.obratix.android.util.callback.ICallbackWithParam;
import hu.obratix.android.view.enumeration.FragmentEvent;
import hu.obratix.institution.vo.InstitutionListItemVO;
import hu.obratix.menu.vo.SorterOptions;
import hu.obratix.modules.db.base.Category;
import hu.obratix.modules.view.client.institution.InstitutionFilter;
import hu.obratix.modules.view.client.institution.InstitutionListFragment;
import hu.obratix.modules.view.list.ObratixListAndFilterModel;
import hu.obratix.unidebstudent.modules.client.dialog.CategoryPickerDialog;
import hu.obratix.unidebstudentapp.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class UnidebInstitutionListFragment extends InstitutionListFragment {

	private LinearLayout categoryChooser;

	private TextView actualCategoryText;

	private Category actual = null;

	private String parentCategoryCode;

	private RadioGroup sortingOptionsRadioGroup;

	private RadioButton sortingByName;

	private RadioButton sortingByDistance;

	private TextView lblSort;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View ret = super.onCreateView(inflater, container, savedInstanceState);
		categoryChooser = (LinearLayout) ret.findViewById(R.id.choose_category);
		actualCategoryText = (TextView) ret.findViewById(R.id.actual_category);
		sortingOptionsRadioGroup = (RadioGroup) ret.findViewById(R.id.sort_group);
		sortingByName = (RadioButton) ret.findViewById(R.id.sorting_name);
		sortingByDistance = (RadioButton) ret.findViewById(R.id.sorting_distance);
		lblSort = (TextView) ret.findViewById(R.id.textSorter);


		// This is the default root for the picker dialog; setCategoryChooser may replace it with
		// the activity's extra.
		parentCategoryCode = "institution_type";

		// Runs before the branch below, which may disable the category text that setWindowTitle
		// has just filled.
		setWindowTitle();

		// When the filter title matches this category string, the picker's drawable is cleared and
		// the view is made unclickable, so the category cannot be changed.
		if (parent.getResources().getString(R.string.institution_category_tanulmanyi_osztaly).equals(model.getFilter().getTitle())) {
			actualCategoryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			categoryChooser.setClickable(false);
		} else {
			setCategoryChooser();
		}

		sortingOptionsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(final RadioGroup radioGroup, final int i) {
				// Both choices sort ascending; only the sort key differs, and the list is
				// re-filtered locally rather than reloaded.
				if(i == R.id.sorting_name){
					((ObratixListAndFilterModel) model).setSorterOptions(new SorterOptions("NAME"));
					((ObratixListAndFilterModel) model).setSortingDesc(false);
				}else {
					((ObratixListAndFilterModel) model).setSorterOptions(new SorterOptions("DISTANCE"));
					((ObratixListAndFilterModel) model).setSortingDesc(false);
				}
				presenter.onLocalFilterChange();
			}
		});
		// Checked after the listener is attached, so a change to the distance option reaches the
		// listener and applies distance sorting.
		sortingByDistance.setChecked(true);
		return ret;
	}

	/**
	 * The parent_category_code extra, when present, overrides the default root passed to the
	 * dialog.
	 */
	private void setCategoryChooser() {
		if (getActivity().getIntent().hasExtra("parent_category_code")) {
			parentCategoryCode = getActivity().getIntent().getStringExtra("parent_category_code");
		}
		categoryChooser.setClickable(true);
		categoryChooser.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View view) {
				CategoryPickerDialog cpd = new CategoryPickerDialog(getActivity(), new ICallbackWithParam<Category>() {
					@Override
					public void callback(final Category category) {
						// The title comes from the string resource named after the category code,
						// e.g. code "x" looks up institution_category_x; if no such resource
						// exists (id 0) it falls back to the category's name.
						int resID = getResources().getIdentifier("institution_category_" + category.getCode(), "string", parent.getPackageName());
						CharSequence title = resID != 0 ? getString(resID) : category.getName();

						parent.setTitle(title);

						actual = category;
						actualCategoryText.setText(title);

						// The filter is replaced by a list holding only the chosen category, then
						// data is requested again from the remote side.
						List<Long> ids = new ArrayList<Long>();
						ids.add(actual.getId());
						((InstitutionFilter) getModel().getFilter()).setCategories(ids);

						getPresenter().onRemoteFilterChange();
					}
				}, parentCategoryCode, actual, CategoryPickerDialog.CategoryMode.INSTITUTION);
				cpd.show();
			}
		});
	}

	@Override
	public List<FragmentEvent> getSupportedActionTypes() {
		List<FragmentEvent> ret = new ArrayList<FragmentEvent>();
		ret.add(FragmentEvent.action_search);
		return ret;
	}

	@Override
	protected void setExtraFields(final View view, final InstitutionListItemVO item, final int position) {
		// Starts empty, so a recycled row never keeps an earlier address when names are hidden or
		// the address is missing.
		String subName = "";
		if (isDisplayName()) {
			if (item.getPoi() != null && item.getPoi().getAddress() != null)
				subName = item.getPoi().getAddress();
		}

		final TextView address = (TextView) view.findViewById(R.id.poi_item_address);
		address.setText(subName);

		final TextView distance = (TextView) view.findViewById(R.id.distance);
		final Double dist = mapUtil.getDistance(item.getPoi());
		if (dist != null) {
			distance.setVisibility(View.VISIBLE);
			// The raw double is shown with a " km" suffix, e.g. 1.5 becomes "1.5 km"; a null
			// distance hides the field.
			final String value = dist + " km";
			distance.setText(value);
		} else
			distance.setVisibility(View.GONE);

		final LinearLayout distance_marker = (LinearLayout) view.findViewById(R.id.distance_marker);
		distance_marker.setOnClickListener(imageClickListener);
		// The cast fails when the layout uses another view type at this id; that case is ignored
		// and the row keeps its default item view.
		try {
			final UnidebInstitutionListItemView itemTextLayout = (UnidebInstitutionListItemView) view.findViewById(R.id.item_text_layout);
			if (itemTextLayout != null) {
				itemTextLayout.init(item, isDisplayFavorite(), null, bitmapMap);
			}

		} catch (final ClassCastException cce) {
			// the layout may use a different item view
		}

		final ImageView open_image = (ImageView) view.findViewById(R.id.door_image);
		// The door image is hidden on every row.
		open_image.setVisibility(View.GONE);

		final RatingBar rtbPoiRating = (RatingBar) view.findViewById(R.id.rtbPoiRating);
		// The rating shows only when the item has one and the show_poi_rating resource is the
		// string "true".
		if (item.getPoi().getRating() != null && getString(hu.obratix.android.R.string.show_poi_rating).equals("true")) {
			rtbPoiRating.setRating(item.getPoi().getRating());
			rtbPoiRating.setVisibility(View.VISIBLE);
		} else
			rtbPoiRating.setVisibility(View.GONE);

	}

	@Override
	protected void onItemImageClick() {
	}

	@Override
	public void itemLongClick(final View v) {
		// do nothing
	}

	@Override
	protected void setItemImage(final ImageView image, final InstitutionListItemVO item,
			final ImageDownloader imageDownloader) {
		// Rows without a photo get the bundled place icon instead of a download.
		if (item.getPoi().getPhoto() != null) {
			imageDownloader.downloadDocument(item.getPoi().getPhoto(), image);
		} else {
			image.setImageDrawable(parent.getResources().getDrawable(R.drawable.ikon_helyszinek_55px));
		}
	}

	/**
	 * With no filter title the generic institution-type resource is used. Otherwise the local
	 * Category table is searched by name and the first match's code picks the resource; with no
	 * match the title is left unchanged.
	 */
	private void setWindowTitle() {
		String title = getModel().getFilter().getTitle();

		if (title != null) {
			try {
				List<Category> cats = localDb.getDaoImpl(Category.class).queryForEq("name", title);
				if (cats != null && !cats.isEmpty()) {
					int resID = getResources().getIdentifier("institution_category_" + cats.get(0).getCode(), "string", parent.getPackageName());
					parent.setTitle(resID);
					actualCategoryText.setText(resID);
				}
			} catch (SQLException e) {
				// A query failure is only logged, leaving the title and category text as they
				// were.
				e.printStackTrace();
			}

		} else {
			int resID = getResources().getIdentifier("institution_category_institution_type", "string", parent.getPackageName());
			parent.setTitle(resID);
			actualCategoryText.setText(resID);
		}
	}

}
