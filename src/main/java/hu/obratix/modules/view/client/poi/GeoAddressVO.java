/*
 * Holds an address with its coordinates and its city, postal code and street parts. The
 * constructor takes only the coordinates and the full address; the three parts stay null until
 * set, and every field can be changed later.
 */
package hu.obratix.modules.view.client.poi;

import java.io.Serializable;

/**
 * An address and its coordinates; LocationUtil fills in whichever is missing.
 */
public class GeoAddressVO implements Serializable {

    private static final long serialVersionUID = -1577575247646169506L;

    private Double latitude;
    private Double longitude;
    private String address;
    private String city;
    private String postalCode;
    private String street;

    /**
     * Accepts nulls, and nothing checks that the address and the coordinates agree.
     */
    public GeoAddressVO(Double latitude, Double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
