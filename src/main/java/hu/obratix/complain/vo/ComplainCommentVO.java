/*
 * Serializable bean for one comment shown under a complaint: creation time, text, image reference
 * and author name, with every field null until set.
 */
package hu.obratix.complain.vo;

import java.io.Serializable;

/**
 * Bejelentés egy hozzászólása.
 */
public class ComplainCommentVO implements Serializable {

    private static final long serialVersionUID = -4470086162613919379L;

    /**
     * Stored as a number rather than a Date; this class does not fix its unit.
     */
    private Long createDate;
    private String description;
    /**
     * Holds a number rather than image data, so the picture itself must be fetched separately.
     */
    private Long image;
    private String user;

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getImage() {
        return image;
    }

    public void setImage(Long image) {
        this.image = image;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
