/*
 * Serializable bean for sending one new piece of user feedback: a category, the comment text, a
 * device id, an e-mail address, a creation time and an element id, each with a plain getter and
 * setter.
 */
package hu.obratix.userfeedback.vo;

import java.io.Serializable;

/**
 * Új felhasználói visszajelzés.
 */
public class UserFeedbackAddVO implements Serializable {

    private static final long serialVersionUID = -63226479201577719L;

    /**
     * No field is validated here; any string, including null or empty, is stored as given.
     */
    private String category;
    private String comments;
    private String deviceId;
    private String email;
    /**
     * Boxed Longs, so unset values stay null; code that unboxes them into a long must check for
     * null first.
     */
    private Long createDate;
    private Long elementId;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public Long getElementId() {
        return elementId;
    }

    public void setElementId(Long elementId) {
        this.elementId = elementId;
    }
}
