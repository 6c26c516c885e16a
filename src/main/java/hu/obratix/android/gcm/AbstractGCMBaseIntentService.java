package hu.obratix.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gcm.GCMRegistrar;
import com.google.inject.Inject;

import hu.obratix.android.R;
import hu.obratix.android.application.ApplicationModel;
import hu.obratix.android.localdb.ILocalDb;
import hu.obratix.android.prefs.ObratixPrefs;
import hu.obratix.android.rest.device.DeviceRegistrationServiceOperations;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.core.vo.ResponseVO;

import roboguice.service.RoboIntentService;

/**
 * Push üzenetek fogadása. init registers the app with the push service, whose broadcasts arrive
 * here through GCMBroadcastReceiver: the registration id is sent to the server, every other Intent
 * is a message for processMessage, with the message fields as extras.
 */
public abstract class AbstractGCMBaseIntentService extends RoboIntentService {

    /**
     * Injected when the service is created.
     */
    @Inject
    protected ILocalDb localDb;

    public AbstractGCMBaseIntentService() {
        super("GCMIntentService");
    }

    public static void init(Context context, String senderId) {
        GCMRegistrar.register(context, senderId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (GCMRegistrar.ACTION_REGISTRATION.equals(intent.getAction())) {
            if (intent.getStringExtra(GCMRegistrar.EXTRA_REGISTRATION_ID) == null) {
                return;
            }
            new DeviceRegistrationServiceOperations(this).registerDevice(new ObratixPrefs().getDeviceId(this),
                    ApplicationModel.getDeviceOs(), ApplicationModel.getDeviceType(),
                    intent.getStringExtra(GCMRegistrar.EXTRA_REGISTRATION_ID), getString(R.string.config_app_name),
                    Build.MODEL, new DefaultCallback<ResponseVO>() {
                        @Override
                        public void receiveResult(Bundle resultData, ResponseVO resp) {
                        }
                    });
        } else {
            processMessage(this, intent);
        }
    }

    protected abstract void processMessage(Context context, Intent intent);
}
