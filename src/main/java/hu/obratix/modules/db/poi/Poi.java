/*
 * ORMLite mapping of the Poi table: contact details, description, coordinates, a photo document id
 * and a rating. Each is a nullable column with a plain getter and setter. Other tables refer to a
 * poi by this id, as BusinessHours does with its poi column.
 */
package hu.obratix.modules.db.poi;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import hu.obratix.core.intf.IsomBean;

import java.io.Serializable;

/**
 * Point of interest; photo is a document id.
 */
@DatabaseTable(tableName = "Poi")
public class Poi implements IsomBean<Long>, Serializable {

    private static final long serialVersionUID = -1072317027253178576L;

    /**
     * Caller-assigned primary key; ORMLite does not generate it, and BusinessHours.poi refers to
     * it.
     */
    @DatabaseField(id = true)
    private Long id;

    @DatabaseField
    private String name;

    /**
     * A single free-text address column, not split into parts.
     */
    @DatabaseField
    private String address;

    @DatabaseField
    private String email;

    /**
     * Phone and fax are text, so any formatting in them is kept as given.
     */
    @DatabaseField
    private String phone;

    @DatabaseField
    private String fax;

    /**
     * Website kept as a plain string; nothing checks that it is a valid URL.
     */
    @DatabaseField
    private String website;

    @DatabaseField
    private String description;

    /**
     * Latitude and longitude are separate nullable Doubles, so a poi may be stored without a
     * position.
     */
    @DatabaseField
    private Double latitude;

    @DatabaseField
    private Double longitude;

    @DatabaseField
    private Long photo;

    /**
     * Nullable Float; this class sets no range for it.
     */
    @DatabaseField
    private Float rating;

    @Override
    public Long getId() {
        return id;
    }

    @Override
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
}
