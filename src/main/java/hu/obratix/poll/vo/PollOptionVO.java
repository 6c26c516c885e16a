/*
 * One answer choice of a poll. It carries display texts, an image reference and a link, a vote
 * count, whether the option was chosen, and the phone number and message used for voting by SMS.
 * All values are nullable wrappers or Strings kept exactly as set; nothing is computed here.
 */
package hu.obratix.poll.vo;

import java.io.Serializable;

/**
 * Szavazás egy válaszlehetősége.
 */
public class PollOptionVO implements Serializable {

    private static final long serialVersionUID = 4206136394721298952L;

    private Long id;
    private String text;
    private String description;
    private Long image;
    private String url;
    /**
     * Long wrapper, so a null count differs from zero votes.
     */
    private Long count;
    /**
     * Null when unknown, which is distinct from false.
     */
    private Boolean isChoosed;
    /**
     * Paired with smsText; each is set on its own and neither is checked.
     */
    private String smsPhoneNumber;
    private String smsText;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    public Boolean getIsChoosed() {
        return isChoosed;
    }

    public void setIsChoosed(Boolean isChoosed) {
        this.isChoosed = isChoosed;
    }

    public String getSmsPhoneNumber() {
        return smsPhoneNumber;
    }

    public void setSmsPhoneNumber(String smsPhoneNumber) {
        this.smsPhoneNumber = smsPhoneNumber;
    }

    public String getSmsText() {
        return smsText;
    }

    public void setSmsText(String smsText) {
        this.smsText = smsText;
    }
}
