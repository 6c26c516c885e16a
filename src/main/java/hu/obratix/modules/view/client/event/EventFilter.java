/*
 * Carries the event list criteria: a title, categories, a date range, a favourites flag and a
 * point with a radius. All are wrapper types, so null marks a value that was never set.
 */
package hu.obratix.modules.view.client.event;

import hu.obratix.android.view.list.AsyncFilter;

import java.util.List;

/**
 * Event list filter; dates are epoch milliseconds and the radius is in kilometres.
 */
public class EventFilter implements AsyncFilter {

    private static final long serialVersionUID = 197715129477553775L;

    private String title;
    /**
     * Stored as given, not copied, so later changes to the caller's list show through.
     */
    private List<Long> categories;
    private Long eventDate;
    private Long eventDateEnd;
    /**
     * A Boolean, so besides true and false it is null when never set.
     */
    private Boolean isFavouriteScreen;
    /**
     * Together with poiLongitude forms the centre for the radius; neither is checked against the
     * other here.
     */
    private Double poiLatitude;
    private Double poiLongitude;
    /**
     * Whole units only, being a Long.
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

    public Long getEventDate() {
        return eventDate;
    }

    public void setEventDate(Long eventDate) {
        this.eventDate = eventDate;
    }

    public Long getEventDateEnd() {
        return eventDateEnd;
    }

    public void setEventDateEnd(Long eventDateEnd) {
        this.eventDateEnd = eventDateEnd;
    }

    public Boolean getIsFavouriteScreen() {
        return isFavouriteScreen;
    }

    public void setIsFavouriteScreen(Boolean isFavouriteScreen) {
        this.isFavouriteScreen = isFavouriteScreen;
    }

    public Double getPoiLatitude() {
        return poiLatitude;
    }

    public void setPoiLatitude(Double poiLatitude) {
        this.poiLatitude = poiLatitude;
    }

    public Double getPoiLongitude() {
        return poiLongitude;
    }

    public void setPoiLongitude(Double poiLongitude) {
        this.poiLongitude = poiLongitude;
    }

    public Long getRadius() {
        return radius;
    }

    public void setRadius(Long radius) {
        this.radius = radius;
    }
}
