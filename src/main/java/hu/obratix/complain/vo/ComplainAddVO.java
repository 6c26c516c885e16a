/*
 * Serializable bean holding a new complaint to submit: address, category, the first comment, an
 * optional image as Base64 text, coordinates and the notifier's email address. Every field starts
 * as null and is filled only through its setter.
 */
package hu.obratix.complain.vo;

import java.io.Serializable;

/**
 * Új bejelentés.
 */
public class ComplainAddVO implements Serializable {

    /**
     * A fixed version id keeps serialized forms compatible until the class layout changes
     * incompatibly.
     */
    private static final long serialVersionUID = 6324314969955865290L;

    private String address;
    private String category;
    private String firstComment;
    /**
     * Image carried as Base64 text rather than raw bytes.
     */
    private String imageBase64;
    /**
     * Latitude and longitude are boxed so that a complaint without a location can leave them null.
     */
    private Double latitude;
    private Double longitude;
    private String notifierEmail;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getFirstComment() {
        return firstComment;
    }

    public void setFirstComment(String firstComment) {
        this.firstComment = firstComment;
    }

    public String getImageBase64() {
        return imageBase64;
    }

    public void setImageBase64(String imageBase64) {
        this.imageBase64 = imageBase64;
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

    public String getNotifierEmail() {
        return notifierEmail;
    }

    public void setNotifierEmail(String notifierEmail) {
        this.notifierEmail = notifierEmail;
    }
}
