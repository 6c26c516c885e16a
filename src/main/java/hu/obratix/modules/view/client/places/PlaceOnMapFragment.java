/*
 * Shows places as markers on a Google Maps map inside a fragment. onResume calls initLayout, which
 * looks up the map fragment and requests the map asynchronously. onMapReady then either draws
 * markers from the "ACTIVITY_DATA" intent extra or fills a category spinner, whose selection loads
 * institutions from the local database and redraws the map. Institution markers are linked to ids
 * through institutionHash, which getPoiId searches when a tap opens the injected details dialog. A
 * location listener stores the first fix in myLocation, and navigateToPoi uses that fix as the
 * route start.
 */
package hu.obratix.modules.view.client.places;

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
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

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

import hu.obratix.R;
import hu.obratix.android.localdb.ILocalDb;
import hu.obratix.institution.vo.InstitutionListItemVO;
import hu.obratix.modules.db.base.Category;
import hu.obratix.modules.db.institution.InstitutionAndroidHelper;
import hu.obratix.modules.view.client.poi.dialog.IPoiDetailsDialog;
import hu.obratix.modules.view.util.DocumentUtil;
import hu.obratix.poi.vo.PoiDetailsVO;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import roboguice.RoboGuice;

public class PlaceOnMapFragment extends Fragment implements OnMapReadyCallback {

	public static final String ACTIVITY_TITLE = "placeListOnMapView"; //$NON-NLS-1$
	/**
	 * Request code handed to the Play services error dialog so that a resolution result can be
	 * told apart.
	 */
	private final int RQS_GooglePlayServices = 1;

	/**
	 * Set only by the first fix the location listener receives. Marker dialogs and navigateToPoi
	 * read it, so it can be null until a fix arrives.
	 */
	Location myLocation = null;
	/**
	 * Set when navigation cannot start at once, either when the user goes to location settings or
	 * when no last-known fix exists.
	 */
	boolean waitingPoi = false;
	/**
	 * Stays true until the first location update. After that, myLocation is no longer refreshed by
	 * the listener.
	 */
	boolean firstCenter = true;
	private MapFragment mapView = null;
	private LocationListener locationListener = null;

	private ArrayList<PoiDetailsVO> poiVoList = null;
	private ArrayList<InstitutionListItemVO> institutionListItemVOList = null;
	private List<Long> institutionIdList = null;
	/**
	 * Maps the MarkerOptions used to build each institution marker to that institution's id. The
	 * map hands back Marker objects, not options, so getPoiId has to match entries by title and
	 * position.
	 */
	private HashMap<MarkerOptions, Long> institutionHash = null;

	/**
	 * Category name to id. Two categories with the same name keep only the id put last.
	 */
	private HashMap<String, Long> categoryHash = null;
	private Spinner categorySpinner = null;
	private ArrayAdapter<String> adapter = null;
	/**
	 * Spinner index restored from a saved state. It is applied once the spinner is populated in
	 * category mode.
	 */
	private Integer savedPosition = null;
	private static final String ADAPTER_POSITION = "adapter_position";
	public static final String SHOW_SEARCH_PANEL = "show_search_panel";
	public static final String PARENT_CATEGORY_CODE = "parent_category_code";

	private String parentCategoryCode;

	/**
	 * Becomes true only inside the Dexter grant callback in showPlacesFromIntent.
	 */
	private boolean hasFineLocationPermission = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.place_on_map_v2_view, container, false);

		if (savedInstanceState != null && savedInstanceState.containsKey(ADAPTER_POSITION)) {
			savedPosition = savedInstanceState.getInt(ADAPTER_POSITION);
		}
		getActivity().setTitle(getString(R.string.title_map));

		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The spinner and adapter exist only in category mode, so the intent-data mode saves no
		// spinner position.
		if (categorySpinner != null && adapter != null) {
			outState.putInt(ADAPTER_POSITION, categorySpinner.getSelectedItemPosition());
			outState.putString(PARENT_CATEGORY_CODE, parentCategoryCode);
		}

	}

	private GoogleMap googleMap;

	private ILocalDb localDb;

	/**
	 * Guards the one-time setup: once markers or the spinner are set up, later onResume calls do
	 * not request the map again.
	 */
	private boolean isViewCreated;

	public PlaceOnMapFragment() {
	}

	@Override
	public void onResume() {
		super.onResume();
		initLayout();
	}

	/**
	 * Runs on every resume. When Play services are available and setup has not yet happened, it
	 * fetches the local database and the map fragment, then requests the map; onMapReady continues
	 * the work. The error dialog branch is reached only when the services check fails, and a null
	 * dialog is simply not shown.
	 */
	public void initLayout() {

		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity().getApplicationContext());

		if (resultCode == ConnectionResult.SUCCESS && !isViewCreated) {
			localDb = RoboGuice.getInjector(getActivity()).getInstance(ILocalDb.class);
			// Below API 21 the map fragment is looked up through the activity's fragment manager,
			// and from API 21 on through this fragment's child manager.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				mapView = (MapFragment) getFragmentManager().findFragmentById(R.id.mapview);
			} else {
				mapView = (MapFragment) getChildFragmentManager().findFragmentById(R.id.mapview);
			}
			// Asynchronous: drawing happens in onMapReady, not here.
			mapView.getMapAsync(this);
		} else if (resultCode != ConnectionResult.SUCCESS || !isViewCreated) {
			Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(resultCode, getActivity(), RQS_GooglePlayServices);
			if (errorDialog != null) {
				errorDialog.show();
			}
		}
	}

	/**
	 * Draws markers for the data passed in the activity intent, centres the camera and installs a
	 * tap handler that opens the details dialog directly.
	 */
	private void showPlacesFromIntent() {
		googleMap.getUiSettings().setZoomControlsEnabled(true);
		googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		// The permission result arrives through callbacks, so hasFineLocationPermission may still
		// be false when the last-known-location check further down runs. In that case only the
		// grant callback registers the listener.
		if (!Dexter.isRequestOngoing()) {
			Dexter.checkPermission(new PermissionListener() {
				@Override
				public void onPermissionGranted(PermissionGrantedResponse response) {
					googleMap.setMyLocationEnabled(true);
					hasFineLocationPermission = true;
					addLocationListener();
				}

				@Override
				public void onPermissionDenied(PermissionDeniedResponse response) {}

				@Override
				public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
					// Continues the request without showing any rationale to the user.
					token.continuePermissionRequest();
				}
			}, Manifest.permission.ACCESS_FINE_LOCATION);
		}

		Serializable extra = getActivity().getIntent().getSerializableExtra("ACTIVITY_DATA");
		if (extra != null) {
			// The element type decides the handling. An InstitutionListItemVO makes the whole
			// extra the institution list, and a PoiDetailsVO makes it the POI list. A Long is
			// looked up in the local database and the result is appended to the fresh list created
			// just above.
			if (extra instanceof ArrayList<?>) {
				institutionListItemVOList = new ArrayList<>();
				for (Object item : (ArrayList<?>) extra) {
					if (item instanceof InstitutionListItemVO) {
						institutionListItemVOList = (ArrayList<InstitutionListItemVO>) extra;
					} else if (item instanceof PoiDetailsVO) {
						poiVoList = (ArrayList<PoiDetailsVO>) extra;
					} else if (item instanceof Long) {
						institutionIdList = (ArrayList<Long>) extra;
						try {
							InstitutionListItemVO institution = InstitutionAndroidHelper.getInstitutionVO(localDb, (Long) item);
							institutionListItemVOList.add(institution);
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}
				}
			} else if (extra instanceof InstitutionListItemVO) {
				institutionListItemVOList = new ArrayList<>();
				institutionListItemVOList.add((InstitutionListItemVO) extra);
			} else if (extra instanceof PoiDetailsVO) {
				poiVoList = new ArrayList<>();
				poiVoList.add((PoiDetailsVO) extra);
			}
		}

		// A fresh accumulator per draw, so the bounds of an earlier draw do not carry over.
		zoomCalc = new ZoomCalc();
		// Institutions take priority: POIs are drawn only when the institution list is null or
		// empty.
		if (institutionListItemVOList != null && institutionListItemVOList.size() > 0) {
			MarkerOptions marker;
			institutionHash = new HashMap<>();
			for (InstitutionListItemVO listItem : institutionListItemVOList) {
				// This starting point is replaced before any use. An item without both coordinates
				// gets no marker and adds nothing to the zoom calculation.
				LatLng point = new LatLng(47.534109, 21.645165);
				if (listItem != null && listItem.getPoi().getLatitude() != null && listItem.getPoi().getLongitude() != null) {
					point = new LatLng(listItem.getPoi().getLatitude(), listItem.getPoi().getLongitude());
					String name = listItem.getName() == null ? "" : listItem.getName();
					String address = listItem.getPoi().getAddress() == null ? "" : listItem.getPoi().getAddress();
					marker = new MarkerOptions().position(point).title(name).snippet(address);

					googleMap.addMarker(marker);
					zoomCalc.addPoint(point);
					// The same options object given to addMarker is the key, so getPoiId can later
					// find this id from the marker's title and position.
					institutionHash.put(marker, listItem.getId());
				}
				// The camera is re-centred after each item on the midpoint of the points gathered
				// so far, at zoom 7. For example, points (47, 21) and (48, 22) give a centre of
				// (47.5, 21.5).
				if (zoomCalc.getCenter() != null) {
					googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(zoomCalc.getCenter(), 7));
				}
			}
		} else {
			if (poiVoList != null) {
				for (PoiDetailsVO poiDetailsVo : poiVoList) {
					Bitmap poisMarkerBitmap = null;
					// Only a POI with a photo gets a custom icon, built at the screen density.
					// Others keep the default marker.
					if (poiDetailsVo != null && poiDetailsVo.getPhoto() != null) {
						DisplayMetrics dm = new DisplayMetrics();
						getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
						poisMarkerBitmap = DocumentUtil.getPoiMarker(getActivity(), poiDetailsVo.getPhoto(), dm.density);
					}
					MarkerOptions marker;
					if (poiDetailsVo != null && poiDetailsVo.getLatitude() != null && poiDetailsVo.getLongitude() != null) {
						LatLng point = new LatLng(poiDetailsVo.getLatitude(), poiDetailsVo.getLongitude());
						String name = poiDetailsVo.getName() == null ? "" : poiDetailsVo.getName();
						String address = poiDetailsVo.getAddress() == null ? "" : poiDetailsVo.getAddress();
						marker = new MarkerOptions().position(point).title(name).snippet(address);
						if (poisMarkerBitmap != null) {
							marker.icon(BitmapDescriptorFactory.fromBitmap(poisMarkerBitmap));
						}
						googleMap.addMarker(marker);
						// The camera jumps to each POI in turn at zoom 13, so it ends on the last
						// POI with coordinates.
						googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 13));
						zoomCalc.addPoint(point);
					}

				}
			}
		}
		LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		// When the permission flag is already set, the last known fix from the best enabled
		// fine-accuracy provider overrides the marker-based camera position.
		if (hasFineLocationPermission) {
			final Location lastLocation = locationManager.getLastKnownLocation(locationManager.getBestProvider(criteria, true));
			if (lastLocation != null) {
				LatLng bounds = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());

				if (bounds != null) {
					googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(bounds, 13));

				}
			}
		}
		// Called without a permission check here; addLocationListener checks the permission itself
		// before registering.
		addLocationListener();

		// Each tap resolves the injected dialog type and creates a new instance through its public
		// single-Activity constructor. Returning true after the dialog is shown stops the map's
		// default marker handling. If reflection or the dialog fails, false lets the default
		// handling run.
		googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker paramMarker) {
				boolean isCall = false;

				Class clazz = RoboGuice.getInjector(getActivity()).getInstance(IPoiDetailsDialog.class).getClass();
				try {
					Constructor<?> constructor;
					constructor = clazz.getConstructor(new Class[] { Activity.class });

					IPoiDetailsDialog dialog = null;

					dialog = (IPoiDetailsDialog) constructor.newInstance(new Object[] { getActivity() });
					// For POI markers the id is null, because only institution markers are stored
					// in institutionHash.
					dialog.init(getActivity(), paramMarker, myLocation, getPoiId(paramMarker));
					dialog.showDialog();
					isCall = true;
				} catch (Exception e) {
					e.printStackTrace();
				}

				return isCall;
			}
		});
	}

	/**
	 * Clears the map and redraws the given institutions. Unlike the intent mode, a marker tap only
	 * opens its info window, and a tap on the info window opens the details dialog.
	 */
	private void showPlacesByCategory(List<InstitutionListItemVO> institutions) {

		googleMap.clear();
		googleMap.getUiSettings().setZoomControlsEnabled(true);
		googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		if (hasLocationPermission()) {
			googleMap.setMyLocationEnabled(true);
		}

		// Reset together with institutionHash, so ids from the previous category are dropped.
		zoomCalc = new ZoomCalc();
		if (institutions != null) {
			MarkerOptions marker;
			institutionHash = new HashMap<>();
			for (InstitutionListItemVO listItem : institutions) {
				LatLng point = new LatLng(47.534109, 21.645165);
				if (listItem != null && listItem.getPoi().getLatitude() != null && listItem.getPoi().getLongitude() != null) {
					point = new LatLng(listItem.getPoi().getLatitude(), listItem.getPoi().getLongitude());
					String name = listItem.getName() == null ? "" : listItem.getName();
					String address = listItem.getPoi().getAddress() == null ? "" : listItem.getPoi().getAddress();
					marker = new MarkerOptions().position(point).title(name).snippet(address);

					googleMap.addMarker(marker);
					zoomCalc.addPoint(point);
					institutionHash.put(marker, listItem.getId());
				}
			}
		}

		LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		String bestProvider = locationManager.getBestProvider(criteria, true);
		// With no enabled provider or without fine-location permission, no last-known fix is read
		// and the camera stays where it was.
		final Location lastLocation = bestProvider == null || !hasLocationPermission() ? null : locationManager.getLastKnownLocation(bestProvider);
		if (lastLocation != null) {

			LatLng bounds = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
			if (bounds != null) {
				googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(bounds, 13));
			}
		}

		addLocationListener();

		googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker paramMarker) {
				// Returning true replaces the default handling with just showing the info window.
				paramMarker.showInfoWindow();
				return true;
			}
		});

		googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
			@Override
			public void onInfoWindowClick(Marker paramMarker) {
				Class clazz = RoboGuice.getInjector(getActivity()).getInstance(IPoiDetailsDialog.class).getClass();
				try {
					Constructor<?> constructor;

					constructor = clazz.getConstructor(new Class[] { Activity.class });

					IPoiDetailsDialog dialog = null;

					dialog = (IPoiDetailsDialog) constructor.newInstance(new Object[] { getActivity() });
					// Same dialog creation as in the intent mode; failures are printed and nothing
					// is shown.
					dialog.init(getActivity(), paramMarker, myLocation, getPoiId(paramMarker));
					dialog.showDialog();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Linear search over the stored options for one whose title and position both equal the
	 * marker's. If several entries match, whichever the hash iterates first wins. Returns null
	 * when nothing has been stored or nothing matches.
	 */
	private Long getPoiId(Marker paramMarker) {
		String title = paramMarker.getTitle();
		LatLng point = paramMarker.getPosition();

		if (institutionHash != null) {
			for (MarkerOptions marker : institutionHash.keySet()) {
				if (title.equals(marker.getTitle()) && point.equals(marker.getPosition())) {
					return institutionHash.get(marker);
				}
			}
		}
		return null;
	}

	/**
	 * Unregisters the listener so that location updates stop after the fragment is gone.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (locationListener != null) {
			LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
			locationManager.removeUpdates(locationListener);
		}
	}

	public LocationListener getLocationListener() {
		return locationListener;
	}

	/**
	 * Starts an external map route from the current position to gp. A cached myLocation is used
	 * first. If there is none and neither a network nor a GPS provider is enabled, dialog 1 asks
	 * the user to enable location. Otherwise the last known fix is tried, and if that is also
	 * missing, waitingPoi is set and dialog 2 is shown.
	 */
	public void navigateToPoi(LatLng gp) {
		double mLatitude = gp.latitude;
		double mLongitude = gp.longitude;

		if (myLocation != null) {

			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr="
					+ myLocation.getLatitude() + "," + myLocation.getLongitude() + "&daddr=" + mLatitude + "," + mLongitude));
			startActivity(intent);
		} else if (myLocation == null && !isProviderEnabled(false)) {
			runDialog(1);
		} else {
			LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
			Criteria criteria = new Criteria();
			criteria.setAccuracy(Criteria.ACCURACY_FINE);
			criteria.setAltitudeRequired(false);

			final Location lastLocation = locationManager.getLastKnownLocation(locationManager.getBestProvider(criteria, true));
			if (lastLocation != null) {
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr="
						+ lastLocation.getLatitude() + "," + lastLocation.getLongitude() + "&daddr=" + mLatitude + "," + mLongitude));
				startActivity(intent);
			} else {
				waitingPoi = true;
				runDialog(2);
			}
		}
	}

	/**
	 * Looks only at enabled providers. An enabled network provider always counts; GPS counts only
	 * when networkIsOnlyGood is false. For example, with only "gps" enabled, passing true gives
	 * false and passing false gives true.
	 */
	private boolean isProviderEnabled(boolean networkIsOnlyGood) {
		boolean isEnabled = false;
		LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

		List<String> locProvs = locationManager.getProviders(true);

		// No enabled providers at all gives false.
		if (locProvs == null || locProvs.size() == 0) {
			return isEnabled;
		}
		int i = 0;
		while (i < locProvs.size()) {

			if (locProvs.get(i).equals(LocationManager.NETWORK_PROVIDER)) {
				isEnabled = true;
				return isEnabled;
			}
			if (locProvs.get(i).equals(LocationManager.GPS_PROVIDER)) {
				if (!networkIsOnlyGood) {
					isEnabled = true;
					return isEnabled;
				}
			}
			i++;
		}

		return isEnabled;
	}

	/**
	 * A new listener replaces the field on every call. When fine location is granted, it is
	 * registered on every provider, enabled or not, with a 6000 ms minimum interval and no minimum
	 * distance.
	 */
	public void addLocationListener() {

		LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
		// The previous listener is unregistered before being replaced; otherwise it would keep
		// receiving updates after the field stops referring to it.
		if (locationListener != null) {
			locationManager.removeUpdates(locationListener);
		}

		locationListener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				try {
					// Only the first fix is kept. Later updates are received but ignored because
					// firstCenter is then false.
					if (firstCenter) {
						myLocation = location;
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
			public void onStatusChanged(String provider, int status, Bundle extras) {
			}
		};

		List<String> locProvs = locationManager.getProviders(false);
		Iterator<String> iter = locProvs.iterator();
		// The permission is checked before each registration. Without it the new listener is
		// stored but never registered with any provider.
		while (hasLocationPermission() && iter.hasNext()) {

			String provider = iter.next();

			locationManager.requestLocationUpdates(provider, 6000, 0, locationListener);
		}
	}

	/**
	 * Chooses the mode once per fragment instance. The intent data wins over the search panel, and
	 * the panel is set up only when a parent category code is also present. If neither case
	 * applies, isViewCreated stays false, so the next resume requests the map again.
	 */
	@Override
	public void onMapReady(GoogleMap googleMap) {
		this.googleMap = googleMap;
		Intent intent = getActivity().getIntent();

		if (intent != null) {
			if (intent.hasExtra("ACTIVITY_DATA") && !isViewCreated) {
				showPlacesFromIntent();
				isViewCreated = true;
			} else if (intent.hasExtra(SHOW_SEARCH_PANEL) && !isViewCreated) {
				if (intent.hasExtra(PARENT_CATEGORY_CODE)) {
					parentCategoryCode = intent.getStringExtra(PARENT_CATEGORY_CODE);
					setAdapterToCategorySpinner();
					isViewCreated = true;
				}
			}
		}
	}

	/**
	 * Mode 1 asks the user to enable location and opens the location settings, marking navigation
	 * as pending. Mode 2 tells the user a fix is awaited and offers the settings or waiting. Any
	 * other value shows a dialog with no message or buttons.
	 */
	private void runDialog(int i) {
		theBuilder = new AlertDialog.Builder(getActivity());

		if (i == 1) {
			theBuilder.setMessage(R.string.msg_allow_locating_hard);
			theBuilder.setPositiveButton(R.string.btn_enable, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					startActivityForResult(intent, 1);
					waitingPoi = true;
				}
			});
			theBuilder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();

				}
			});
		} else if (i == 2) {
			theBuilder.setMessage(R.string.msg_waiting_location_data);
			theBuilder.setPositiveButton(R.string.btn_local_settings, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					startActivityForResult(intent, 1);

				}
			});
			theBuilder.setNegativeButton(R.string.btn_waiting, new DialogInterface.OnClickListener() {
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
	 * Fills the spinner with the child categories of parentCategoryCode, sorted by name. A
	 * selection loads that category's institutions and redraws the map. Any exception is only
	 * printed, which covers a null category list from getCategoriesByParent; the spinner may then
	 * be visible but empty.
	 */
	private void setAdapterToCategorySpinner() {
		try {
			if (categorySpinner == null) {
				categorySpinner = (Spinner) getActivity().findViewById(R.id.cat_spinner);
			}

			categorySpinner.setVisibility(View.VISIBLE);
			List<Category> categoriesByParent = getCategoriesByParent(parentCategoryCode);
			categoryHash = new HashMap<String, Long>();
			for (Category category : categoriesByParent) {
				categoryHash.put(category.getName(), category.getId());
			}
			// The sorted names list is captured by the selection listener, so a spinner position
			// maps back to an id through it. For example, Parks=3 and Museums=7 sort to [Museums,
			// Parks], and position 1 gives id 3.
			List<String> names = new ArrayList<String>(categoryHash.keySet());

			Collections.sort(names);
			adapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_item, names);

			categorySpinner.setAdapter(adapter);
			categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					List<Long> ids = new ArrayList<>();
					ids.add(categoryHash.get(names.get(position)));
					try {
						showPlacesByCategory(InstitutionAndroidHelper.getInstitutionListByCategoriIds(localDb, ids));
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});

			// Restoring the selection lets the selection listener load that category's markers
			// again after recreation.
			if (savedPosition != null) {
				categorySpinner.setSelection(savedPosition.intValue());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Checks ACCESS_FINE_LOCATION for this app or its caller at the moment of the call,
	 * independent of the Dexter flag.
	 */
	private boolean hasLocationPermission() {
		return getActivity().checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Returns the first category whose code column equals code, or null when the query returns
	 * null.
	 */
	private Category getCategoryByCode(String code) throws SQLException {
		List<Category> categories = localDb.getDaoImpl(Category.class).queryForEq("code", code);
		return categories == null ? null : categories.get(0);
	}

	/**
	 * Returns the categories whose parentCategory is the category with parentCode, or null when no
	 * such parent is found.
	 */
	private List<Category> getCategoriesByParent(String parentCode) throws SQLException {
		Category parent = getCategoryByCode(parentCode);
		if (parent != null) {
			return localDb.getDaoImpl(Category.class).queryForEq("parentCategory", parent);
		} else {
			return null;
		}
	}

	private AlertDialog.Builder theBuilder;
	private ZoomCalc zoomCalc = new ZoomCalc();

	/**
	 * Keeps a bounding box of added points, from which it gives the bounds and the midpoint used
	 * to centre the camera.
	 */
	static class ZoomCalc {
		/**
		 * The extreme starting values make the first added point become both the minimum and the
		 * maximum.
		 */
		double minLat = Double.MAX_VALUE, minLng = Double.MAX_VALUE;
		double maxLat = -Double.MAX_VALUE, maxLng = -Double.MAX_VALUE;
		int cnt = 0;

		public LatLngBounds getBounds() {
			return cnt == 0 ? null : new LatLngBounds(new LatLng(minLat, minLng), new LatLng(maxLat, maxLng));
		}

		public LatLng getCenter() {
			// Plain midpoint of the box, for example latitudes 46 and 48 give 47. It is null until
			// a point is added.
			return cnt == 0 ? null : new LatLng((maxLat + minLat) / 2, (maxLng + minLng) / 2);
		}

		public void addPoint(LatLng point) {
			// Only the first six points (cnt from 0 to 5) widen the box; later points are ignored.
			if (cnt <= 5) {
				if (point.latitude < minLat)
					minLat = point.latitude;
				if (point.latitude > maxLat)
					maxLat = point.latitude;
				if (point.longitude < minLng)
					minLng = point.longitude;
				if (point.longitude > maxLng)
					maxLng = point.longitude;
				cnt++;
			}
		}
	}

}
