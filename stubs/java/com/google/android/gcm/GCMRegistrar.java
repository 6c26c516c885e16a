package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

/**
 * Stands in for Google's push service and its client library (gcm.jar), which need Google Play
 * services: registering issues the app's registration id at once and hands it back the way the
 * service does, as a REGISTRATION broadcast to the app. Messages come as RECEIVE broadcasts.
 */
public final class GCMRegistrar {

    public static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    public static final String EXTRA_REGISTRATION_ID = "registration_id";

    private GCMRegistrar() {
    }

    public static void register(Context context, String... senderIds) {
        String id = UUID.nameUUIDFromBytes((context.getPackageName() + senderIds[0]).getBytes()).toString();
        context.sendBroadcast(new Intent(ACTION_REGISTRATION).setPackage(context.getPackageName())
                .putExtra(EXTRA_REGISTRATION_ID, id));
    }
}
