package hu.obratix.modules.view.client.event;

import java.io.Serializable;

/**
 * Event saved for a notification; items are equal by id.
 */
public class NotificationEventListItem implements Serializable {

    private static final long serialVersionUID = 3051151842703645620L;

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
