/*
 * Empty serializable class holding only its serial version id and no fields.
 */
package hu.obratix.calendar;

import java.io.Serializable;

public class CalendarData implements Serializable{
	private static final long serialVersionUID = -8762576755696609450L;
	
}
