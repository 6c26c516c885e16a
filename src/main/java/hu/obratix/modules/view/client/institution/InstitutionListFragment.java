/*
 * Shows a filterable, sortable list of institutions, each backed by a poi, on top of
 * ObratixListAndFilterFragment. The injected presenter filters and sorts, while the model holds
 * the filter, the visible sublist and the selection. initComponentFromIntent builds the filter and
 * sort options from intent extras and the saved InstitutionPrefs. Rows are filled through
 * setItemImage, setItemName and setExtraFields, using distances from MapUtil and card templates
 * cached from the local database at create time. MapUtil exists only after onCreateView, so the
 * map, distance and location calls rely on the view having been created first.
 */
package hu.obratix.modules.view.client.institution;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.inject.Inject;

import hu.obratix.R;
import hu.obratix.android.http.downloader.ImageDownloader;
import hu.obratix.android.localdb.ILocalDb;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.BaseFragment;
import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.android.view.drawer.interfaces.IUseNavigationDrawerFragment;
import hu.obratix.android.view.enumeration.FragmentEvent;
import hu.obratix.android.view.generic.SimpleSelectDialog;
import hu.obratix.android.view.interfaces.ObratixLocationListener;
import hu.obratix.android.view.list.IListAndFilterPresenter;
import hu.obratix.android.view.list.ListAndFilterModel;
import hu.obratix.core.vo.ListItemVO;
import hu.obratix.institution.vo.InstitutionListItemVO;
import hu.obratix.menu.enumeration.DisplayFlag;
import hu.obratix.menu.vo.SorterOptions;
import hu.obratix.modules.db.card.CardTemplate;
import hu.obratix.modules.prefs.institution.InstitutionPrefs;
import hu.obratix.modules.view.client.poi.IPoiDetailsView;
import hu.obratix.modules.view.client.poi.PlacesHelper;
import hu.obratix.modules.view.client.userfeedback.IUserFeedbackView;
import hu.obratix.modules.view.list.ObratixListAndFilterFragment;
import hu.obratix.modules.view.list.ObratixListAndFilterModel;
import hu.obratix.modules.view.util.MapUtil;
import hu.obratix.poi.vo.PoiVO;
import hu.obratix.robo.ObratixAndroidModule;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class InstitutionListFragment extends
		ObratixListAndFilterFragment<InstitutionListItemVO, InstitutionFilter> 
		implements ObratixLocationListener, IUseNavigationDrawerFragment {
	
	/**
	 * The same presenter is returned by getListPresenter and passed to afterOnCreate, so the base
	 * list logic and this fragment act on one shared instance.
	 */
	@Inject
	protected InstitutionListPresenter presenter;
	@Inject
	protected ILocalDb localDb;
	
	/**
	 * Created in onCreateView and null before it; onResumeImpl and onStop check for null, while
	 * the row, map and location code assume it exists.
	 */
	protected MapUtil mapUtil;
	/**
	 * Set from the show_comment_button display flag in initComponentFromIntent.
	 */
	protected boolean enableDetailComment = false;
	
	/**
	 * Keyed by template category; put overwrites, so when two templates share a category the one
	 * read last wins. The map is handed to every row's InstitutionListItemView.
	 */
	protected HashMap<Long, CardTemplate> cardTemplateMap=new HashMap<>();
	/**
	 * Decoded at most once, lazily, in initBitmaps.
	 */
	protected Bitmap fav = null;
	/**
	 * Shared by all rows; it is passed to each InstitutionListItemView.init together with the card
	 * templates.
	 */
	protected HashMap<Long, Bitmap> bitmapMap=new HashMap<>();

	/**
	 * Drawer item id that opens the sort dialog; the feedback item uses 999.
	 */
	public static final int SORT_MODE = 22;
	
	InstitutionPrefs institutionPrefs = new InstitutionPrefs();
	
	public InstitutionListFragment() {
		// Supplies the list view id and the row layout that every row is inflated from.
		super(R.id.main_list, R.layout.poi_list_item);
	}
	

	@Override
	protected IListAndFilterPresenter<InstitutionListItemVO, InstitutionFilter> getListPresenter() {
		return presenter;
	}

	@Override
	public void onCreateImpl(Bundle savedInstanceState) {
		setDisplayRowImage(true);
		setDisplaysItemCount(true);
		
		super.afterOnCreate(R.layout.institution_list_and_filter_fragment, presenter, new ObratixListAndFilterModel<InstitutionListItemVO, InstitutionFilter>());

		// Cache the card templates by category
		try {    
			// All templates are read once at create time. A SQLException is only logged, which
			// leaves the map empty, and rows then receive an empty map.
			List<CardTemplate> list = localDb.getDaoImpl(CardTemplate.class).queryForAll();	
			for (CardTemplate cardTemplate : list) {
				cardTemplateMap.put(cardTemplate.getCategory(), cardTemplate);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}    
	}
	
	@Override
	protected Integer resourceDisplayedWhenEmptyList() {
		return R.string.institution_list_empty;
	}

	@Override
	protected Integer resourceDisplayedInsufficientFilter() {
		return R.string.institution_list_no_filter;
	}
	
	private ImageView open_filter;
	private TextView open_filter_label;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Loaded before the base view is built; it needs getActivity, so the fragment must already
		// be attached.
		initBitmaps();
		
		View view = super.onCreateView(inflater, container, savedInstanceState);
		
		// Distances in setExtraFields, the map events and getOwnLocation all go through this
		// instance.
		mapUtil = new MapUtil(this);
		
		open_filter = (ImageView)view.findViewById(R.id.open_filter);
		open_filter_label = (TextView)view.findViewById(R.id.open_filter_label);
		open_filter.setOnClickListener(openFilterListener );
		
		proggress_image = (ImageView)view.findViewById(R.id.proggress_image);
		return view;
	}
	private ImageView proggress_image;
	

	@Override
	public void onFragmentEvent(BaseFragment<?, ?> source,
			FragmentEvent eventType) {
		// action_map plots the whole visible sublist under the filter title. goto_navigate routes
		// to the coordinates of the selected item's poi, which assumes an item is selected.
		if (FragmentEvent.action_map.equals(eventType)) {
			mapUtil.showPlaceListOnMap(model.getSubList(), presenter.getFilter().getTitle());
		}
		else if (FragmentEvent.goto_navigate.equals(eventType)) {
			PoiVO poi = model.getSelectedItem().getPoi();
			LatLng ll = new LatLng(poi.getLatitude(),poi.getLongitude());
			mapUtil.navigateToPoi( true, ll );
		}
	}	

	@Override
	 public void onLocationChanged(Double dist) {
		// A null distance always re-sorts, while moves of 0.1 or less are ignored so small
		// position jitter does not reorder the list. For example 0.05 is skipped and 0.2 re-sorts
		// and redraws.
		if(dist==null || dist>0.1){
			presenter.sortElements(model.getSubList());
		    refreshView();
		}
	}
	
	@Override
	public void itemSelected() {
		// The detail activity class is looked up through the module's bind map for
		// IPoiDetailsView, and only the selected item's id is passed, with request code 1.
		Intent intent = new Intent(getActivity(), (Class<?>) ObratixAndroidModule.getBindMap().get(IPoiDetailsView.class));
		intent.putExtra("ListAndFilterFragment_id",((ListAndFilterModel<?, ?>)model).getSelectedItem().getId());
	
		startActivityForResult(intent, 1);
	}

	@Override
	public void initComponentFromIntent(Intent intent) {
		super.initComponentFromIntent(intent);

		// A fresh filter is built on every call and set at the end, so a null intent leaves an
		// empty filter that replaces any previous one.
		InstitutionFilter filter = new InstitutionFilter();
		if(intent!=null){
		    ((ObratixListAndFilterModel<?,?>)model).setSorterOptions(new SorterOptions(institutionPrefs.getPlacesSortingMode(getActivity())));
		    model.setSortingDesc(institutionPrefs.isPlacesSortingDesc(getActivity()));

			if ( intent.hasExtra("ItemsListView_DISPLAY_FLAGS") ) {
				@SuppressWarnings("unchecked")
				List<DisplayFlag> flags = (List<DisplayFlag>) intent.getSerializableExtra("ItemsListView_DISPLAY_FLAGS");
				if(flags != null) {
					// Favourites show unless hide_favorites is present. hide_poi_name switches
					// names off, and setItemName then shows the address in their place.
					setDisplayFavorite(!flags.contains(DisplayFlag.hide_favorites));
					setDisplayName( flags.contains(DisplayFlag.hide_poi_name) ? false : true);
					enableDetailComment = flags.contains(DisplayFlag.show_comment_button);
				}
			}
			if ( intent.hasExtra("CONTAINER_INSTITUTION_ID") ) {
				Long parentInst = intent.getExtras().getLong("CONTAINER_INSTITUTION_ID");
				filter.setParentInstitution(parentInst);
			}
			if ( intent.hasExtra("ItemsListView_FILTER_CITY") ) {
				String city = (String)intent.getSerializableExtra("ItemsListView_FILTER_CITY"); 
				filter.setCity(city);
			}
			if(intent.hasExtra("ItemsListView_FILTER_CATEGORY_ID_LIST")){
				@SuppressWarnings("unchecked")
				List<Long> tmp = (List<Long>)intent.getSerializableExtra("ItemsListView_FILTER_CATEGORY_ID_LIST");
				filter.setCategories(tmp);
			}
			if(intent.hasExtra("ItemsListView_FILTER_TITLE")){
				String tmp = (String)intent.getSerializableExtra("ItemsListView_FILTER_TITLE");
				filter.setTitle(tmp);
			}	
			if(intent.hasExtra("ItemsListView_SORTER_OPTIONS")){
				((ObratixListAndFilterModel<?,?>)model).setSorterOptions((SorterOptions)intent.getSerializableExtra("ItemsListView_SORTER_OPTIONS"));
			}
		}
		
		model.setFilter(filter);
	}

	@Override
	protected void setItemImage(ImageView image, InstitutionListItemVO item, ImageDownloader imageDownloader) {
		// A missing photo makes the image INVISIBLE rather than GONE, so the row keeps the same
		// layout width.
		if(item.getPoi().getPhoto() != null){
			imageDownloader.downloadDocument(item.getPoi().getPhoto(), image);
		} else {
			image.setVisibility(View.INVISIBLE);
		}		
	}

	@Override
	protected void setItemName(TextView itemName, InstitutionListItemVO item) {
		// With names on, the item name is shown. With names off, the poi address is shown when
		// both poi and address exist, and otherwise it falls back to the name.
		itemName.setText(isDisplayName()?item.getName():(item.getPoi()!=null&&item.getPoi().getAddress()!=null)?item.getPoi().getAddress():item.getName());
	}

	void initBitmaps() {
		
		if(fav == null){
			fav = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.favorite_bg);
		}
	}	
	
	@Override
	protected void setExtraFields(View view, InstitutionListItemVO item, int position) {
		
		// The address goes in the subtitle only when names are displayed. Otherwise the address is
		// already on the name line, so the subtitle stays empty.
		String subName = "";
		
		if(isDisplayName()){
			if(item.getPoi()!=null&&item.getPoi().getAddress()!=null){
				subName=item.getPoi().getAddress();
			}
		}
		
		TextView address = (TextView)view.findViewById(R.id.poi_item_address);
		address.setText(subName);

		
		TextView distance = (TextView)view.findViewById(R.id.distance);
		
		// A null distance hides the field. The value is printed unformatted with a km suffix, so
		// 1.5 becomes "1.5 km".
		Double dist = mapUtil.getDistance(item.getPoi());
		if(dist != null){
			distance.setVisibility(View.VISIBLE);
			String value = dist+" km";
			distance.setText(value);
		} else {
			distance.setVisibility(View.GONE);
		}
		
		
		LinearLayout distance_marker = (LinearLayout)view.findViewById(R.id.distance_marker);
		
		// The distance marker shares the base class's image click listener.
		distance_marker.setOnClickListener(imageClickListener);
		
		// A ClassCastException is swallowed when item_text_layout is not an
		// InstitutionListItemView, so such layouts still render without the card and favourite
		// setup.
		try {
			InstitutionListItemView itemTextLayout = (InstitutionListItemView)view.findViewById(R.id.item_text_layout);
			if(itemTextLayout!=null)
				itemTextLayout.init(item, isDisplayFavorite(),cardTemplateMap,bitmapMap);
		} catch (ClassCastException e) {}
	    ImageView doorImage = (ImageView) view.findViewById(R.id.door_image);
	    doorImage.setVisibility(View.GONE);
		RatingBar rtbPoiRating = (RatingBar)view.findViewById(R.id.rtbPoiRating);
		// The rating is shown only when the poi has one and the show_poi_rating string resource
		// equals "true".
		if(item.getPoi().getRating() != null&&getString(R.string.show_poi_rating).equals("true")){
			rtbPoiRating.setRating(item.getPoi().getRating().floatValue());
	    	rtbPoiRating.setVisibility(View.VISIBLE);
		} else {
	    	rtbPoiRating.setVisibility(View.GONE);
		}

	}
	
	@Override
	protected void onItemImageClick() {
		InstitutionListItemVO selectedItem = model.getSelectedItem();
		if(selectedItem != null) {
			mapUtil.showPlaceOnMap(selectedItem, selectedItem.getName());
		}
	}
	
	private View.OnClickListener openFilterListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			// f is the new state, the inverse of the current one. The icon and label are switched
			// to match before the filter changes, and only the local filter is reapplied, so no
			// remote read happens.
			boolean f=!model.getFilter().isOpenOnly(); 
			
			((ImageView)open_filter).setImageResource (f?R.drawable.open_ikon:R.drawable.open_unknown_ikon);
			((TextView)open_filter_label).setText (f?R.string.lbl_open_filter_on:R.string.lbl_open_filter_off);
			model.getFilter().setOpenOnly(f);
			
			presenter.onLocalFilterChange();
			
		}
	};

	@Override
	protected void setItemBackground(LinearLayout menuItemLayout, InstitutionListItemVO item) {
	}
	
	// Long click toggles the favourite state of the selected institution
	@Override
	public void itemLongClick(View view) {
		super.itemLongClick(view);
		final LinearLayout itemTextLayout = (LinearLayout)view.findViewById(R.id.item_text_layout);
		// The selected poi's current favourite flag picks save or remove. Each callback updates
		// the flag locally and triggers a remote re-read so the list reflects the change.
		if(!model.getSelectedItem().getPoi().getIsFavourite()){

			PlacesHelper.saveInstitutionAddress(localDb, getActivity(),
					model.getSelectedItem().getId(), new ICallback() {
				@Override public void callback() {
				    if( itemTextLayout!=null)
				       itemTextLayout.setBackgroundResource(R.drawable.no_scale_transparent_bg);
				    model.getSelectedItem().getPoi().setIsFavourite(true);
					presenter.onRemoteFilterChange();
				}
			});
		} else {
			PlacesHelper.removeInstitutionAddress(localDb, getActivity(),
					model.getSelectedItem().getId(), new ICallback() {								
				@Override public void callback() {
				    if( itemTextLayout!=null)
				       itemTextLayout.setBackgroundResource(R.drawable.no_scale_transparent_bg);
				    model.getSelectedItem().getPoi().setIsFavourite(false);
					presenter.onRemoteFilterChange();
				}
			});
		}	
	}
	
	@Override
	public void onResumeImpl() {
		// Failures in the base resume are logged and swallowed so that MapUtil still resumes.
		try {
			super.onResumeImpl();
		} catch (Throwable en) {
			en.printStackTrace();
		}
		if (mapUtil!=null)
			mapUtil.onResume();
	}
	
	private void openSortChangingDialog() {
	  
	  String[] option_texts = getResources().getStringArray(R.array.places_sorting_options_labels);
	  final String[] option_values = getResources().getStringArray(R.array.places_sorting_options_values);
	  String savedSortingMode = institutionPrefs.getPlacesSortingMode(getActivity());
	  List<ListItemVO> items = makeItemsList(option_texts);
	  
	  // The label and value arrays are parallel. The saved mode's index, or -1 when it is not
	  // found, becomes the preselected item id.
	  int savedModesIndex = Arrays.asList(option_values).indexOf(savedSortingMode);
	  boolean sortIsDesc = institutionPrefs.isPlacesSortingDesc(getActivity());
	  
	  new SimpleSelectDialog<ListItemVO>(parent, R.string.sort_places, items, new Long(savedModesIndex), true, sortIsDesc, R.string.decreasing) {

		@Override
		public boolean selectionDone(hu.obratix.core.vo.ListItemVO selectedItem) {
		  
		  // Item ids are array indexes because makeItemsList numbers items from 0, so the second
		  // label (id 1) maps to option_values[1].
		  institutionPrefs.setPlacesSortingMode(InstitutionListFragment.this.getActivity(), option_values[selectedItem.getId().intValue()]);
		  ((ObratixListAndFilterModel<?,?>)model).setSorterOptions(new SorterOptions(option_values[selectedItem.getId().intValue()]));
		  CheckBox extraCheckBox = (CheckBox)findViewById(R.id.extraCheckBox);
		  extraCheckBox.isChecked();  
		  
		  // In selectionDone the sort direction is applied to the model only;
		  // onExtraCheckboxCheckedChange is where it gets persisted.
		  model.setSortingDesc(extraCheckBox.isChecked());
		  presenter.sortElements(model.getSubList());
		  InstitutionListFragment.this.refreshView();
		  
		  return true;
	    }
	    
		@Override
		public void onExtraCheckboxCheckedChange() {
    	  // Toggling the direction takes effect at once: it is saved to the preferences, applied
    	  // to the model, and the list is re-sorted.
    	  CheckBox extraCheckBox = (CheckBox)findViewById(R.id.extraCheckBox);
    	  institutionPrefs.setPlacesSortingDesc(InstitutionListFragment.this.getActivity(), extraCheckBox.isChecked());
    	  model.setSortingDesc(extraCheckBox.isChecked());
    	  presenter.sortElements(model.getSubList());
    	  InstitutionListFragment.this.refreshView();
		}
	  };
	}
	
	/**
	 * Ids run 0, 1, 2 in array order so they match value indexes; an empty array gives an empty
	 * list.
	 */
	private List<ListItemVO> makeItemsList(String[] texts) {
	  List<ListItemVO> items = new ArrayList<ListItemVO>();
	  
	  Long listElementId = new Long(0);
	  for(String res : texts) {
	    ListItemVO item = new ListItemVO();
	    item.setId(listElementId);
	    item.setName(res);
	    items.add(item);
	    listElementId += 1L;
	  }
	  return items;
	}
	
	private void goToFeedbackView () {
		Intent i = new Intent(getActivity(), (Class<?>) getInjectedClassName(IUserFeedbackView.class));
		// Categories are attached only when non-empty, while the display name is always sent, even
		// if null.
		List<Long> categories = ((InstitutionFilter) presenter.getFilter()).getCategories();
		if (categories != null && categories.size() > 0)
			i.putExtra( "categoryId", (Serializable) categories);
		i.putExtra( "display_name", presenter.getFilter().getTitle());
		startActivity(i);
	}	
		
	@Override
	public void onStop() {
		// mapUtil is null when the view was never created.
		if(mapUtil != null){
			mapUtil.onStop();
		}
		super.onStop();
	}

	@Override
	protected boolean needRemoteReadOnQuickSearch() {
		// A remote read on quick search happens only when no category filter is set, meaning the
		// list is null or empty.
		List<Long>categories = ((InstitutionFilter)model.getFilter()).getCategories();
		return categories==null||categories.size()==0;
	}

	@Override
	public List<FragmentEvent> getSupportedActionTypes() {
		// The base list is copied before action_map is added, so it is not mutated.
		List<FragmentEvent> supportedActionTypes = super.getSupportedActionTypes();
		ArrayList<FragmentEvent> ret = new ArrayList<FragmentEvent>();
		ret.addAll(supportedActionTypes);
		ret.add(FragmentEvent.action_map);
		return ret;
	}


	@Override
	public Location getOwnLocation() {
		return mapUtil.getOwnLocation();
	}


	@Override
	public void notifyProgressStatusChanged() {
		super.notifyProgressStatusChanged();
		// The progress image stays visible while either the async load or the local filter is
		// running.
		if( proggress_image != null )
		  proggress_image.setVisibility( (presenter.isAsyncInProgress() || presenter.isLocalFilterInProgress())?View.VISIBLE:View.GONE );
		
	}


	@Override
	public NavigationDrawerItem createDrawerItem(int id, String name, int image) {
	    NavigationDrawerItem item = new NavigationDrawerItem();
	    item.setId(id);
	    item.setName(name);
	    item.setImage(getResources().getDrawable(image));
	    return item;
	}

	@Override
	  public List<NavigationDrawerItem> getNavigationDrawerItems() {
	    List<NavigationDrawerItem> ret = new ArrayList<NavigationDrawerItem>();
	    // The feedback item is always first. The sort item is added second only when
	    // show_poi_rating is "true", the same flag that gates rating display.
	    ret.add(0,createDrawerItem(999,getString(R.string.title_userfeedback_missing),R.drawable.option_menu_missing_info));
	    if(getString(R.string.show_poi_rating).equals("true")){
	    	ret.add(1,createDrawerItem(SORT_MODE,getString(R.string.option_sort_mode_change),R.drawable.option_sort_mode_change));
	    }
	    return ret;
	  }

	@Override
	  public boolean onNavigationDrawerItemSelected(NavigationDrawerItem item) {
	    // Unknown ids return false so the caller can handle them.
	    if(item.getId() == 999) {
	      goToFeedbackView();
	    } else if(item.getId() == SORT_MODE) {
	      openSortChangingDialog();
	    } else {
	      return false;
	    }
	    return true;
	  }	

	@Override
	protected void refreshSwipe() {
		// A swipe refresh always re-reads remotely.
		presenter.onRemoteFilterChange();
	}	
	
}
