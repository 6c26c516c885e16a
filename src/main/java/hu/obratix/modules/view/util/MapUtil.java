/*
 * Tracks the device location for a fragment and uses it to open maps routes and place list
 * screens. The constructor builds one LocationListener and immediately asks for fine location
 * permission through Dexter; once permission is granted, checkProviderStatus registers that
 * listener with the enabled network and GPS providers. navigateToPoi opens a maps URL from the
 * current or last known fix. Without a fix, it stores the destination in placeOnMapWhenWaiting and
 * shows a dialog, and the listener then completes the navigation when a fix arrives. The owning
 * fragment must forward onResume and onStop so that updates are added and removed with its
 * lifecycle.
 */
package hu.obratix.modules.view.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import hu.obratix.R;
import hu.obratix.android.http.ObratixHttpStatus;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.util.file.LatLongUtil;
import hu.obratix.android.view.BaseFragmentActivity;
import hu.obratix.android.view.interfaces.ObratixLocationListener;
import hu.obratix.android.view.util.DialogUtil;
import hu.obratix.android.view.util.interfaces.IMapUtil;
import hu.obratix.core.intf.LatLongItem;
import hu.obratix.institution.vo.InstitutionListItemVO;
import hu.obratix.modules.view.client.places.IPlaceListOnMapView;

import java.util.ArrayList;
import java.util.List;

import roboguice.RoboGuice;

public class MapUtil implements IMapUtil {
    // Destination to navigate to as soon as a location fix becomes available
    private LatLng placeOnMapWhenWaiting;
    /**
     * Activity of the fragment at construction time, used for system services, dialogs, permission
     * checks and the RoboGuice lookup.
     */
    private Context context;
    /**
     * Most recent fix from the listener; it is null until the first onLocationChanged, which makes
     * getDistance return null and navigateToPoi fall back to the last known location.
     */
    private Location myLocation;
    /**
     * Set only when the hosting activity is a BaseFragmentActivity; it supplies the network check,
     * the rationale check and the offline decision dialog.
     */
    private BaseFragmentActivity<?, ?> baseFragmentActivity;
    private LocationManager locationManager;
    private Fragment fragment;

    /**
     * The one listener used for every provider registration, so onStop can remove all of them with
     * a single removeUpdates call.
     */
    private LocationListener locationListener = null;

    public MapUtil(final Fragment fragment) {
        this.fragment = fragment;
        this.context = fragment.getActivity();

        if (this.context instanceof BaseFragmentActivity) {
            this.baseFragmentActivity = (BaseFragmentActivity<?, ?>) this.context;
        }

        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);

        // Each callback works on shared state: a new fix replaces myLocation, and any provider
        // change retries a pending navigation.
        this.locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                try {
                    // Stays null on the first fix, because there is no earlier location to measure
                    // from, so the fragment then receives null.
                    Double dist = null;

                    Log.i(getClass().getSimpleName(), "LOC CHANGED " + location.getProvider());
                    Log.i(getClass().getSimpleName(),
                            " - valtozott: " + location.getLatitude() + "/" + location.getLongitude());

                    // Distance from the previous fix to the new one, computed before myLocation is
                    // overwritten.
                    if (MapUtil.this.myLocation != null) {
                        dist = LatLongUtil.getDistance(
                                MapUtil.this.myLocation.getLatitude(), MapUtil.this.myLocation.getLongitude(),
                                location.getLatitude(), location.getLongitude());
                    }

                    MapUtil.this.myLocation = location;

                    if (fragment instanceof ObratixLocationListener) {
                        ((ObratixLocationListener) fragment).onLocationChanged(dist);
                    }

                    // Completes a navigation that navigateToPoi deferred; the destination is
                    // cleared first so a later fix does not open the route a second time.
                    if (location != null && MapUtil.this.placeOnMapWhenWaiting != null) {
                        double destLatitude = MapUtil.this.placeOnMapWhenWaiting.latitude;
                        double destLongtitude = MapUtil.this.placeOnMapWhenWaiting.longitude;

                        MapUtil.this.placeOnMapWhenWaiting = null;

                        // Example: a fix at 47.5/19.0 and a destination at 47.6/19.1 give
                        // saddr=47.5,19.0&daddr=47.6,19.1.
                        final Intent navigationIntent =
                            new Intent(Intent.ACTION_VIEW,
                                       Uri.parse("http://maps.google.com/maps?saddr=" + location.getLatitude() + "," +
                                                 location.getLongitude() + "&daddr=" + destLatitude + "," +
                                                 destLongtitude));

                        fragment.startActivity(navigationIntent);
                    }

                } catch (Exception ex) {
                    // Any failure inside the callback is only printed, so it does not escape into
                    // the location update dispatch.
                    ex.printStackTrace();
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                // A status change may mean a provider became usable, so the pending destination is
                // retried with updateStateAndRequest true, which also registers the listener
                // again.
                if (MapUtil.this.placeOnMapWhenWaiting != null) {
                    navigateToPoi(true, MapUtil.this.placeOnMapWhenWaiting);
                }
            }

            @Override
            public void onProviderEnabled(String provider) {
                if (MapUtil.this.placeOnMapWhenWaiting != null) {
                    navigateToPoi(true, MapUtil.this.placeOnMapWhenWaiting);
                }
            }

            @Override
            public void onProviderDisabled(String provider) {
                // Also retried when a provider is turned off, since navigateToPoi then chooses
                // between the remaining providers and the settings dialog.
                if (MapUtil.this.placeOnMapWhenWaiting != null) {
                    navigateToPoi(true, MapUtil.this.placeOnMapWhenWaiting);
                }
            }
        };

        // myLocation has not been set yet at this point, so the permission flow starts on every
        // construction.
        if (this.myLocation == null) {
            checkLocationPermissionGranted();
        }
    }

    /**
     * Asks for fine location through Dexter; the answer leads either to provider registration or
     * to a rationale dialog.
     */
    public void checkLocationPermissionGranted() {
        PermissionListener pm = new PermissionListener() {

            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                // With permission granted, this registers the listener on the enabled network and
                // GPS providers; if neither is enabled, the user is pointed to location settings.
                if (!checkProviderStatus(true, false)) {
                    runDialog(1);
                }
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                // The rationale check exists only on Android M and later, so on older versions a
                // denial ends here with no dialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (baseFragmentActivity.shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                        DialogUtil.showDecisionWithStrings(context,
                                R.string.dialog_acces_fine_location_perm_msg,
                                R.string.btn_ok,
                                R.string.btn_cancel,
                                new ICallback() {
                                    @Override
                                    public void callback() {
                                        // OK restarts the whole request, while cancel does nothing
                                        // and leaves location unavailable.
                                        checkLocationPermissionGranted();
                                    }
                                },
                                new ICallback() {
                                    @Override
                                    public void callback() {

                                    }
                                });
                    }
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                // Lets Dexter go on to the system permission prompt without showing a custom
                // rationale first.
                token.continuePermissionRequest();
            }

        };

        // Skips the call while another Dexter request is pending, for example when the rationale
        // OK callback fires before an earlier request has finished.
        if (!Dexter.isRequestOngoing()) {
            Dexter.checkPermission(pm, android.Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    /**
     * Opens a maps route from the best available start point to placeOnMap. Fallbacks run in this
     * order: the listener's latest fix; if no provider is enabled, remember the destination and
     * show the enable-location dialog; otherwise the last known location of the best enabled
     * fine-accuracy provider; if that is null too, remember the destination and show the waiting
     * dialog. updateStateAndRequest decides whether the provider check also registers the
     * listener.
     */
    public void navigateToPoi(boolean updateStateAndRequest, LatLng placeOnMap) {
        double destLatitude = placeOnMap.latitude;
        double destLongtitude = placeOnMap.longitude;

        if (myLocation != null) {
            final Intent navigationIntent =
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + this.myLocation.getLatitude() + "," +
                                                         this.myLocation.getLongitude() + "&daddr=" + destLatitude + "," +
                                                         destLongtitude));

            this.fragment.startActivity(navigationIntent);

        } else if (this.myLocation == null && !checkProviderStatus(updateStateAndRequest, false)) {
            // When updateStateAndRequest is true, the provider check above has already registered
            // the listener, so an arriving fix finishes this navigation.
            this.placeOnMapWhenWaiting = placeOnMap;
            runDialog(1);
        } else {
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            criteria.setAltitudeRequired(false);
            // getBestProvider with true considers only enabled providers, and the branch above has
            // confirmed that a network or GPS provider is enabled.
            Location location = this.locationManager.getLastKnownLocation(this.locationManager.getBestProvider(criteria, true));

            if (location != null) {
                final Intent navigationIntent =
                    new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + location.getLatitude() + "," +
                                                             location.getLongitude() + "&daddr=" + destLatitude + "," +
                                                             destLongtitude));

                this.fragment.startActivity(navigationIntent);
            } else {
                // Kept so onLocationChanged can start the route once a fix arrives; the waiting
                // dialog lets the user keep waiting or open settings.
                this.placeOnMapWhenWaiting = placeOnMap;
                runDialog(2);
            }
        }
    }

    /**
     * reason 1 means no usable provider is enabled; reason 2 means providers are enabled but no
     * fix exists yet.
     */
    private void runDialog(int reason) {
        AlertDialog.Builder theBuilder = new AlertDialog.Builder(this.context);

        if (reason == 1) {
            theBuilder.setMessage(R.string.msg_allow_locating_hard);
            theBuilder.setPositiveButton(R.string.btn_enable, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // The settings result comes back to the fragment's onActivityResult with
                    // request code 1.
                    MapUtil.this.fragment.startActivityForResult(i, 1);
                }
            });
            theBuilder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Cancelling abandons the pending navigation, so a later fix will not open a
                    // route.
                    MapUtil.this.placeOnMapWhenWaiting = null;
                    dialog.dismiss();
                }
            });
        } else if (reason == 2) {
            theBuilder.setMessage(R.string.msg_waiting_location_data);
            theBuilder.setPositiveButton(R.string.btn_local_settings, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    MapUtil.this.fragment.startActivityForResult(i, 1);
                }
            });
            theBuilder.setNegativeButton(R.string.btn_waiting, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Dismissing keeps placeOnMapWhenWaiting, so the listener still navigates when
                    // a fix arrives.
                    dialog.dismiss();
                }
            });
        }

        AlertDialog alert = theBuilder.create();
        alert.show();
    }

    /**
     * Returns true when at least one enabled provider qualifies: the network provider always does,
     * GPS does only when networkIsOnlyGood is false, and other providers never do. With
     * updateStateAndRequest, it also registers the listener for each qualifying provider every
     * 6000 ms with no minimum distance. Example: with passive and gps enabled and
     * networkIsOnlyGood true, the result is false and nothing is registered.
     */
    private boolean checkProviderStatus(boolean updateStateAndRequest, boolean networkIsOnlyGood) {
        boolean isEnabled = false;

        List<String> locProvs = this.locationManager.getProviders(true);

        // A null or empty provider list leaves the result false.
        if (locProvs != null && locProvs.size() != 0) {
            for (String prov : locProvs) {
                if (prov.equals(LocationManager.NETWORK_PROVIDER)) {
                    isEnabled = true;
                    if (updateStateAndRequest) {
                        this.locationManager.requestLocationUpdates(prov, 6000, 0, this.locationListener);
                    }
                } else if (prov.equals(LocationManager.GPS_PROVIDER) && !networkIsOnlyGood) {
                    isEnabled = true;
                    if (updateStateAndRequest) {
                        this.locationManager.requestLocationUpdates(prov, 6000, 0, this.locationListener);
                    }
                }
            }
        }

        return isEnabled;
    }

    @Override
    public void onStop() {
        if (this.locationListener != null) {
            // Removes the listener from every provider it was registered with, including the
            // registrations made by checkProviderStatus.
            this.locationManager.removeUpdates(this.locationListener);
        }
    }

    @Override
    public void onResume() {
        // Registration needs the fine location permission, so nothing is requested until it is
        // granted; after that the listener is added to all providers, enabled or not, every 6000
        // ms.
        if (this.locationListener != null
                && ContextCompat.checkSelfPermission(this.context, android.Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
            List<String> list = this.locationManager.getProviders(false);
            for (String providor : list) {
                this.locationManager.requestLocationUpdates(providor, 6000, 0, this.locationListener);
            }
        }
    }

    public Double getDistance(LatLongItem poi) {
        // Null when the point lacks a coordinate or no fix has arrived; the point is passed as the
        // first coordinate pair.
        return (poi.getLatitude() != null && poi.getLongitude() != null && this.myLocation != null) ?
                LatLongUtil.getDistance(poi.getLatitude(), poi.getLongitude(),
                        Double.valueOf(this.myLocation.getLatitude()),
                        Double.valueOf(this.myLocation.getLongitude()))
                : null;
    }

    /**
     * The latest listener fix, or null before the first one; last known locations used by
     * navigateToPoi are not stored here.
     */
    public Location getOwnLocation() {
        return this.myLocation;
    }

    public void showPlaceOnMap(InstitutionListItemVO anIntitution, String listTitle) {
        // Opens the map list view for a single institution; only its id goes into ACTIVITY_DATA,
        // while showPlaceListOnMap passes a list of ids under the same key.
        if (ObratixHttpStatus.checkNetworkConnected(this.baseFragmentActivity)) {
            List<InstitutionListItemVO> placeListData = new ArrayList<>();
            placeListData.add(anIntitution);

            // The concrete activity class comes from whatever RoboGuice binds to
            // IPlaceListOnMapView: an instance is created and its runtime class is read.
            final Class<? extends IPlaceListOnMapView> viewClass =
                RoboGuice.getInjector(this.context).getInstance(IPlaceListOnMapView.class).getClass();
            final Intent intent2 = new Intent(this.context, viewClass);
            intent2.putExtra("ACTIVITY_DATA", anIntitution.getId());
            intent2.putExtra("placeListOnMapView", listTitle);
            this.fragment.startActivity(intent2);
        } else {
            // When offline, the decision dialog offers Wi-Fi settings, started with request code
            // 50.
            this.baseFragmentActivity.showDecision(R.string.msg_offline_mode_go_to_wifi, new ICallback() {
                public void callback() {
                    Intent i = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    MapUtil.this.fragment.startActivityForResult(i, 50);
                }
            });
        }
    }

    public void showPlaceListOnMap(List<InstitutionListItemVO> anIntitutionList, String listTitle) {
        if (ObratixHttpStatus.checkNetworkConnected(this.baseFragmentActivity)) {
            ArrayList<Long> anInstitutionIdList = new ArrayList<>();

            // Ids keep the list order; an empty list starts the view with an empty id list.
            for (InstitutionListItemVO anInstitution : anIntitutionList) {
                anInstitutionIdList.add(anInstitution.getId());
            }

            final Class<? extends IPlaceListOnMapView> viewClass2 =
                RoboGuice.getInjector(this.context).getInstance(IPlaceListOnMapView.class).getClass();
            final Intent intent = new Intent(this.context, viewClass2);
            intent.putExtra("ACTIVITY_DATA", anInstitutionIdList);
            intent.putExtra("placeListOnMapView", listTitle);
            this.fragment.startActivity(intent);
        } else {
            this.baseFragmentActivity.showDecision(R.string.msg_offline_mode_go_to_wifi, new ICallback() {
                public void callback() {
                    Intent i = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    MapUtil.this.fragment.startActivityForResult(i, 50);
                }
            });
        }
    }
}
