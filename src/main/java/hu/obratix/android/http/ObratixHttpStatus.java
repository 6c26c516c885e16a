/*
 * Static, process-wide network state. Connectivity is read from ConnectivityManager on each call,
 * while server compatibility is a flag set by callers, announced by broadcast and carried across
 * restarts in a Bundle.
 */
package hu.obratix.android.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import hu.obratix.android.broadcast.BroadcastEvent;
import hu.obratix.android.broadcast.BroadcastHelper;

/**
 * Hálózati állapot. Offline módban vagyunk, ha nincs kapcsolat, vagy a szerver nem kompatibilis.
 */
public class ObratixHttpStatus {

    private static final String COMPATIBLE_WITH_SERVER = "ObratixHttpStatus.COMPATIBLE_WITH_SERVER";

    /**
     * Starts true, so a fresh process treats the server as compatible until told otherwise.
     */
    private static boolean compatibleWithServer = true;

    private static NetworkInfo getNetworkInfo(Context ctx) {
        // getActiveNetworkInfo returns null when no network is active, hence the null checks
        // below.
        return ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    public static boolean checkNetworkConnected(Context ctx) {
        NetworkInfo info = getNetworkInfo(ctx);
        return info != null && info.isConnected();
    }

    /**
     * Available only means a connection is possible; checkNetworkConnected needs one to be
     * established.
     */
    public static boolean checkNetworkAvailable(Context ctx) {
        NetworkInfo info = getNetworkInfo(ctx);
        return info != null && info.isAvailable();
    }

    public static boolean isOfflineMode(Context ctx) {
        // For example, a device on Wi-Fi whose server is marked incompatible is still in offline
        // mode.
        return !compatibleWithServer || !checkNetworkConnected(ctx);
    }

    public static boolean isCompatibleWithServer() {
        return compatibleWithServer;
    }

    public static void setCompatibleWithServer(Context ctx, boolean compatible) {
        compatibleWithServer = compatible;
        // This is the same event NetworkReceiver sends, so one listener covers both kinds of
        // change.
        BroadcastHelper.sendBroadcast(ctx, new BroadcastEvent(BroadcastEvent.EVENT_NETWORK_STATUS, null));
    }

    public static void saveState(Bundle state) {
        state.putBoolean(COMPATIBLE_WITH_SERVER, compatibleWithServer);
    }

    public static void restoreState(Bundle state) {
        // A null bundle, or one without the key, leaves the current flag unchanged.
        if (state != null && state.containsKey(COMPATIBLE_WITH_SERVER)) {
            compatibleWithServer = state.getBoolean(COMPATIBLE_WITH_SERVER);
        }
    }
}
