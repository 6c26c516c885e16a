/*
 * Carries the institution list criteria: text and place fields, a parent institution, a discount
 * category, three flags and a point with a radius. The flags are primitive booleans and start
 * false, while every other field starts null.
 */
package hu.obratix.modules.view.client.institution;

import hu.obratix.android.view.list.AsyncFilter;

import java.util.List;

/**
 * Institution list filter; the radius is in kilometres.
 */
public class InstitutionFilter implements AsyncFilter {

    private static final long serialVersionUID = 4471974633483012623L;

    private String title;
    /**
     * Stored as given, without a copy.
     */
    private List<Long> categories;
    private String city;
    private Long parentInstitution;
    private String drCardDiscountCategory;
    /**
     * False unless set; it is only stored here, and how categories combine is decided by the
     * filter's reader.
     */
    private boolean andMode;
    private boolean openOnly;
    /**
     * Starts false; latitude, longitude and radius are stored whatever its value.
     */
    private boolean filterDistance;
    private Double latitude;
    private Double longitude;
    /**
     * A Long, so only whole kilometres fit.
     */
    private Long radius;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Long> getCategories() {
        return categories;
    }

    public void setCategories(List<Long> categories) {
        this.categories = categories;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Long getParentInstitution() {
        return parentInstitution;
    }

    public void setParentInstitution(Long parentInstitution) {
        this.parentInstitution = parentInstitution;
    }

    public String getDrCardDiscountCategory() {
        return drCardDiscountCategory;
    }

    public void setDrCardDiscountCategory(String drCardDiscountCategory) {
        this.drCardDiscountCategory = drCardDiscountCategory;
    }

    public boolean isAndMode() {
        return andMode;
    }

    public void setAndMode(boolean andMode) {
        this.andMode = andMode;
    }

    public boolean isOpenOnly() {
        return openOnly;
    }

    public void setOpenOnly(boolean openOnly) {
        this.openOnly = openOnly;
    }

    public boolean isFilterDistance() {
        return filterDistance;
    }

    public void setFilterDistance(boolean filterDistance) {
        this.filterDistance = filterDistance;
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

    public Long getRadius() {
        return radius;
    }

    public void setRadius(Long radius) {
        this.radius = radius;
    }
}
