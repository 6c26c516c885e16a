/*
 * Sends and receives BroadcastEvent objects through the in-process LocalBroadcastManager, using
 * one action made of the package name plus a fixed suffix. A receiver registered with register
 * gets every event that sendBroadcast posts. It can check the action with isProjectBroadcast and
 * then unwrap the event with getProjectBroadcastCommand.
 */
package hu.obratix.android.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public class BroadcastHelper {
	
	private static final String BROADCAST_COMMAND = "BROADCAST_COMMAND";
	private static final String BROADCAST_INTENT_FILTER = "BROADCAST_INTENT";
	
	
	/**
	 * Returns the manager so the same receiver can later be unregistered through it.
	 */
	public static LocalBroadcastManager register(Context context, BroadcastReceiver bReceiver) {
		LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(context);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(context.getPackageName() + "." + BROADCAST_INTENT_FILTER);
		bManager.registerReceiver(bReceiver, intentFilter);
		return bManager;
	}
	public static void sendBroadcast(Context context, BroadcastEvent extra){
		Intent  intent = new Intent(context.getPackageName() + "." +BROADCAST_INTENT_FILTER);
		
		intent.putExtra(BROADCAST_COMMAND, extra);
		
		
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
	
	public static boolean isProjectBroadcast(Context context, Intent intent){
		return intent.getAction().equals(context.getPackageName() + "." + BROADCAST_INTENT_FILTER);
	}
	
	public static BroadcastEvent getProjectBroadcastCommand(Intent intent){
		// Yields null when the extra is absent, and throws ClassCastException if the extra holds
		// some other serializable type.
		return (BroadcastEvent)intent.getSerializableExtra(BROADCAST_COMMAND);
	}
	


}
