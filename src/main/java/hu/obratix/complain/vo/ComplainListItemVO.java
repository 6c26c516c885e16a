/*
 * ListItem bean for one row of the complaint list, holding an id, a display name, a numeric
 * creation time and a numeric photo reference.
 */
package hu.obratix.complain.vo;

import hu.obratix.core.intf.ListItem;

/**
 * Bejelentéslista eleme.
 */
public class ComplainListItemVO implements ListItem {

    private static final long serialVersionUID = -5339649103669235032L;

    private Long id;
    private String name;
    private Long createDate;
    /**
     * Photo given as a number rather than image data.
     */
    private Long photo;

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

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public Long getPhoto() {
        return photo;
    }

    public void setPhoto(Long photo) {
        this.photo = photo;
    }
}
