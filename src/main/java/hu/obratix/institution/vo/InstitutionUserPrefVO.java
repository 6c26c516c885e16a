/*
 * One user preference for one institution: the institution by id, a visibility value, a
 * modification time and a device id, all held as plain fields with getters and setters.
 */
package hu.obratix.institution.vo;

import hu.obratix.event.enumeration.ItemVisibility;

import java.io.Serializable;

/**
 * A felhasználó beállítása egy intézményhez (kedvenc, rejtett).
 */
public class InstitutionUserPrefVO implements Serializable {

    private static final long serialVersionUID = 9148111385374619252L;

    private Long institution;
    private ItemVisibility visibility;
    /**
     * A plain Long; this class neither fills nor compares it, so any ordering by time is left to
     * the code that reads it.
     */
    private Long lastModTime;
    private String deviceId;

    public Long getInstitution() {
        return institution;
    }

    public void setInstitution(Long institution) {
        this.institution = institution;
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

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
