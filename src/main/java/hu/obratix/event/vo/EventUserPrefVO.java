/*
 * A serializable value object for one per-device event preference: the event and user it concerns,
 * its ItemVisibility, a last modification time and the device id. Its fields are only set and read
 * through plain accessors.
 */
package hu.obratix.event.vo;

import hu.obratix.event.enumeration.ItemVisibility;

import java.io.Serializable;

public class EventUserPrefVO implements Serializable {

    private Long id;

    private static final long serialVersionUID = 5732922623582632642L;

    /**
     * event and user are plain Long values rather than nested objects, and like every field here
     * they stay null until set.
     */
    private Long event;
    private ItemVisibility visibility;
    private Long lastModTime;
    private Long user;
    private String deviceId;


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public ItemVisibility getVisibility() {
        return visibility;
    }

    public void setVisibility(ItemVisibility visibility) {
        this.visibility = visibility;
    }

    public Long getLastModTime() {
        return lastModTime;
    }

    public void setLastModTime(Long lastModTime) {
        this.lastModTime = lastModTime;
    }

    public Long getUser() {
        return user;
    }

    public void setUser(Long user) {
        this.user = user;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Long getEvent() {
        return event;
    }

    public void setEvent(Long event) {
        this.event = event;
    }
}
