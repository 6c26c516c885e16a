/*
 * Tracks the map layer database cache sync in shared preferences. startSync raises the in-progress
 * flag, setTotalNumber and setCounter record progress, and syncFinished lowers the flag. Both flag
 * changes send an EVENT_SYNC_STATUS broadcast.
 */
package hu.obratix.modules.prefs.maplayer;

import android.content.Context;

import hu.obratix.android.broadcast.BroadcastEvent;
import hu.obratix.android.broadcast.BroadcastHelper;
import hu.obratix.android.sharedprefs.ClientData;

public class MapLayerDbCachePrefs extends ClientData<MapLayerDbCacheData> {

    public void startSync(Context ctx) {
        // The flag is written without being read first, so a second call during a running sync
        // sets it again and broadcasts again.
        setBoolean(ctx, MapLayerDbCacheData.DB_SYNC_IN_PROGRESS, true);
        BroadcastHelper.sendBroadcast(ctx, new BroadcastEvent("EVENT_SYNC_STATUS", null));

    }


    public void syncFinished(Context context,boolean success,Long timeStamp) {
        ClientData.EditorWrapper<MapLayerDbCacheData> editor = edit(context);
        // Only a successful sync marks the cache inited and stores the timestamp; on failure the
        // earlier LAST_SYNC and init state stay. The counters are not reset here.
        if (success) {
            editor.putBoolean(MapLayerDbCacheData.DATABASE_INITED,true);
            editor.putLong(MapLayerDbCacheData.LAST_SYNC, timeStamp);
        }
        editor.putBoolean(MapLayerDbCacheData.DB_SYNC_IN_PROGRESS,false);
        editor.commit();
        BroadcastHelper.sendBroadcast(context, new BroadcastEvent("EVENT_SYNC_STATUS", null));
    }



    public void setCounter(Context ctx, Long count) {
        ClientData.EditorWrapper<MapLayerDbCacheData> editor = edit(ctx);
        editor.putLong(MapLayerDbCacheData.COUNTER,count);
        editor.commit();
    }





    public void setTotalNumber(Context ctx, Long total) {
        ClientData.EditorWrapper<MapLayerDbCacheData> editor = edit(ctx);
        editor.putLong(MapLayerDbCacheData.TOTAL_NUMBER, total);
        editor.commit();
    }

    public boolean isDatabaseInited(Context ctx) {
        // With nothing stored this reports true, so a cache that never synced counts as inited.
        return getBoolean(ctx, MapLayerDbCacheData.DATABASE_INITED, true);
    }

    /**
     * With nothing stored, this reports false.
     */
    public boolean isSyncInProgress(Context ctx) {
        return getBoolean(ctx, MapLayerDbCacheData.DB_SYNC_IN_PROGRESS, false);
    }

    public long getLastSyncTime(Context ctx) {
        return getLong(ctx, MapLayerDbCacheData.LAST_SYNC,-1L);
    }

    public long getTotalCount(Context ctx) {
        return getLong(ctx, MapLayerDbCacheData.TOTAL_NUMBER,0l);
    }

    public long getProgressCount(Context ctx) {
        return getLong(ctx, MapLayerDbCacheData.COUNTER,0l);
    }

}
