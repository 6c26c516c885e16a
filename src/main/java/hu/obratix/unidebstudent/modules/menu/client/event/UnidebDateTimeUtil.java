/*
 * Formats event timestamps (epoch milliseconds) as year.month.day text and counts whole days left
 * until a timestamp; all methods are static and share one formatter built from DATE_PATTERN.
 */
package hu.obratix.unidebstudent.modules.menu.client.event;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Class for date formatting.
 */
@SuppressLint("SimpleDateFormat")
public class UnidebDateTimeUtil  {

	/** The date pattern. */
	protected static final String DATE_PATTERN = "yyyy.MM.dd";
	
	/** The simple date format. */
	protected static final SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN);
	
	/**
	 * Formats a timestamp.
	 *
	 * @param date time stamp
	 * @return formatted date
	 */
	 
	public static String formatTime(final Long date) {
		if (date != null) {
			return dateFormat.format(new Date(date));
		}
		return "";
	}
	
	/**
	 * With both values set the result is "start - end"; with only an end set it is the empty
	 * string.
	 */
	public static String formatTime(final Long eventDateStart, final Long eventDateEnd) {
		if(eventDateStart != null && eventDateEnd != null){
			return dateFormat.format(new Date(eventDateStart))+" - "+ dateFormat.format(new Date(eventDateEnd));
		}else if(eventDateStart != null){
			return dateFormat.format(new Date(eventDateStart));
		}
		return "";
	}
	
	public static int dayToRemain(final  Long eventDateEnd) {
		long actual = new Date().getTime();
		// Integer division truncates toward zero: 36 hours ahead gives 1, 20 hours past gives 0,
		// and 30 hours past gives -1.
		long days = (eventDateEnd-actual) /  ((1000*60*60*24));
	    return (int) days;
	}
}
