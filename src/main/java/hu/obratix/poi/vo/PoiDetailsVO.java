/*
 * Extends the basic place data with a last-modification time, the place's image albums and its
 * business hours. Each is held as given and may be null.
 */
package hu.obratix.poi.vo;

import hu.obratix.institution.vo.BusinessHoursVO;

import java.util.List;

/**
 * Hely (POI) részletes adatai albumokkal és nyitvatartással.
 */
public class PoiDetailsVO extends PoiVO {

    private static final long serialVersionUID = -391309432587084629L;

    /**
     * Long value that this class neither sets nor compares.
     */
    private Long lastModTime;
    /**
     * Album list as supplied, with no copy made.
     */
    private List<AlbumVO> albums;
    private List<BusinessHoursVO> businessHours;

    public Long getLastModTime() {
        return lastModTime;
    }

    public void setLastModTime(Long lastModTime) {
        this.lastModTime = lastModTime;
    }

    public List<AlbumVO> getAlbums() {
        return albums;
    }

    public void setAlbums(List<AlbumVO> albums) {
        this.albums = albums;
    }

    public List<BusinessHoursVO> getBusinessHours() {
        return businessHours;
    }

    public void setBusinessHours(List<BusinessHoursVO> businessHours) {
        this.businessHours = businessHours;
    }
}
