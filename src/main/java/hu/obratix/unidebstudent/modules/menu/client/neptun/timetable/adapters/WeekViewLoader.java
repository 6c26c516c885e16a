package hu.obratix.unidebstudent.modules.menu.client.neptun.timetable.adapters;

import java.util.Calendar;
import java.util.List;

/**
 * A simple event loader. Because the week view does not know how to handle asynchronous loading, we
 * have to implement that.
 */
public interface WeekViewLoader {

    /**
     * Callback triggered when a period is requested to be loaded.
     * @param periodIndex The index of the requested period (i.e. 0 for this week, 1 for next week, -1 for last week).
     * @return A list of the events that occurred within that period.
     */
    List<? extends WeekViewEvent> onLoad(int periodIndex);

    /**
     * Converts a normal Calendar object to the "period" index in which the week view requests the events.
     * @param instance The calendar to convert.
     * @return The period index of the given calendar.
     */
    double toWeekViewPeriodIndex(Calendar instance);

}
