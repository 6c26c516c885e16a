/*
 * Basic data of a place: contact texts, coordinates, a photo reference, a rating and a favourite
 * flag. It implements LatLongItem and Serializable. Every field is a nullable wrapper or a String,
 * stored exactly as set, with no validation or derived values, so callers must treat each one as
 * possibly null.
 */
package hu.obratix.poi.vo;

import hu.obratix.core.intf.LatLongItem;

import java.io.Serializable;

/**
 * Hely (POI) alapadatai.
 */
public class PoiVO implements LatLongItem, Serializable {

    private static final long serialVersionUID = 2336061579580986006L;

    private Long id;
    private String name;
    private String address;
    private String email;
    private String phone;
    private String fax;
    private String website;
    private String description;
    /**
     * Nullable Double with no range check; latitude and longitude are set separately, so one can
     * be present without the other.
     */
    private Double latitude;
    private Double longitude;
    /**
     * A Long value, so it can only be a reference, not the picture itself.
     */
    private Long photo;
    /**
     * Float wrapper with no range enforced here; null when unset.
     */
    private Float rating;
    /**
     * Boolean wrapper: null stays distinct from false.
     */
    private Boolean isFavourite;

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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public Long getPhoto() {
        return photo;
    }

    public void setPhoto(Long photo) {
        this.photo = photo;
    }

    public Float getRating() {
        return rating;
    }

    public void setRating(Float rating) {
        this.rating = rating;
    }

    public Boolean getIsFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(Boolean isFavourite) {
        this.isFavourite = isFavourite;
    }
}
