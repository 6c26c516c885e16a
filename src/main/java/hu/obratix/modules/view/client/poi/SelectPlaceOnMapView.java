/*
 * An activity that lets the user pick a point on a Google map and hands it back to the caller as a
 * SelectPlaceResultVO stored under SELECT_PLACE_VO. onCreateImpl binds the labels and button, then
 * asks the map fragment for its map. onMapReady configures that map, shows any place passed in the
 * starting intent, starts location updates and installs the tap handler. Taps move one shared
 * marker and fill the two labels, using reverse geocoding when it yields an address. selectPlace
 * turns the marker and name label into the result, back navigation returns the original place, and
 * onDestroy stops the location updates.
 */
package hu.obratix.modules.view.client.poi;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import hu.obratix.R;
import hu.obratix.android.view.SimpleFragmentActivity;
import hu.obratix.modules.view.client.poi.util.LocationUtil;

import java.util.List;

public class SelectPlaceOnMapView extends SimpleFragmentActivity implements OnMapReadyCallback {
    public TextView choosedPlaceName;
    public TextView choosedPlaceLatLon;
    public Button btnSelectOk;
    public static final String SELECT_PLACE_VO = "selectPlaceVO";
    public static final String ACTIVITY_TITLE = "activityTitle";
    /**
     * Both selectPlace and onBackPressed set this code, so the caller receives the same value
     * whether a new point was chosen or an original place was handed back.
     */
    public static final int ACTIVITY_RESULT_PLACE_SELECTED = 200;
    private GoogleMap mapView = null;
    private LocationListener locationListener = null;
    /**
     * The only marker for the chosen place. It stays null until a place arrives in the intent or
     * the map is tapped, and while it is null the location listener may recentre the camera.
     * selectPlace reads its position.
     */
    private Marker selectedPoiMarker = null;
    /**
     * Set by the first location fix that moves the camera, so later fixes do not pull the view
     * away from where the user has panned.
     */
    private boolean cameraCentredOnDevice = false;

    public LocationListener getLocationListener() {
        return locationListener;
    }

    @Override
    protected void refreshStatusDisplay(String eventNetworkStatus){

    }

    @Override
    public String getScreenCode() {
        return "map_select_place";
    }

    @Override
    public void onCreateImpl(Bundle savedInstanceState) {
        afterOnCreate(R.layout.select_place_on_map_v2_view);
        choosedPlaceName = (TextView) findViewById(R.id.choosedPlaceName);
        choosedPlaceLatLon = (TextView) findViewById(R.id.choosedPlaceLatLon);
        btnSelectOk = (Button) findViewById(R.id.btnSelectOk);
        ((MapFragment) getFragmentManager().findFragmentById(R.id.mapview)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // The map is stored first because the location listener and the tap handler below both use
        // mapView.
        mapView = map;
        UiSettings uiSettings = mapView.getUiSettings();
        uiSettings.setZoomControlsEnabled(true);
        mapView.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mapView.setMyLocationEnabled(true);


        // When the caller passes a place, its address and coordinates fill the labels and a marker
        // is placed there at zoom 15. Because the marker is then non-null, device fixes will not
        // recentre the camera.
        if (this.getIntent().hasExtra(SELECT_PLACE_VO)) {
            SelectPlaceResultVO spResultVO = (SelectPlaceResultVO)
                    this.getIntent().getSerializableExtra(SELECT_PLACE_VO);
            double latitude = spResultVO.getLatitude();
            double longitude = spResultVO.getLongitude();
            String choosedPlaceString = spResultVO.getAddress();
            choosedPlaceName.setText(choosedPlaceString);
            // For example, latitude 47.5 and longitude 19.04 are shown as "( 47.5 , 19.04 )".
            choosedPlaceLatLon.setText("( " + latitude + " , " + longitude + " )");
            LatLng point = new LatLng(latitude, longitude);
            selectedPoiMarker = mapView.addMarker(new MarkerOptions().position(
                    point));
            mapView.animateCamera(CameraUpdateFactory.newLatLngZoom(point, 15));

        }

        LocationManager locationManager =
                (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // The listener is kept in a field so onDestroy can unregister this same instance.
        locationListener = new LocationListener() {
            public void onLocationChanged(Location location) {
                Location l = location;
                // The camera follows the device at most once, and only when no place is marked
                // yet.
                if (l != null && !cameraCentredOnDevice && selectedPoiMarker == null) {
                    cameraCentredOnDevice = true;
                    // Any exception from animating is printed and ignored. The flag is already
                    // set, so the camera is not moved again.
                    try {
                        mapView.animateCamera(CameraUpdateFactory.newLatLngZoom(
                                new LatLng(l.getLatitude(), l.getLongitude()), 15));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            public void onStatusChanged(String provider, int status,
                                        Bundle extras) {
            }

            public void onProviderEnabled(String provider) {
            }

            public void onProviderDisabled(String provider) {
            }

        };
        List<String> locProvs = locationManager.getProviders(false);
        for (String provider : locProvs) {
            // This listens on every provider, including disabled ones. It gets updates at most
            // every 6000 ms. Only the first fix centres the map at zoom 15, and only while no place
            // is shown or selected.
            locationManager.requestLocationUpdates(provider, 6000, 0, locationListener);
        }
        mapView.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                double lat = point.latitude;
                double lon = point.longitude;
                choosedPlaceLatLon.setText("( " + lat + " , " + lon
                        + " )");
                // The coordinates act as a provisional name until a geocoded address replaces them
                // below.
                choosedPlaceName.setText(lat + " , " + lon);
                // The OK button is enabled here, once a point has been chosen.
                btnSelectOk.setEnabled(true);
                // The marker is created only on the first tap. Later taps move the same marker, so
                // the map never shows more than one.
                if (selectedPoiMarker == null) {
                    selectedPoiMarker = mapView
                            .addMarker(new MarkerOptions().position(point));
                }
                // Reverse geocoding runs synchronously inside the click callback. A non-null
                // address becomes both the name label and the marker title. Otherwise the title is
                // "lat, lon", for example "47.5, 19.04".
                GeoAddressVO geoAddress = LocationUtil.getGeoAddress(SelectPlaceOnMapView.this,
                        new GeoAddressVO(lat, lon, null));
                if (geoAddress.getAddress() != null) {
                    choosedPlaceName.setText(geoAddress.getAddress());
                    selectedPoiMarker.setTitle(geoAddress
                            .getAddress());
                    selectedPoiMarker.setPosition(point);
                } else {
                    selectedPoiMarker.setTitle(lat + ", " + lon);
                    selectedPoiMarker.setPosition(point);
                }
                // newLatLng pans to the tapped point and keeps the current zoom level.
                mapView.animateCamera(CameraUpdateFactory.newLatLng(point));
            }
        });
    }

    /**
     * The result pairs the marker position with the name label text, which holds either the
     * geocoded address or the "lat , lon" fallback. The marker is cleared before the activity
     * finishes.
     */
    public void selectPlace(View view) {
        Intent intent = new Intent();
        LatLng p = selectedPoiMarker.getPosition();
        SelectPlaceResultVO spResultVO = new SelectPlaceResultVO(p.latitude,p.longitude,choosedPlaceName.getText().toString() );
        intent.putExtra(SELECT_PLACE_VO, spResultVO);
        this.setResult(ACTIVITY_RESULT_PLACE_SELECTED, intent);
        selectedPoiMarker = null;
        finish();
    }

    @Override
    public void onDestroy() {
        // Stops the updates requested for each provider in onMapReady. The null check covers an
        // activity destroyed before the map was ready.
        super.onDestroy();
        if (locationListener != null) {
            LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            locationManager.removeUpdates(locationListener);
        }
    }

    @Override
    public void onBackPressed() {
        // Going back returns the place from the starting intent unchanged, so a point tapped
        // before pressing back is dropped. When no place was passed in, no result is set.
        if (this.getIntent().hasExtra(SELECT_PLACE_VO)) {
            SelectPlaceResultVO spResultVO = (SelectPlaceResultVO) this
                    .getIntent().getSerializableExtra(SELECT_PLACE_VO);
            Intent intent = new Intent();
            intent.putExtra(SELECT_PLACE_VO, spResultVO);
            this.setResult(ACTIVITY_RESULT_PLACE_SELECTED, intent);
        }
        selectedPoiMarker = null;
        super.onBackPressed();
    }

    @Override
    public void notifyProgressStatusChanged() {

    }

    @Override
    public void onDataChanged() {

    }
}
