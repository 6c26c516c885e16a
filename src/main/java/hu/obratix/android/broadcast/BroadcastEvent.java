/*
 * Serializable message that BroadcastHelper carries as an intent extra: an event type string plus
 * an arbitrary serializable parameter whose meaning depends on that type.
 */
package hu.obratix.android.broadcast;

import java.io.Serializable;

public class BroadcastEvent implements Serializable{
	
	private static final long serialVersionUID = 4127856218804324370L;
		
	/**
	 * Event type names to place in eventType.
	 */
	public static final String EVENT_SYNC_STATUS = "EVENT_SYNC_STATUS";
	public static final String EVENT_MSG_CHANGE = "EVENT_MSG_CHANGE";
	public static final String EVENT_TOAST = "EVENT_TOAST";
	public static final String EVENT_NETWORK_STATUS = "EVENT_NETWORK_STATUS";
	public static final String EVENT_USER_DIALOG = "EVENT_USER_DIALOG";
	
	/**
	 * Dialog kinds sent as the first element of the String array parameter of a user-dialog event,
	 * as ObratixUserErrorHandler builds it.
	 */
	public static final String DIALOG_TYPE_ERROR = "DIALOG_TYPE_ERROR";
	public static final String DIALOG_TYPE_WARNING = "DIALOG_TYPE_WARNING";
	public static final String DIALOG_TYPE_OFFLINE_ALERT = "DIALOG_TYPE_OFFLINE_ALERT";
	
	
	private String eventType;
	private Serializable parameter;
	
	/**
	 * Leaves both fields null until the setters fill them.
	 */
	public BroadcastEvent(){}	

	public BroadcastEvent(String eventType, Serializable parameter) {
		super();
		this.eventType = eventType;
		this.parameter = parameter;
	}

	public String getEventType() {
		return eventType;
	}
	public void setEventType(String eventType) {
		this.eventType = eventType;
	}
	public Serializable getParameter() {
		return parameter;
	}
	public void setParameter(Serializable parameter) {
		this.parameter = parameter;
	}	
	
	
}
