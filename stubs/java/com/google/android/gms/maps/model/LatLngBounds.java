/* Stand-in for the Google Maps Android API (LatLngBounds): not the real library. */
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public LatLngBounds(LatLng southwest, LatLng northeast) {
    }
}
