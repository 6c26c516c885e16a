/*
 * One rating as shown in a list: the author's user name, a text, an Integer value and a Long
 * rating date, all nullable.
 */
package hu.obratix.rating.vo;

import java.io.Serializable;

/**
 * Értékelés a listában.
 */
public class RatingListVO implements Serializable {

    private static final long serialVersionUID = 710184046593515120L;

    private String userName;
    private String description;
    /**
     * No range is enforced on the value here; it is null when unset.
     */
    private Integer value;
    /**
     * Long wrapper, null when unset; this class does not convert it.
     */
    private Long ratingDate;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    public Long getRatingDate() {
        return ratingDate;
    }

    public void setRatingDate(Long ratingDate) {
        this.ratingDate = ratingDate;
    }
}
