/*
 * Compact event row for lists that meets ListItem through its id and name and adds dates, a
 * position, a group flag, the institution's name and performers. Compared with the details object
 * it reduces the institution to a name string and carries coordinates instead of an address.
 */
package hu.obratix.event.vo;

import hu.obratix.core.intf.ListItem;

import java.util.List;

/**
 * Eseménylista eleme.
 */
public class EventListItem implements ListItem {

    private static final long serialVersionUID = 4165122680342985802L;

    private Long id;
    private String name;
    private Long eventDate;
    private Long eventDateEnd;
    /**
     * Has latitude and longitude getters as in LatLongItem but no address getter, and the class
     * does not implement that interface; both values are boxed, so a missing position reads as
     * null.
     */
    private Double latitude;
    private Double longitude;
    /**
     * A boxed Boolean, so callers must handle null as well as true and false before unboxing.
     */
    private Boolean groupEvent;
    private String instName;
    /**
     * The parent event is referenced by id only, as in the details object.
     */
    private Long parentEvent;
    private List<PerformerVo> performerList;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public Boolean getGroupEvent() {
        return groupEvent;
    }

    public void setGroupEvent(Boolean groupEvent) {
        this.groupEvent = groupEvent;
    }

    public String getInstName() {
        return instName;
    }

    public void setInstName(String instName) {
        this.instName = instName;
    }

    public Long getParentEvent() {
        return parentEvent;
    }

    public void setParentEvent(Long parentEvent) {
        this.parentEvent = parentEvent;
    }

    public List<PerformerVo> getPerformerList() {
        return performerList;
    }

    public void setPerformerList(List<PerformerVo> performerList) {
        this.performerList = performerList;
    }
}
