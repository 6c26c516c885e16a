/*
 * A geographic point as two nullable Double coordinates. Either may be null when unset, so callers
 * must check before unboxing.
 */
package hu.obratix.poi.vo;

import java.io.Serializable;

/**
 * Földrajzi hely.
 */
public class LocationVO implements Serializable {

    private static final long serialVersionUID = -3873553174076790601L;

    private Double latitude;
    private Double longitude;

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
