/*
 * Base receiver for connectivity changes; subclasses override onOnline to act when a connection is
 * up.
 */
package hu.obratix.android.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import hu.obratix.android.broadcast.BroadcastEvent;
import hu.obratix.android.broadcast.BroadcastHelper;

/**
 * Hálózatváltozás figyelő: jelzi az állapotváltozást, és kapcsolódáskor meghívja az onOnline-t.
 */
public abstract class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Sent on every change, disconnection included, so listeners can recheck
        // ObratixHttpStatus.
        BroadcastHelper.sendBroadcast(context, new BroadcastEvent(BroadcastEvent.EVENT_NETWORK_STATUS, null));
        if (ObratixHttpStatus.checkNetworkConnected(context)) {
            onOnline(context);
        }
    }

    /**
     * Does nothing unless overridden.
     */
    protected void onOnline(Context ctx) {
    }
}
