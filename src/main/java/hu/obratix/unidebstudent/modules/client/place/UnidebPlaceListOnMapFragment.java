/*
 * Shows institutions or points of interest as markers on a Google map. Which markers appear
 * depends on the launching intent: either an "ACTIVITY_DATA" extra with the items themselves, or a
 * parent category code whose institutions are loaded from the local database and can be narrowed
 * with a category picker. Once Play Services is available, initLayout requests the map
 * asynchronously, and onMapReady picks one of the two modes, guarded by isViewCreated so it runs
 * once. Tapping a marker opens an injected details dialog. A location listener keeps the first
 * position fix, which the dialog and navigateToPoi use as the starting point.
 */
package hu.obratix.unidebstudent.modules.client.place;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import hu.obratix.android.localdb.ILocalDb;
import hu.obratix.android.util.callback.ICallbackWithParam;
import hu.obratix.android.view.ObratixGeneralFragmentScreen;
import hu.obratix.android.view.BaseFragment;
import hu.obratix.android.view.enumeration.FragmentEvent;
import hu.obratix.android.view.util.interfaces.ISubjectOfActions;
import hu.obratix.institution.vo.InstitutionListItemVO;
import hu.obratix.menu.vo.SorterOptions;
import hu.obratix.modules.db.base.Category;
import hu.obratix.modules.db.institution.InstitutionAndroidHelper;
import hu.obratix.modules.view.client.institution.IInstitutionListView;
import hu.obratix.modules.view.client.poi.dialog.IPoiDetailsDialog;
import hu.obratix.modules.view.util.DocumentUtil;
import hu.obratix.poi.vo.PoiDetailsVO;
import hu.obratix.unidebstudent.modules.client.dialog.CategoryPickerDialog;
import hu.obratix.unidebstudent.robo.UnidebStudentAndroidModule;
import hu.obratix.unidebstudentapp.R;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import roboguice.RoboGuice;

/**
 * This fragment displays the google play map screen where one or more place can be marked
 */
public class UnidebPlaceListOnMapFragment extends Fragment implements
		OnMapReadyCallback, ISubjectOfActions {
	/**
	 * Intent extra keys and a bundle key; SHOW_SEARCH_PANEL and PARENT_CATEGORY_CODE must both be
	 * present on the launching intent for onMapReady to enter category mode.
	 */
	public static final String ACTIVITY_TITLE = "placeListOnMapView";
	public static final String SHOW_SEARCH_PANEL = "show_search_panel";
    public static final String PARENT_CATEGORY_CODE = "parent_category_code";
	private static final String ADAPTER_POSITION = "adapter_position";

    /**
     * Injected in initLayout, so every database lookup below depends on initLayout having run with
     * Play Services available.
     */
    private ILocalDb localDb;

	/**
	 * Set in onMapReady; the place-drawing methods dereference it, so they must not run before the
	 * map callback.
	 */
	private GoogleMap googleMap;

	/**
	 * Request code handed to the Play Services error dialog.
	 */
	private final int RQS_GooglePlayServices = 1;

	private MapFragment mapView = null;

	private LinearLayout chooseCategoryLayout;

	private TextView actualCategory;

	/**
	 * The single listener registered with the LocationManager; addLocationListener unregisters the
	 * previous one before replacing it, and onDestroy unregisters it.
	 */
	private LocationListener locationListener = null;

	private ArrayList<PoiDetailsVO> poiVoList = null;

	private ArrayList<InstitutionListItemVO> institutionListItemVOList = null;

	private List<Long> institutionIdList = null;

	/**
	 * Maps each institution marker's options to its institution id; getPoiId searches it by title
	 * and position when a marker is tapped. It stays null in the point-of-interest branch of
	 * showPlacesFromIntent.
	 */
	private HashMap<MarkerOptions, Long> institutionHash = null;

	private HashMap<String, Long> categoryHash = null;

	/**
	 * Restored from the saved bundle in onCreateView when the ADAPTER_POSITION key is present.
	 */
	private Integer savedPosition = null;

	/**
	 * Becomes true once onMapReady has drawn either mode, so later onResume/onMapReady calls
	 * neither re-request the map nor redraw markers.
	 */
	private boolean isViewCreated;

	private ZoomCalc zoomCalc = new ZoomCalc();
	/**
	 * Category code read from the PARENT_CATEGORY_CODE extra; also handed to the category picker
	 * as its root.
	 */
	private String parentCategoryCode;

	/**
	 * Currently selected category in category mode; null in intent-data mode, which makes
	 * onFragmentEvent do nothing.
	 */
	private Category actual;

	/**
	 * Holds only the first fix received (see firstCenter); null until a provider reports a
	 * position.
	 */
	Location myLocation = null;
	/**
	 * Set when navigation had to be postponed for lack of a location fix or after sending the user
	 * to location settings.
	 */
	boolean waitingPoi = false;
	boolean firstCenter = true;

	private AlertDialog.Builder theBuilder;


	public LocationListener getLocationListener() {
		return locationListener;
	}

	/**
	 * Opens the institution list screen for the current category, sorted by distance. For the
	 * "institution_type" category the filter is the ids of its child categories; for any other
	 * category it is the category's own id. If the child lookup fails, the list is started with an
	 * empty id filter.
	 */
	@Override
	public void onFragmentEvent(BaseFragment<?, ?> source,
			FragmentEvent eventCode) {
		if (actual != null) {
			// The target activity class is whatever the module's binding map registers for
			// IInstitutionListView.
			Intent intent = new Intent(getActivity(),
					(Class) UnidebStudentAndroidModule.getBindMap().get(
							IInstitutionListView.class));

			List<Long> ids = new ArrayList<>();
			if (actual.getCode().equals("institution_type")) {
				try {
					List<Long> parentList = getCategoryIdsByParent(actual);
					ids.addAll(parentList);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			} else {
				ids.add(actual.getId());
			}

			intent.putExtra("ItemsListView_FILTER_TITLE", actual.getName());
			intent.putExtra("ItemsListView_FILTER_CATEGORY_ID_LIST",
					(Serializable) ids);

			intent.putExtra("ItemsListView_SORTER_OPTIONS", new SorterOptions(
					"DISTANCE"));

			// Only the emergency category forwards its code, under the same key used for
			// PARENT_CATEGORY_CODE.
			if (actual.getCode().equals("emergency")) {
				intent.putExtra("parent_category_code", actual.getCode());
			}
			getActivity().startActivity(intent);
		}
	}

	/**
	 * Declares the list-view action as the only action this fragment handles, which is what routes
	 * that event to onFragmentEvent.
	 */
	@Override
	public List<FragmentEvent> getSupportedActionTypes() {
		List<FragmentEvent> ret = new ArrayList<>();
		ret.add(FragmentEvent.action_list_view);
		return ret;
	}

	/**
	 * Inflates the map layout; the map itself is obtained later in initLayout, not here.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.place_on_map_v2_view, container,
				false);
		if (savedInstanceState != null
				&& savedInstanceState.containsKey(ADAPTER_POSITION)) {
			savedPosition = savedInstanceState.getInt(ADAPTER_POSITION);
		}
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
	};
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * initLayout runs on every resume, but isViewCreated keeps the map from being requested again
	 * once markers are drawn.
	 */
	@Override
	public void onResume() {
		initLayout();
		super.onResume();
	}

	/**
	 * Checks Play Services first. If available and nothing is drawn yet, injects the local
	 * database and asks the embedded MapFragment for its map, continuing in onMapReady. If Play
	 * Services is missing, shows the library's error dialog instead; when available and already
	 * drawn, nothing happens.
	 */
	public void initLayout() {
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(getActivity()
						.getApplicationContext());
		if (resultCode == ConnectionResult.SUCCESS && !isViewCreated) {
            localDb = RoboGuice.getInjector(getActivity()).getInstance(ILocalDb.class);

			// Before Lollipop the map fragment is looked up through the activity's fragment
			// manager, from Lollipop on through this fragment's child manager.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				mapView = (MapFragment) getFragmentManager().findFragmentById(
						R.id.mapview);
			} else {
				mapView = (MapFragment) getChildFragmentManager()
						.findFragmentById(R.id.mapview);
			}
			mapView.getMapAsync(this);

		} else if ((resultCode != ConnectionResult.SUCCESS) || !isViewCreated) {
			Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(resultCode, getActivity(),
					RQS_GooglePlayServices);
			// getErrorDialog returns null for result codes it cannot resolve, so only a real
			// dialog is shown.
			if (errorDialog != null) {
				errorDialog.show();
			}
		}
	}
	/**
	 * Intent-data mode: enables zoom controls, asks for fine location (turning on the my-location
	 * layer when granted), decodes the "ACTIVITY_DATA" extra into institutions or points of
	 * interest, draws a marker for each item with coordinates, centres the camera and installs the
	 * marker tap handler.
	 */
	private void showPlacesFromIntent() {

		googleMap.getUiSettings().setZoomControlsEnabled(true);
		googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

		// Dexter allows one permission request at a time, so a request already in flight is not
		// repeated.
		if (!Dexter.isRequestOngoing()) {
			Dexter.checkPermission(new PermissionListener() {
				@Override
				public void onPermissionGranted(PermissionGrantedResponse response) {
					googleMap.setMyLocationEnabled(true);
					// The grant can arrive after the fragment is detached; addLocationListener
					// needs getActivity(), so it is only called while added.
					if (isAdded())
						addLocationListener();
				}

				@Override
				public void onPermissionDenied(PermissionDeniedResponse response) {

				}

				@Override
				public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
					// Continues straight to the system prompt instead of showing a separate
					// explanation.
					token.continuePermissionRequest();
				}
			}, Manifest.permission.ACCESS_FINE_LOCATION);
		}

		Serializable theObj = getActivity().getIntent().getSerializableExtra("ACTIVITY_DATA");
		if (theObj != null) {
			// A list can hold institution VOs, point-of-interest VOs or institution ids; the
			// element type decides which field receives the list. For Long elements each id is
			// looked up in the local database and its VO appended to institutionListItemVOList.
			if (theObj instanceof ArrayList<?>) {
				institutionListItemVOList = new ArrayList<>();
				for (Object o : ((ArrayList<?>) theObj)) {
					if (o instanceof InstitutionListItemVO) {
						institutionListItemVOList = (ArrayList<InstitutionListItemVO>) theObj;
					} else if (o instanceof PoiDetailsVO) {
						poiVoList = (ArrayList<PoiDetailsVO>) theObj;
					} else if (o instanceof Long) {
						institutionIdList = (ArrayList<Long>) theObj;
						try {
							InstitutionListItemVO tmp = InstitutionAndroidHelper.getInstitutionVO(localDb, (Long) o);
							institutionListItemVOList.add(tmp);
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}
				}
			} else if (theObj instanceof InstitutionListItemVO) {
				institutionListItemVOList = new ArrayList<>();
				institutionListItemVOList.add((InstitutionListItemVO) theObj);
			} else if (theObj instanceof PoiDetailsVO) {
				poiVoList = new ArrayList<>();
				poiVoList.add((PoiDetailsVO) theObj);
			}

		}


		// Fresh bounds for this drawing; institutions take precedence, so the point-of-interest
		// list is drawn only when no institution list was found.
		zoomCalc = new ZoomCalc();
		if (institutionListItemVOList != null && institutionListItemVOList.size() > 0) {
			institutionHash = new HashMap<>();
			for (InstitutionListItemVO institutionListItemVO : institutionListItemVOList) {
				double lat = 47.534109;
				double lng = 21.645165;
				LatLng latlng = new LatLng(lat, lng);
				// Items with a null latitude or longitude get no marker and do not count toward
				// the camera centre.
				if (institutionListItemVO != null
						&& institutionListItemVO.getPoi()
						.getLatitude() != null
						&& institutionListItemVO.getPoi()
						.getLongitude() != null) {
					latlng = new LatLng(institutionListItemVO
							.getPoi().getLatitude(),
							institutionListItemVO.getPoi()
									.getLongitude());
					// Null names and addresses become empty strings, so the title and snippet are
					// never null; getPoiId relies on the title for matching.
					String name = institutionListItemVO.getName() == null ? ""
							: institutionListItemVO
							.getName();
					String address = institutionListItemVO
							.getPoi().getAddress() == null ? ""
							: institutionListItemVO.getPoi()
							.getAddress();

					MarkerOptions o = new MarkerOptions()
							.position(latlng)
							.title(name)
							.snippet(address)
							.icon(BitmapDescriptorFactory
									.fromResource(R.drawable.ikon_map_poi_55px));
					googleMap.addMarker(o);
					zoomCalc.addPoint(latlng);
					// Keyed by the options object so a tapped marker can be matched back to its
					// institution id.
					institutionHash.put(o, institutionListItemVO.getId());
				}
			}
			if (zoomCalc.getCenter() != null)
				googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
						zoomCalc.getCenter(), 10));


		} else if (poiVoList != null) {

			for (PoiDetailsVO poiDetailsVO : poiVoList) {
				Bitmap ikon = null;
				// A point with a photo gets a marker bitmap built from that photo and scaled by
				// the screen density; it replaces the default resource icon below.
				if (poiDetailsVO != null && poiDetailsVO.getPhoto() != null) {
					DisplayMetrics dm = new DisplayMetrics();
					getActivity().getWindowManager().getDefaultDisplay()
							.getMetrics(dm);
					ikon = DocumentUtil.getPoiMarker(
							getActivity(),
							poiDetailsVO.getPhoto(), dm.density);
				}

				double lat = 47.534109;
				double lng = 21.645165;
				LatLng latlng = new LatLng(lat, lng);
				if (poiDetailsVO != null
						&& poiDetailsVO.getLatitude() != null
						&& poiDetailsVO.getLongitude() != null) {
					latlng = new LatLng(poiDetailsVO.getLatitude(),
							poiDetailsVO.getLongitude());
					String name = poiDetailsVO.getName() == null ? ""
							: poiDetailsVO.getName();
					String address = poiDetailsVO.getAddress() == null ? ""
							: poiDetailsVO.getAddress();

					MarkerOptions o = new MarkerOptions()
							.position(latlng)
							.title(name)
							.snippet(address)
							.icon(BitmapDescriptorFactory
									.fromResource(R.drawable.ikon_map_poi_55px));
					if (ikon != null)
						o.icon(BitmapDescriptorFactory
								.fromBitmap(ikon));
					googleMap.addMarker(o);
					zoomCalc.addPoint(latlng);
				}
			}

			if (zoomCalc.getCenter() != null)
				googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
						zoomCalc.getCenter(), 10));
		}

		// Zoom level 10 around the midpoint of the first six plotted points; with no plotted
		// points the camera is left unchanged.
		LatLng center = zoomCalc.getCenter();
		if (center != null)
			googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
					center, 10));

		// Registered regardless of the permission outcome; addLocationListener itself returns
		// early without the fine-location permission.
		addLocationListener();
		googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				// Only the class of the injected dialog is used: a new instance is built
				// reflectively through its Activity constructor, so the bound implementation must
				// declare one.
				Class tmp = RoboGuice.getInjector(getActivity())
						.getInstance(IPoiDetailsDialog.class).getClass();
				try {
					Constructor<?> ctor = tmp
							.getConstructor(Activity.class);

					IPoiDetailsDialog dialog = (IPoiDetailsDialog) ctor
							.newInstance(getActivity());
					dialog.init(getActivity(), marker, myLocation,
							getPoiId(marker));
					dialog.showDialog();
					// Returning true consumes the tap, so the map's default info window is not
					// shown; if building the dialog fails, false lets the default behaviour run.
					return true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				return false;
			}
		});

	}
	/**
	 * Category mode: clears existing markers so switching categories replaces rather than adds,
	 * then draws each given institution that has coordinates, recentres the camera and installs
	 * the same marker tap handler as intent-data mode. A null list leaves an empty map.
	 */
	private void showPlacesByCategory(List<InstitutionListItemVO> institutionListItemVOList) {

		googleMap.clear();
		googleMap.getUiSettings().setZoomControlsEnabled(true);
		googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		if (!Dexter.isRequestOngoing()) {
			Dexter.checkPermission(new PermissionListener() {
				@Override
				public void onPermissionGranted(PermissionGrantedResponse response) {
					googleMap.setMyLocationEnabled(true);
					if (isAdded())
						addLocationListener();
				}

				@Override
				public void onPermissionDenied(PermissionDeniedResponse response) {

				}

				@Override
				public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
					token.continuePermissionRequest();
				}
			}, Manifest.permission.ACCESS_FINE_LOCATION);
		}

		zoomCalc = new ZoomCalc();
		if (institutionListItemVOList != null) {
			institutionHash = new HashMap<>();
			for (InstitutionListItemVO institutionListItemVO : institutionListItemVOList) {
				double lat = 47.534109;
				double lng = 21.645165;
				LatLng latlng = new LatLng(lat, lng);
				if (institutionListItemVO != null
						&& institutionListItemVO.getPoi()
						.getLatitude() != null
						&& institutionListItemVO.getPoi()
						.getLongitude() != null) {
					latlng = new LatLng(institutionListItemVO
							.getPoi().getLatitude(),
							institutionListItemVO.getPoi()
									.getLongitude());
					String name = institutionListItemVO.getName() == null ? ""
							: institutionListItemVO
							.getName();
					String address = institutionListItemVO
							.getPoi().getAddress() == null ? ""
							: institutionListItemVO.getPoi()
							.getAddress();

					MarkerOptions o = new MarkerOptions()
							.position(latlng)
							.title(name)
							.snippet(address)
							.icon(BitmapDescriptorFactory
									.fromResource(R.drawable.ikon_map_poi_55px));
					googleMap.addMarker(o);
					zoomCalc.addPoint(latlng);
					institutionHash.put(o, institutionListItemVO.getId());
				}
			}
		}

		LatLng center = zoomCalc.getCenter();

		LocationManager locationManager = (LocationManager) getActivity()
				.getSystemService(Context.LOCATION_SERVICE);

		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);

		if (center != null)
			googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
					center, 10));

		addLocationListener();
		googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				Class tmp = RoboGuice.getInjector(getActivity())
						.getInstance(IPoiDetailsDialog.class).getClass();
				try {
					Constructor<?> ctor = tmp
							.getConstructor(Activity.class);

					IPoiDetailsDialog dialog = (IPoiDetailsDialog) ctor
							.newInstance(getActivity());
					dialog.init(getActivity(), marker, myLocation,
							getPoiId(marker));
					dialog.showDialog();
					return true;
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Unlike the intent-data handler, the tap is consumed even when building the
				// dialog fails.
				return true;
			}
		});

	}

	/**
	 * Finds the institution id for a tapped marker by comparing its title and position with each
	 * stored marker's options; returns null in point-of-interest mode or when nothing matches. Two
	 * institutions with equal names at the same coordinates resolve to whichever the map iterates
	 * first.
	 */
	private Long getPoiId(Marker marker) {
		String title = marker.getTitle();
		LatLng position = marker.getPosition();
		if (institutionHash != null) {
			for (MarkerOptions mo : institutionHash.keySet()) {
				String otitle = mo.getTitle();
				LatLng oposition = mo.getPosition();
				if (title.equals(otitle) && position.equals(oposition)) {
					return institutionHash.get(mo);
				}
			}
		}
		return null;
	}


	/**
	 * Entry point after getMapAsync. An "ACTIVITY_DATA" extra wins over category mode; category
	 * mode also needs both SHOW_SEARCH_PANEL and PARENT_CATEGORY_CODE. Without either, the map
	 * stays empty.
	 */
	@Override
	public void onMapReady(GoogleMap googleMap) {
		this.googleMap = googleMap;
		Intent callingIntent = getActivity().getIntent();
		if (callingIntent != null) {
			if (callingIntent.hasExtra("ACTIVITY_DATA")
					&& !isViewCreated) {
				showPlacesFromIntent();
				isViewCreated = true;
			} else if (callingIntent.hasExtra(SHOW_SEARCH_PANEL)
					&& !isViewCreated
					&& callingIntent.hasExtra(PARENT_CATEGORY_CODE)) {
				parentCategoryCode = callingIntent
						.getStringExtra(PARENT_CATEGORY_CODE);
				setCategoryChooser();
				isViewCreated = true;
			}
		}
	}

	/**
	 * Stops location updates so the listener does not keep receiving fixes after the fragment is
	 * gone.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (locationListener != null) {
			LocationManager locationManager = (LocationManager) getActivity()
					.getSystemService(Context.LOCATION_SERVICE);
			locationManager.removeUpdates(locationListener);
		}
	}

	/**
	 * Starts external directions from the user's position to gp. It uses the stored first fix if
	 * there is one; if no usable provider is enabled, it shows the enable-location dialog
	 * (scenario 1); otherwise it tries the last known position of the best enabled fine-accuracy
	 * provider and, failing that, shows the waiting dialog (scenario 2).
	 */
	public void navigateToPoi(LatLng gp) {
		double mLatitude = gp.latitude;
		double mLongitude = gp.longitude;
		if (myLocation != null) {
			// The maps URL puts the start coordinates in saddr and the destination in daddr, each
			// as "latitude,longitude".
			Intent intent = new Intent(
					android.content.Intent.ACTION_VIEW,
					Uri.parse("http://maps.google.com/maps?saddr="
							+ myLocation.getLatitude() + ","
							+ myLocation.getLongitude() + "&daddr="
							+ mLatitude + "," + mLongitude));
			startActivity(intent);
		} else if (myLocation == null && !isProviderEnabled(false)) {
			runDialog(1);
		} else {
			LocationManager locationManager = (LocationManager) getActivity()
					.getSystemService(Context.LOCATION_SERVICE);
			Criteria criteria = new Criteria();
			criteria.setAccuracy(Criteria.ACCURACY_FINE);
			criteria.setAltitudeRequired(false);
			Location pos = locationManager
					.getLastKnownLocation(locationManager.getBestProvider(
							criteria, true));
			if (pos != null) {
				Intent intent = new Intent(
						android.content.Intent.ACTION_VIEW,
						Uri.parse("http://maps.google.com/maps?saddr="
								+ pos.getLatitude() + ","
								+ pos.getLongitude() + "&daddr="
								+ mLatitude + "," + mLongitude));
				startActivity(intent);
			} else {
				waitingPoi = true;
				runDialog(2);
			}
		}
	}

	
	/**
	 * Scans the enabled providers and returns true on the first network provider, or on a GPS
	 * provider when gpsIsGoodEnough is false. With false, as navigateToPoi passes, enabled
	 * providers [gps] give true; with true, [gps] alone gives false. An empty or null provider
	 * list gives false.
	 */
	private boolean isProviderEnabled(boolean gpsIsGoodEnough) {
		LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
		List<String> rPId = lm.getProviders(true);
		boolean result=false;

		if (rPId != null && rPId.size()!=0) {
			for(int i=0;i<rPId.size();i++){
				if(rPId.get(i).equals(LocationManager.NETWORK_PROVIDER)){
					result=true;
					break;
				}
				else if (rPId.get(i).equals(LocationManager.GPS_PROVIDER) && !gpsIsGoodEnough) {
					result=true;
					break;
				}
			}

		} else {
			result=false;

		}
		return result;
	}

	/**
	 * Replaces any earlier listener and subscribes the new one to every provider, enabled or not,
	 * with a 6000 ms minimum interval and no minimum distance. Without the fine-location
	 * permission the listener is created but never registered.
	 */
	public void addLocationListener() {
		LocationManager locMgr = (LocationManager) getActivity()
				.getSystemService(Context.LOCATION_SERVICE);
		if (locationListener != null) {
			locMgr.removeUpdates(locationListener);
		}
		locationListener = new LocationListener() {

			@Override
			public void onLocationChanged(Location location) {
				try {
					// Only the first fix is kept: firstCenter flips to false and later updates are
					// ignored, so myLocation does not follow the user afterwards.
					if (firstCenter) {
						UnidebPlaceListOnMapFragment.this.myLocation = location;
						firstCenter = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onProviderDisabled(String provider) {

			}

			@Override
			public void onProviderEnabled(String provider) {

			}

			@Override
			public void onStatusChanged(String provider, int status,
					Bundle extras) {

			}
		};
		if (ContextCompat.checkSelfPermission(getActivity(),
				Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		List<String> rPId = locMgr.getProviders(false);
		for (String pId : rPId) {
			locMgr.requestLocationUpdates(pId, 6000, (float) 00.0,
					locationListener);
		}

	}

	/**
	 * Builds and shows an alert for one of two cases: 1 means location is switched off and offers
	 * the location settings screen; 2 means a fix is still pending and offers settings or waiting.
	 * Any other value shows an empty dialog.
	 */
	private void runDialog(int whichScenario) {
		theBuilder = new AlertDialog.Builder(getActivity());
		if (whichScenario == 1) {
			theBuilder.setMessage(hu.obratix.android.R.string.msg_allow_locating_hard);
			theBuilder.setPositiveButton(hu.obratix.android.R.string.btn_enable,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int id) {

							Intent intent = new Intent(
									Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							startActivityForResult(intent, 1);
							waitingPoi = true;
						}
					});
			theBuilder.setNegativeButton(R.string.btn_cancel,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});

		} else if (whichScenario == 2) {
			theBuilder.setMessage(hu.obratix.android.R.string.msg_waiting_location_data);
			theBuilder.setPositiveButton(hu.obratix.android.R.string.btn_local_settings,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int id) {

							Intent intent = new Intent(
									Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							startActivityForResult(intent, 1);
						}
					});

			theBuilder.setNegativeButton(hu.obratix.android.R.string.btn_waiting,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
		}
		AlertDialog alert = theBuilder.create();
		alert.show();
	}

	/**
	 * Category mode setup. Loads the category for parentCategoryCode, shows the chooser strip with
	 * the category's label and draws the institutions. If the category has children, institutions
	 * in any child are shown and tapping the strip opens the picker; otherwise only institutions
	 * in the category itself are shown.
	 */
	private void setCategoryChooser() {
		try {
			actual = getCategoryByCode(parentCategoryCode);
			chooseCategoryLayout = (LinearLayout) getActivity().findViewById(R.id.choose_category);
			chooseCategoryLayout.setVisibility(View.VISIBLE);
			actualCategory = (TextView) getActivity().findViewById(
					R.id.actual_category);

			// The label comes from a string resource named "institution_category_" plus the
			// category code, looked up by name at run time.
			int tComponentId = getResources().getIdentifier(
							"institution_category_" + actual.getCode(), "string",
							getActivity().getPackageName());
			actualCategory.setText(tComponentId);
			// For this one category the strip's compound drawables are removed.
			if (actualCategory
					.getText()
					.toString()
					.equals(getActivity()
							.getResources()
							.getString(
									R.string.institution_category_tanulmanyi_osztaly))) {
				actualCategory.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
						0);
			}

			// Null when the category is missing or the query returns null; empty when it has no
			// children. Both cases take the else branch.
			List<Long> parentList = getCategoryIdsByParent(actual);
			if (parentList != null && !parentList.isEmpty()) {
				List<InstitutionListItemVO> institutions = InstitutionAndroidHelper.getInstitutionListByCategoriIds(localDb, parentList);
				showPlacesByCategory(institutions);

				((ObratixGeneralFragmentScreen) getActivity()).setTitle(actual
						.getName());
				chooseCategoryLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						new CategoryPickerDialog(getActivity(),
								new ICallbackWithParam<Category>() {

									@Override
									public void callback(Category category) {
										// A picked category narrows the map to its own id only,
										// not its children. Its label falls back to the category's
										// name when no matching string resource exists
										// (getIdentifier returns 0).
										actual = category;
										int tComponentId = getResources().getIdentifier(
														"institution_category_"
																+ actual.getCode(), "string",
														getActivity().getPackageName());
										CharSequence title = tComponentId != 0 ? getString(tComponentId) : actual.getName();
										actualCategory.setText(title);
										((UnidebPlaceListOnMapScreen) ((FragmentActivity) getActivity()))
												.setTitle(title);

										List<Long> parentList = new ArrayList<>();
										parentList.add(actual.getId());
										try {

											List<InstitutionListItemVO> institutionListItemVOList = InstitutionAndroidHelper.getInstitutionListByCategoriIds(localDb, parentList);

											showPlacesByCategory(institutionListItemVOList);
										} catch (SQLException e) {
											e.printStackTrace();
										}
									}
								}, parentCategoryCode, actual,
								CategoryPickerDialog.CategoryMode.INSTITUTION)
								.show();
					}

				});

				((UnidebPlaceListOnMapScreen) ((FragmentActivity) getActivity()))
						.setTitle(tComponentId);
			} else {
				// Alkategoria nélküli menüpont?!...
				parentList = new ArrayList<>();
				parentList.add(actual.getId());
				List<InstitutionListItemVO> institutions = InstitutionAndroidHelper.getInstitutionListByCategoriIds(localDb, parentList);
				showPlacesByCategory(institutions);
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the first category whose code equals aCode, or null when none matches.
	 */
	private Category getCategoryByCode(String aCode) throws SQLException {
		Category ret = null;
		List<Category> rListData = localDb.getDaoImpl(Category.class).queryForEq("code", aCode);
		if (rListData != null && !rListData.isEmpty()) {
			ret = rListData.get(0);
		}
		return ret;
	}

	/**
	 * Direct children of the category with the given code, or null when that code is unknown.
	 */
	private List<Category> getCategoriesByParent(String aParentCode)
			throws SQLException {
		Category parentCategory = getCategoryByCode(aParentCode);
		return parentCategory != null ? localDb
				.getDaoImpl(Category.class)
				.queryForEq("parentCategory", parentCategory) : null;
	}

	/**
	 * Ids of the direct children of the given category. Returns null for a null category or a null
	 * query result, and an empty list when it has no children.
	 */
	private List<Long> getCategoryIdsByParent(Category aParentCode)
			throws SQLException {
		if (aParentCode != null) {
			List<Long> toReturn = new ArrayList<>();
			List<Category> rListData = localDb
					.getDaoImpl(Category.class)
					.queryForEq("parentCategory",
							aParentCode.getId());
			if (rListData != null) {
				for (Category category : rListData) {
					toReturn.add(category.getId());
				}
				return toReturn;
			}
		}
		return null;

	}

	/**
	 * Tracks the latitude/longitude bounding box of the added points. The min fields start at the
	 * largest double and the max fields at its negative, so the first point sets all four. Both
	 * getters return null until a point is added.
	 */
	static class ZoomCalc {

		double minLat = Double.MAX_VALUE;
		double minLng = Double.MAX_VALUE;
		double maxLat = -Double.MAX_VALUE;
		double maxLng = -Double.MAX_VALUE;

		int cnt = 0;

		public ZoomCalc() {
			super();
		}

		public LatLngBounds getBounds() {
			return cnt == 0 ? null : new LatLngBounds(new LatLng(minLat, minLng),
					new LatLng(maxLat, maxLng));
		}

		/**
		 * Midpoint of the box: points (47.0, 21.0) and (48.0, 22.0) give (47.5, 21.5). Longitudes
		 * are averaged directly, without handling boxes that cross the antimeridian.
		 */
		public LatLng getCenter() {
			return cnt == 0 ? null : new LatLng((maxLat + minLat) / 2,
					(maxLng + minLng) / 2);
		}

		// only the first six points are taken into account
		public void addPoint(LatLng aP) {
			// cnt runs from 0 to 5 while points are accepted, so the seventh and later calls
			// change neither the bounds nor cnt.
			if (cnt<=5){
				if (aP.latitude < minLat)
					minLat = aP.latitude;
				if (aP.latitude > maxLat)
					maxLat = aP.latitude;
				if (aP.longitude < minLng)
					minLng = aP.longitude;
				if (aP.longitude > maxLng)
					maxLng = aP.longitude;
				cnt++;
			}
		}
	}

}
