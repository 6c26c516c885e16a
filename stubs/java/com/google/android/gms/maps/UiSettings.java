/* Stand-in for the Google Maps Android API (UiSettings): not the real library. */
package com.google.android.gms.maps;

public class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }
}
