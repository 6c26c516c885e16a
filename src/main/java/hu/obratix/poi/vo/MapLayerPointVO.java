/*
 * One identified point of a map layer, with nullable coordinates; MapLayerVO keeps these points in
 * its list.
 */
package hu.obratix.poi.vo;

import java.io.Serializable;

/**
 * Térképréteg egy pontja.
 */
public class MapLayerPointVO implements Serializable {

    private static final long serialVersionUID = -8230745054869464829L;

    /**
     * Wrapper type, so a point built in code has no id until one is set.
     */
    private Long id;
    private Double latitude;
    private Double longitude;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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
