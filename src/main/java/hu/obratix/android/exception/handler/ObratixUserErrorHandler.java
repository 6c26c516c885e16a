/*
 * Turns an error value into a user-facing message and broadcasts it as a user-dialog event. A
 * GeneralError maps to the resource key GeneralError.NAME and is shown as an error. Any other
 * value maps to ServerError_ plus its toString and is shown as a warning. OFFLINE_MODE instead
 * broadcasts an offline alert with no text.
 */
package hu.obratix.android.exception.handler;

import android.content.Context;

import hu.obratix.android.broadcast.BroadcastEvent;
import hu.obratix.android.broadcast.BroadcastHelper;
import hu.obratix.android.exception.GeneralError;
import hu.obratix.android.exception.interfaces.IGeneralErrorListener;
import hu.obratix.android.http.HttpClientContext;
import hu.obratix.android.prefs.LoginPrefs;

import java.io.Serializable;

import roboguice.RoboGuice;

public class ObratixUserErrorHandler implements IGeneralErrorListener {	

	@Override
	public void onError(Context context, Serializable error, String action) {		
		
		try {
		
			String resName = null;
			String dialogType = null;
			
			if(error instanceof GeneralError){
				resName = "GeneralError." + error.toString();
				dialogType = BroadcastEvent.DIALOG_TYPE_ERROR;
			} else{
				resName = "ServerError_" + error.toString();
				dialogType = BroadcastEvent.DIALOG_TYPE_WARNING;
			}
			
			System.out.println(resName);
			
			String key = "EVENT_USER_DIALOG";		
			if(error.equals(GeneralError.OFFLINE_MODE)){				
				BroadcastHelper.sendBroadcast(context, new BroadcastEvent(key, new String[] {BroadcastEvent.DIALOG_TYPE_OFFLINE_ALERT, null}));
			} else {			
				// getIdentifier returns 0 for an unknown key, and getString then throws, which
				// lands in the catch below, so a missing resource still produces a dialog that
				// shows the raw error text.
				final int resId = context.getResources().getIdentifier(resName, "string", context.getPackageName());
				final String text = context.getString(resId);
																
				
				// unauthorized with OAuth: reset the stored user and the client credentials instead of showing a dialog
				LoginPrefs prefs = new LoginPrefs();
				if(resName.equals("GeneralError.UNAUTHORIZED") && prefs.appUseOAuthAuthentication(context)){
					LoginPrefs loginPrefs = new LoginPrefs();
					loginPrefs.resetUserPrefs(context);
					
					HttpClientContext httpContext = RoboGuice.getInjector(context).getInstance(HttpClientContext.class); 
					httpContext.setCredentials();
				} else{
					BroadcastHelper.sendBroadcast(context, new BroadcastEvent(key, new String[] {dialogType, text}));
				}

			}

		} catch (Exception e) {
			// Fallback for any failure in the lookup: an error dialog whose text is the error's
			// toString. For example, an Integer 500 gives the key ServerError_500, and if that
			// resource is missing the dialog shows 500 with type ERROR rather than WARNING.
			BroadcastHelper.sendBroadcast(context, new BroadcastEvent("EVENT_USER_DIALOG", new String[] {BroadcastEvent.DIALOG_TYPE_ERROR, error.toString()}));
		}		

	}
}
