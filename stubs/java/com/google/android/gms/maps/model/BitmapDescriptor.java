/* Stand-in for the Google Maps Android API (BitmapDescriptor): not the real library. */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
