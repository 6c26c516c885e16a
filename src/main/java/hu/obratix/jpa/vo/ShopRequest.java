/*
 * Shop search request: a center point, a radius, a list of brand category ids and a FilterType,
 * each a nullable field with a plain getter and setter and no validation.
 */
package hu.obratix.jpa.vo;

import hu.obratix.jpa.enumeration.FilterType;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Üzletkeresés egy pont körül.
 */
public class ShopRequest implements Serializable {

    private static final long serialVersionUID = 7509142267267708516L;

    private Double latitude;
    private Double longitude;
    /**
     * Stored as given, with no unit attached and no range check here.
     */
    private Double radius;
    /**
     * Declared as the concrete ArrayList, so a caller holding another List type must copy it into
     * an ArrayList before calling the setter.
     */
    private ArrayList<Long> brandCategoryIds;
    private FilterType filterType;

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

    public Double getRadius() {
        return radius;
    }

    public void setRadius(Double radius) {
        this.radius = radius;
    }

    public ArrayList<Long> getBrandCategoryIds() {
        return brandCategoryIds;
    }

    public void setBrandCategoryIds(ArrayList<Long> brandCategoryIds) {
        this.brandCategoryIds = brandCategoryIds;
    }

    public FilterType getFilterType() {
        return filterType;
    }

    public void setFilterType(FilterType filterType) {
        this.filterType = filterType;
    }
}
