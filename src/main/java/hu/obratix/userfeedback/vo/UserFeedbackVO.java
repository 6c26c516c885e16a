/*
 * Feedback entry as shown in lists: an id, a name and a creation time, exposed as a ListItem.
 */
package hu.obratix.userfeedback.vo;

import hu.obratix.core.intf.ListItem;

/**
 * Felhasználói visszajelzés.
 */
public class UserFeedbackVO implements ListItem {

    private static final long serialVersionUID = -8012278444074536084L;

    /**
     * Boxed Longs: id and createDate stay null until set, so callers must check before unboxing.
     */
    private Long id;
    private String name;
    private Long createDate;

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
}
