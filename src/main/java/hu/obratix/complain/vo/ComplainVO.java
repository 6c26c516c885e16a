/*
 * Serializable bean for a complaint as read back, holding its id, address, category, coordinates
 * and the list of its comments.
 */
package hu.obratix.complain.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Bejelentés a hozzászólásaival.
 */
public class ComplainVO implements Serializable {

    private static final long serialVersionUID = -5621845354530286036L;

    private Long id;
    private String address;
    private String category;
    /**
     * Latitude and longitude are boxed, so each may be null when a complaint has no location.
     */
    private Double latitude;
    private Double longitude;
    /**
     * Stored as given by the setter with no copy, so changes to the caller's list show here; it is
     * null until set.
     */
    private List<ComplainCommentVO> comments;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public List<ComplainCommentVO> getComments() {
        return comments;
    }

    public void setComments(List<ComplainCommentVO> comments) {
        this.comments = comments;
    }
}
