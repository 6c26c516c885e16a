/* Stand-in for the Google Maps Android API (Marker): not the real library. */
package com.google.android.gms.maps.model;

public final class Marker {
    private LatLng position;
    private String title;
    private final String snippet;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    /**
     * Does nothing here. The Maps API opens the marker's info window.
     */
    public void showInfoWindow() {
    }
}
