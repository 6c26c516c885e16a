/*
 * Starts SyncServiceAndroid with a "sync" intent that carries the caller's flags and callback.
 */
package hu.obratix.modules.rest.serversync;

import android.content.Context;
import android.content.Intent;

import hu.obratix.android.service.AndroidOperations;
import hu.obratix.android.service.RestService;
import hu.obratix.android.util.callback.DefaultCallback;

import java.util.List;

public class SyncServiceOperations extends AndroidOperations {

	public static final String	USER_DATA_ONLY	= "USER_DATA_ONLY";

	public SyncServiceOperations(Context context) {
		super(context, SyncServiceAndroid.class);

	}

	public void sync(String flags, DefaultCallback<List<Boolean>> callback) {

		Intent intent = createIntent("sync", callback);
		intent.putExtra("flags", flags);
		// Passing USER_DATA_ONLY as flags limits the run to the preference steps; the progress
		// dialog is always suppressed.
		intent.putExtra(RestService.RestAttrib.NO_PROGRESS_DIALOG.name(), true);
		startService(intent);
	}

}
