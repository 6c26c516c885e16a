package hu.obratix.unidebstudent.modules.menu.client.neptun.timetable.adapters;

import java.util.Calendar;

/**
 * One event of the week view, drawn on its start day from startTime to endTime.
 */
public class WeekViewEvent {

    private final String name;

    private final Calendar startTime;

    private final Calendar endTime;

    /**
     * The id is not kept: the view tells events apart by instance.
     */
    public WeekViewEvent(long id, String name, Calendar startTime, Calendar endTime) {
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getName() {
        return name;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public Calendar getEndTime() {
        return endTime;
    }
}
