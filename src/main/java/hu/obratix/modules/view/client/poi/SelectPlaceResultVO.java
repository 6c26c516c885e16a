/*
 * Holds a picked place's coordinates and address, set once in the constructor and read-only after
 * that; being Serializable, it travels as an intent extra, as ComplainDetailsView reads it.
 */
package hu.obratix.modules.view.client.poi;

import java.io.Serializable;

/**
 * The place chosen on SelectPlaceOnMapView.
 */
public class SelectPlaceResultVO implements Serializable {

    private static final long serialVersionUID = 2237569666315419092L;

    private Double latitude;
    private Double longitude;
    private String address;

    public SelectPlaceResultVO(Double latitude, Double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }
}
