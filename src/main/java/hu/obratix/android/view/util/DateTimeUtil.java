/*
 * Turns epoch-millisecond Long values into display strings in the default time zone, returning an
 * empty string for null input. Single dates use shared static formatters. Interval methods pick,
 * for each endpoint, a date-only or a date-and-time form depending on whether it falls exactly at
 * midnight, and shorten same-day intervals. The today checks compare days as yyyy.MM.dd strings;
 * these are zero-padded with the year first, so equality means the same day and string order
 * matches date order.
 */
package hu.obratix.android.view.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

@SuppressLint("SimpleDateFormat")
public class DateTimeUtil {
    protected static final String DATE_TIME_PATTERN = "yyyy.MM.dd HH:mm";
    protected static final String DATE_PATTERN = "yyyy.MM.dd";
    protected static final String TIME_PATTERN = "HH:mm";
    protected static final String TEXT_DATE_PATTERN = "MMM dd.";

    /**
     * Built once and shared by every call; the MMM patterns use the default locale's month
     * abbreviations.
     */
    protected static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat(DATE_TIME_PATTERN);
    protected static final SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN);
    protected static final SimpleDateFormat timeFormat = new SimpleDateFormat(TIME_PATTERN);
    protected static final SimpleDateFormat textDate = new SimpleDateFormat(TEXT_DATE_PATTERN);
    protected static final SimpleDateFormat textDateTime = new SimpleDateFormat(TEXT_DATE_PATTERN + " " + TIME_PATTERN);

    public static String formatTime(Long date) {
        return date != null ? timeFormat.format(new Date(date)) : "";
    }

    public static String formatDate(Long date) {
        return date != null ? dateFormat.format(new Date(date)) : "";
    }

    public static String formatDateTime(Long date) {
        return date != null ? dateTimeFormat.format(new Date(date)) : "";
    }

    public static String formatIntervalDayMonthYear(Long startDate, Long endDate) {
        String ret = "";

        // The pattern differs from DATE_PATTERN by the spaces and the trailing dot.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy. MM. dd.");

        String end = (endDate != null) ? fmt.format(new Date(endDate)) : "";
        String start = (startDate != null) ? fmt.format(new Date(startDate)) : "";

        // If both dates are given they are joined with " - ", if only one is given it is returned
        // alone, and if neither is given the result is "".
        if (!start.equals("") && !end.equals("")) {
            ret = start + " - " + end;
        } else if (!start.equals("") && end.equals("")) {
            ret = start;
        } else if (start.equals("") && !end.equals("")) {
            ret = end;
        }

        return ret;
    }

    public static String formatIntervalDate(Long startDate, Long endDate, boolean shortTextMode) {
        String ret = "";

        // 'From' part
        if (startDate != null) {
            ret += formatDateDisplay(startDate, shortTextMode);
        }

        // Compares end and start at day precision; with a null start, start is "", which never
        // equals a formatted end, so the end is always shown in full.
        SimpleDateFormat fmt = new SimpleDateFormat(DATE_PATTERN);
        String end = (endDate != null) ? fmt.format(new Date(endDate)) : "";
        String start = (startDate != null) ? fmt.format(new Date(startDate)) : "";

        // 'To' part
        if (endDate != null && !end.equals(start)) {
            if (startDate != null) {
                ret += " - ";
            }
            ret += formatDateDisplay(endDate, shortTextMode);
        } else if (endDate != null && end.equals(start)) {
            // Same day: only the end time is appended, if it differs and is not midnight
            SimpleDateFormat fmt2 = new SimpleDateFormat(DATE_TIME_PATTERN);
            String end_full = (endDate != null) ? fmt2.format(new Date(endDate)) : "";
            String start_full = (startDate != null) ? fmt2.format(new Date(startDate)) : "";

            // Nothing is appended when the end equals the start to the minute or falls at
            // midnight.
            if (!end_full.equals(start_full) && !timeFormat.format(new Date(endDate)).equals("00:00")) {
                ret += " - ";
                ret += timeFormat.format(new Date(endDate));
            }
        }

        return ret;
    }

    private static String formatDateDisplay(Long date, boolean text) {
        Calendar cal = GregorianCalendar.getInstance();
        cal.setTimeInMillis(date);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        // Seconds are ignored, so 00:00:30 still counts as midnight.
        boolean zeroHour = (hour == 0 && minute == 0);

        SimpleDateFormat fmt = text ? (zeroHour ? textDate : textDateTime) : (zeroHour ? dateFormat : dateTimeFormat);
        // The Long is passed straight to DateFormat.format, which treats a Number as epoch
        // milliseconds.
        return fmt.format(date);
    }

    public static boolean todayIsLast(Long startDate, Long endDate) {

        boolean result = true;

        SimpleDateFormat fmt = new SimpleDateFormat(DATE_PATTERN);

        // Full date string in current timezone
        String today = fmt.format(new Date());
        Date now = new Date();

        // The end is used only while it has not yet passed; an end at 08:00 today checked at 10:00
        // falls through to the start check.
        if (endDate != null && now.getTime() <= endDate) {
            String end = fmt.format(new Date(endDate));

            if (!today.equals(end)) {
                result = false;
            }
        } else if (startDate != null) {
            String start = fmt.format(new Date(startDate));

            if (!today.equals(start)) {
                result = false;
            }
        } else {
            // If both dates are null, today is never the last day.
            result = false;
        }

        return result;
    }

    /**
     * Decides whether today (with day precision) falls into the given interval.
     *
     * @param startDate start of the interval
     * @param endDate end of the interval, may be null
     * @return True if today is inside the interval.
     */
    public static boolean todayInIntervall(Long startDate, Long endDate) {

        boolean result = true;

        SimpleDateFormat fmt = new SimpleDateFormat(DATE_PATTERN);

        // Full date string in current timezone
        String today = fmt.format(new Date());

        String start = (startDate != null) ? fmt.format(new Date(startDate)) : "";

        if (endDate != null && startDate != null) {
            String end = fmt.format(new Date(endDate));

            // Both bounds are inclusive at day precision; an interval from 23:00 yesterday to
            // 01:00 today still counts today as inside.
            if (end.compareTo(today) < 0 ||
                    today.compareTo(start) < 0
                    ) {
                result = false;
            }
        } else if (startDate != null) {

            if (!today.equals(start)) {
                result = false;
            }
        } else {
            // A null start gives false even when an end is given.
            result = false;
        }

        return result;
    }

}
