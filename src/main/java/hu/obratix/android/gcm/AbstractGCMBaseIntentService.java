package hu.obratix.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.inject.Inject;

import hu.obratix.android.localdb.ILocalDb;

/**
 * Push üzenetek fogadása: minden, a szolgáltatásnak küldött Intent egy üzenet, amelyet a
 * processMessage dolgoz fel. The extras are the message fields.
 */
public abstract class AbstractGCMBaseIntentService extends IntentService {

    /**
     * Filled by RoboGuice.injectMembers in processMessage.
     */
    @Inject
    protected ILocalDb localDb;

    public AbstractGCMBaseIntentService() {
        super("GCMIntentService");
    }

    /**
     * No push transport is available, so nothing is registered; messages arrive only as Intents
     * started on the service.
     */
    public static void init(Context context, String senderId) {
        Log.i("GCM", "push registration skipped, sender: " + senderId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        processMessage(this, intent);
    }

    protected abstract void processMessage(Context context, Intent intent);
}
