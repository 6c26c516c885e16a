/*
 * Holds the state of the event details screen: the event ID, a type and the loaded details, which
 * stay null until set.
 */
package hu.obratix.modules.view.client.event;

import hu.obratix.android.view.model.BaseModel;
import hu.obratix.event.vo.EventDetailsVO;

/**
 * Model of the event details screen.
 */
public class EventDetailsModel extends BaseModel {

    private static final long serialVersionUID = 2403199162166357664L;

    private Long eventId;
    private String type;
    private EventDetailsVO details;

    @Override
    public boolean isAsync() {
        // Returns true unconditionally, marking this model as asynchronous.
        return true;
    }

    public Long getEventId() {
        return eventId;
    }

    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public EventDetailsVO getDetails() {
        return details;
    }

    public void setDetails(EventDetailsVO details) {
        this.details = details;
    }
}
