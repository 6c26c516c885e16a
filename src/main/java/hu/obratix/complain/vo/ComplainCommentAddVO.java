/*
 * Serializable bean for a new comment on an existing complaint, holding the complaint's number,
 * the text and an optional Base64-encoded image.
 */
package hu.obratix.complain.vo;

import java.io.Serializable;

/**
 * Új hozzászólás egy bejelentéshez.
 */
public class ComplainCommentAddVO implements Serializable {

    private static final long serialVersionUID = 470674401493147536L;

    /**
     * Refers to the complaint by its numeric id rather than by a ComplainVO object.
     */
    private Long complain;
    private String description;
    /**
     * Image carried as Base64 text, or null when the comment has none.
     */
    private String imageBase64;

    public Long getComplain() {
        return complain;
    }

    public void setComplain(Long complain) {
        this.complain = complain;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageBase64() {
        return imageBase64;
    }

    public void setImageBase64(String imageBase64) {
        this.imageBase64 = imageBase64;
    }
}
