package hu.obratix.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import hu.obratix.android.application.ApplicationModel;

/**
 * Hands the push service's broadcasts (registration id, message) to the intent service named by
 * config_gcm_service_class.
 */
public class GCMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(intent).setClassName(context, ApplicationModel.getGCMServiceClassName(context)));
    }
}
