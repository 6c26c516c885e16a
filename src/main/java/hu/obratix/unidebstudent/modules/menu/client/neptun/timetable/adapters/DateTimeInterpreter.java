package hu.obratix.unidebstudent.modules.menu.client.neptun.timetable.adapters;

import java.util.Calendar;

/**
 * Turns dates and hours into display text. Hours may be 0 or 24, so an implementation must accept
 * both ends of the day.
 */
public interface DateTimeInterpreter {

    /**
     * From a given date, returns a string that represents the date in the format you want.
     *
     * @param date A date which we want to represent as a string.
     * @return The date as a string.
     */
    String interpretDate(Calendar date);

    /**
     * From a given hour, returns a string which represents this hour to be displayed along the left.
     *
     * @param hour Hour in 24-H format (includes possible values 0 and 24).
     * @return A string representing the hour (E.g 0, 14, 24, etc.).
     */
    String interpretTime(int hour);

}
