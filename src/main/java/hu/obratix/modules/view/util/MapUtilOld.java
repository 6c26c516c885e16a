/*
 * Tracks the device location for an activity and uses it to open maps routes and place list
 * screens. The constructor only builds the LocationListener; the listener is registered when
 * onResume runs or when navigateToPoi's provider check asks for updates, and it is removed in
 * onStop. navigateToPoi opens a route from the latest or last known fix. Without one, it parks the
 * destination in placeOnMapWhenWaiting and shows a dialog, and the listener finishes the
 * navigation later. Only one location dialog is kept on screen, and map requests made while
 * offline lead to a Wi-Fi settings dialog.
 */
package hu.obratix.modules.view.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import hu.obratix.R;
import hu.obratix.android.http.ObratixHttpStatus;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.util.file.LatLongUtil;
import hu.obratix.android.view.BaseFragmentActivity;
import hu.obratix.android.view.interfaces.ObratixLocationListener;
import hu.obratix.android.view.util.interfaces.IMapUtil;
import hu.obratix.core.intf.LatLongItem;
import hu.obratix.institution.vo.InstitutionListItemVO;
import hu.obratix.modules.view.client.places.IPlaceListOnMapView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import roboguice.RoboGuice;

public class MapUtilOld implements IMapUtil {
    /**
     * Mirrors the result of the last provider check that was allowed to register updates; a check
     * with updateStateAndRequest false leaves it untouched.
     */
    boolean isLocationToolOn = false;
    /**
     * Latest fix from the listener; it is null until the first onLocationChanged, so getDistance
     * returns null until then.
     */
    Location myLocation;
    // Destination to navigate to as soon as a location fix becomes available
    LatLng placeOnMapWhenWaiting;
    private Activity activity;
    private BaseFragmentActivity<?, ?> baseFragmentActivity;
    private LocationListener locationListener = null;
    private LocationManager locationManager;
    /**
     * The location dialog most recently shown, kept so runDialog can dismiss it before showing
     * another.
     */
    private AlertDialog locationDialog;

    public MapUtilOld(Activity activity) {
        this.activity = activity;

        if (activity instanceof BaseFragmentActivity) {
            this.baseFragmentActivity = (BaseFragmentActivity<?, ?>) activity;
        }

        // The activity also receives ObratixLocationListener callbacks if it implements that
        // interface.
        this.locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

        // A new fix replaces myLocation and may finish a pending navigation; any provider change
        // retries the pending navigation.
        this.locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                try {
                    // Null on the first fix, because there is no earlier location to measure from.
                    Double dist = null;

                    Log.i(getClass().getSimpleName(), "LOC CHANGED " + location.getProvider());
                    Log.i(getClass().getSimpleName(),
                            " - valtozott: " + location.getLatitude() + "/" + location.getLongitude());

                    // Distance from the previous fix to this one, taken before myLocation is
                    // overwritten.
                    if (MapUtilOld.this.myLocation != null) {
                        dist = LatLongUtil.getDistance(
                                MapUtilOld.this.myLocation.getLatitude(), MapUtilOld.this.myLocation.getLongitude(),
                                location.getLatitude(), location.getLongitude());
                    }

                    MapUtilOld.this.myLocation = location;

                    if (activity instanceof ObratixLocationListener) {
                        ((ObratixLocationListener) activity).onLocationChanged(dist);
                    }

                    // The destination is cleared before the route starts, so a later fix does not
                    // open it again.
                    if (location != null && MapUtilOld.this.placeOnMapWhenWaiting != null) {
                        double destLatitude = MapUtilOld.this.placeOnMapWhenWaiting.latitude;
                        double destLongtitude = MapUtilOld.this.placeOnMapWhenWaiting.longitude;

                        MapUtilOld.this.placeOnMapWhenWaiting = null;

                        final Intent navigationIntent =
                                new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://maps.google.com/maps?saddr=" + location.getLatitude() + "," +
                                                location.getLongitude() + "&daddr=" + destLatitude + "," +
                                                destLongtitude));

                        activity.startActivity(navigationIntent);
                    }

                } catch (Exception ex) {
                    // Errors in the callback are only printed and do not propagate to whatever
                    // delivered the update.
                    ex.printStackTrace();
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                // Provider changes retry a pending destination with updateStateAndRequest true,
                // which registers the listener again and may show the dialog again; runDialog
                // replaces any dialog already open.
                if (MapUtilOld.this.placeOnMapWhenWaiting != null) {
                    navigateToPoi(true, MapUtilOld.this.placeOnMapWhenWaiting);
                }
            }

            @Override
            public void onProviderEnabled(String provider) {
                if (MapUtilOld.this.placeOnMapWhenWaiting != null) {
                    navigateToPoi(true, MapUtilOld.this.placeOnMapWhenWaiting);
                }
            }

            @Override
            public void onProviderDisabled(String provider) {
                if (MapUtilOld.this.placeOnMapWhenWaiting != null) {
                    navigateToPoi(true, MapUtilOld.this.placeOnMapWhenWaiting);
                }
            }
        };
    }

    /**
     * Fallbacks run in this order: the latest fix; if no network or GPS provider is enabled,
     * remember the destination and ask the user to enable location; otherwise the last known
     * location of the best enabled fine-accuracy provider; if there is none, remember the
     * destination and show the waiting dialog. Example: a fix at 47.5/19.0 and a destination at
     * 47.6/19.1 open saddr=47.5,19.0&daddr=47.6,19.1.
     */
    public void navigateToPoi(boolean updateStateAndRequest, LatLng placeOnMap) {
        LatLng myPlace = null;

        double destLatitude = placeOnMap.latitude;
        double destLongtitude = placeOnMap.longitude;

        if (this.myLocation != null) {
            final Intent navigationIntent =
                    new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + this.myLocation.getLatitude() + "," +
                            this.myLocation.getLongitude() + "&daddr=" + destLatitude + "," +
                            destLongtitude));

            this.activity.startActivity(navigationIntent);

        } else if (myPlace != null) {
            double myLatitude = myPlace.latitude;
            double myLongtitude = myPlace.longitude;

            final Intent navigationIntent =
                    new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + myLatitude + "," +
                            myLongtitude + "&daddr=" + destLatitude + "," +
                            destLongtitude));

            this.activity.startActivity(navigationIntent);
        } else if (this.myLocation == null && !checkProviderStatus(updateStateAndRequest, false)) {
            // With updateStateAndRequest true, the failed check has still updated
            // isLocationToolOn, and the saved destination waits for a later retry or fix.
            this.placeOnMapWhenWaiting = placeOnMap;
            runDialog(1);
        } else {
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            criteria.setAltitudeRequired(false);
            Location location = this.locationManager.getLastKnownLocation(this.locationManager.getBestProvider(criteria, true));

            if (location != null) {
                final Intent navigationIntent =
                        new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + location.getLatitude() + "," +
                                location.getLongitude() + "&daddr=" + destLatitude + "," +
                                destLongtitude));

                this.activity.startActivity(navigationIntent);
            } else {
                // Left for onLocationChanged, which navigates and clears it when a fix arrives.
                this.placeOnMapWhenWaiting = placeOnMap;
                runDialog(2);
            }
        }
    }

    /**
     * reason 1 means no usable provider; reason 2 means providers are enabled but no fix exists
     * yet.
     */
    private void runDialog(int reason) {
        // Provider callbacks can call navigateToPoi repeatedly, and dismissing the previous dialog
        // keeps only one on screen.
        if (this.locationDialog != null && this.locationDialog.isShowing()) {
            this.locationDialog.dismiss();
        }
        AlertDialog.Builder theBuilder = new AlertDialog.Builder(this.activity);

        if (reason == 1) {
            theBuilder.setMessage(R.string.msg_allow_locating_hard);
            theBuilder.setPositiveButton(R.string.btn_enable, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    MapUtilOld.this.activity.startActivityForResult(i, 1);
                }
            });
            theBuilder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Cancel drops the pending destination, so no route opens later.
                    MapUtilOld.this.placeOnMapWhenWaiting = null;
                    dialog.dismiss();
                }
            });
        } else if (reason == 2) {
            theBuilder.setMessage(R.string.msg_waiting_location_data);
            theBuilder.setPositiveButton(R.string.btn_local_settings, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    MapUtilOld.this.activity.startActivityForResult(i, 1);
                }
            });
            theBuilder.setNegativeButton(R.string.btn_waiting, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Only dismisses the dialog; the pending destination stays, so the listener
                    // can still navigate.
                    dialog.dismiss();
                }
            });
        }

        AlertDialog alert = theBuilder.create();
        this.locationDialog = alert;
        alert.show();
    }

    /**
     * Used for activities that lack showDecision; OK opens Wi-Fi settings with request code 50,
     * and cancel just closes the dialog.
     */
    private void showWifiDialog() {
        AlertDialog.Builder theBuilder = new AlertDialog.Builder(this.activity);
        theBuilder.setMessage(R.string.msg_offline_mode_go_to_wifi);
        theBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent i = new Intent(Settings.ACTION_WIFI_SETTINGS);
                MapUtilOld.this.activity.startActivityForResult(i, 50);
            }
        });
        theBuilder.setNegativeButton(R.string.btn_cancel, null);
        theBuilder.create().show();
    }

    /**
     * Returns true if any enabled provider qualifies: network always does, GPS only when
     * networkIsOnlyGood is false. With updateStateAndRequest, it registers the listener on each
     * qualifying provider every 6000 ms with zero minimum distance and records the result in
     * isLocationToolOn. Example: with only gps enabled and networkIsOnlyGood true, the result is
     * false.
     */
    private boolean checkProviderStatus(boolean updateStateAndRequest, boolean networkIsOnlyGood) {
        boolean isEnabled = false;

        List<String> locProvs = this.locationManager.getProviders(true);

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

        if (updateStateAndRequest) {
            this.isLocationToolOn = isEnabled;
        }

        return isEnabled;
    }

    @Override
    public void onStop() {
        if (this.locationListener != null) {
            // One removeUpdates call clears every provider registration, since all of them share
            // this listener.
            this.locationManager.removeUpdates(this.locationListener);
        }
    }

    @Override
    public void onResume() {
        // Calls requestLocationUpdates directly on every provider, enabled or not, every 6000 ms,
        // so location permission must already be granted when this runs.
        if (this.locationListener != null) {
            List<String> list = this.locationManager.getProviders(false);
            for (String providor : list) {
                this.locationManager.requestLocationUpdates(providor, 6000, 0, this.locationListener);
            }
        }
    }

    public Double getDistance(LatLongItem poi) {
        // Null when the point lacks a coordinate or no fix has arrived yet.
        return (poi.getLatitude() != null && poi.getLongitude() != null && this.myLocation != null) ?
                LatLongUtil.getDistance(poi.getLatitude(), poi.getLongitude(),
                        Double.valueOf(this.myLocation.getLatitude()),
                        Double.valueOf(this.myLocation.getLongitude()))
                : null;
    }

    public Location getOwnLocation() {
        return this.myLocation;
    }

    public void showPlaceOnMap(InstitutionListItemVO anIntitution, String listTitle) {
        // Sends the institution wrapped in a one-element list as ACTIVITY_DATA, the same key and
        // shape that showPlaceListOnMap uses.
        if (ObratixHttpStatus.checkNetworkConnected(this.activity)) {
            List<InstitutionListItemVO> placeListData = new ArrayList<InstitutionListItemVO>();
            placeListData.add(anIntitution);

            // The target activity class is the runtime class of the RoboGuice binding for
            // IPlaceListOnMapView.
            final Class<? extends IPlaceListOnMapView> viewClass =
                    RoboGuice.getInjector(this.activity).getInstance(IPlaceListOnMapView.class).getClass();
            final Intent intent2 = new Intent(this.activity, viewClass);
            intent2.putExtra("ACTIVITY_DATA", (Serializable) placeListData);
            intent2.putExtra("placeListOnMapView", listTitle);
            this.activity.startActivity(intent2);
        } else if (!(this.activity instanceof BaseFragmentActivity)) {
            // Activities that are not BaseFragmentActivity lack showDecision, so they get the
            // local Wi-Fi dialog; the others show their own decision dialog, which leads to the
            // same settings screen with request code 50.
            showWifiDialog();
        } else {

            ((BaseFragmentActivity) this.activity).showDecision(R.string.msg_offline_mode_go_to_wifi,
                    new ICallback() {
                        public void callback() {
                            Intent i = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            MapUtilOld.this.activity.startActivityForResult(i, 50);
                        }
                    });

        }
    }

    public void showPlaceListOnMap(List<InstitutionListItemVO> anIntitutionList, String listTitle) {
        if (ObratixHttpStatus.checkNetworkConnected(this.activity)) {
            // The caller's list itself is put into the intent, so it must be Serializable for the
            // cast to succeed.
            List<InstitutionListItemVO> placeListData = anIntitutionList;

            final Class<? extends IPlaceListOnMapView> viewClass2 =
                    RoboGuice.getInjector(this.activity).getInstance(IPlaceListOnMapView.class).getClass();
            final Intent intent = new Intent(this.activity, viewClass2);
            intent.putExtra("ACTIVITY_DATA", (Serializable) placeListData);
            intent.putExtra("placeListOnMapView", listTitle);
            this.activity.startActivity(intent);
        } else if (!(this.activity instanceof BaseFragmentActivity)) {
            showWifiDialog();
        } else {

            ((BaseFragmentActivity) this.activity).showDecision(R.string.msg_offline_mode_go_to_wifi,
                    new ICallback() {
                        public void callback() {
                            Intent i = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            MapUtilOld.this.activity.startActivityForResult(i, 50);
                        }
                    });
        }
    }
}
