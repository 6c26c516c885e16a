/* Stand-in for the Google Maps Android API (CameraUpdate): not the real library; the stand-in map has no camera. */
package com.google.android.gms.maps;

public final class CameraUpdate {
    CameraUpdate() {
    }
}
