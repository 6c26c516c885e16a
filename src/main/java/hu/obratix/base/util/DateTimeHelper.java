package hu.obratix.base.util;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Napokkal kapcsolatos segédmetódusok.
 */
public class DateTimeHelper {

    /** Fix dátumú magyar munkaszüneti napok (MM-dd). */
    private static final List<String> HOLIDAYS = Arrays.asList("01-01", "03-15", "05-01", "08-20", "10-23", "11-01",
            "12-25", "12-26");

    /**
     * Without irregular: the Calendar.DAY_OF_WEEK of cal. With irregular: the Calendar.DAY_OF_WEEK
     * of a public holiday in cal's week, or 0 if the week has none.
     */
    public static int getDayOfWeek(Calendar cal, boolean irregular) {
        if (!irregular) {
            return cal.get(Calendar.DAY_OF_WEEK);
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.US);
        Calendar day = (Calendar) cal.clone();
        for (int d = Calendar.SUNDAY; d <= Calendar.SATURDAY; d++) {
            day.set(Calendar.DAY_OF_WEEK, d);
            if (HOLIDAYS.contains(format.format(day.getTime()))) {
                return d;
            }
        }
        return 0;
    }

    /**
     * Calendar.DAY_OF_WEEK to DayOfWeek.order: Monday is 0, Sunday is 6.
     */
    public static int convertDayOfWeekToEnum(int calendarDayOfWeek) {
        return (calendarDayOfWeek + 5) % 7;
    }
}
