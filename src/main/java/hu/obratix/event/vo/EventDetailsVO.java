/*
 * Full view of one event, filled through setters and read through getters with no logic in
 * between. Besides its own id, name, address, text and link, it nests the hosting institution as a
 * list-row object and an album, lists the performers, and refers to a parent event only by id.
 */
package hu.obratix.event.vo;

import hu.obratix.institution.vo.InstitutionListItemVO;
import hu.obratix.poi.vo.AlbumVO;

import java.io.Serializable;
import java.util.List;

/**
 * Esemény részletes adatai.
 */
public class EventDetailsVO implements Serializable {

    private static final long serialVersionUID = 5074250086187961338L;

    private Long id;
    private String name;
    private String address;
    private String information;
    private String url;
    /**
     * Start and end are kept as Long numbers rather than Date objects, and the class does not
     * compare them, so an end before the start is stored as given.
     */
    private Long eventDate;
    private Long eventDateEnd;
    private InstitutionListItemVO institution;
    private AlbumVO album;
    /**
     * Only the parent event's id is kept, not the event object, so the parent must be fetched
     * separately; null means none was set.
     */
    private Long parentEvent;
    /**
     * The setter keeps the caller's list object itself, so later changes to that list show through
     * the getter.
     */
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getInformation() {
        return information;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public InstitutionListItemVO getInstitution() {
        return institution;
    }

    public void setInstitution(InstitutionListItemVO institution) {
        this.institution = institution;
    }

    public AlbumVO getAlbum() {
        return album;
    }

    public void setAlbum(AlbumVO album) {
        this.album = album;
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
