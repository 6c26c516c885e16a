/*
 * Keeps the state of the institution database sync in shared preferences and announces changes to
 * it. startSynchronization claims the in-progress flag, setTotalNumber and setCounter record
 * progress, setLastSyncTime stores a timestamp, and finishSynchronization clears the flag and
 * zeroes both counters. A successful start and every finish send an EVENT_SYNC_STATUS broadcast.
 * databaseCopyDone and the version getters track which database version was copied, and the rest
 * keeps per-parent pager positions and the places sort order.
 */
package hu.obratix.modules.prefs.institution;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import hu.obratix.R;
import hu.obratix.android.broadcast.BroadcastEvent;
import hu.obratix.android.broadcast.BroadcastHelper;
import hu.obratix.android.sharedprefs.ClientData;
import hu.obratix.android.view.util.DateTimeUtil;

public class InstitutionPrefs extends ClientData<InstitutionData> {

    /**
     * Returns true only to the caller that set the flag. The class lock makes the check and the
     * set one step for all instances in this process, so two concurrent callers cannot both see
     * false. The broadcast is sent after the lock is released.
     */
    public boolean startSynchronization(Context ctx) {
        boolean canRun = true;
        synchronized (InstitutionPrefs.class) {
            if (isSyncInProgress(ctx)) {
                canRun = false;
            }
            if (canRun) {
                setBoolean(ctx, InstitutionData.DB_SYNC_IN_PROGRESS, true);
            } else
                System.err.println("sync already running");
        }
        if (canRun) {
            BroadcastHelper.sendBroadcast(ctx, new BroadcastEvent("EVENT_SYNC_STATUS", null));
        }
        return canRun;
    }



    public void setLastSyncTime(Context ctx, Long timeStamp) {
        ClientData.EditorWrapper<InstitutionData> editor = edit(ctx);
        editor.putLong(InstitutionData.LAST_SYNC,timeStamp);
            System.err.println("LAST_SYNC:" + DateTimeUtil.formatDateTime(timeStamp));
        editor.commit();
    }


    public void finishSynchronization(Context context) {
        ClientData.EditorWrapper<InstitutionData> editor = edit(context);
        editor.putBoolean(InstitutionData.DB_SYNC_IN_PROGRESS,false);
        // The progress counters go back to 0 in the same commit that clears the flag, so
        // getProgressCount and getTotalCount read 0 after a finish.
        editor.putLong(InstitutionData.COUNTER,0l);
        editor.putLong(InstitutionData.TOTAL_NUMBER,0l);
        editor.commit();
        BroadcastHelper.sendBroadcast(context, new BroadcastEvent("EVENT_SYNC_STATUS", null));
    }



    public void setCounter(Context ctx, Long count) {
        ClientData.EditorWrapper<InstitutionData> editor = edit(ctx);
        editor.putLong(InstitutionData.COUNTER,count);
        editor.commit();
    }

    public void databaseCopyDone(Context ctx) {
        ClientData.EditorWrapper<InstitutionData> editor = edit(ctx);
        // Long.valueOf throws NumberFormatException if the resource string is not a whole number.
        long version=Long.valueOf(ctx.getResources().getString(R.string.config_database_version));
        // This is read before the new value is committed, so BEFORE_VERSION gets the previously
        // copied version. A stored 3 and a resource of 4 give BEFORE_VERSION 3 and COPY_VERSION 4,
        // and on a first copy BEFORE_VERSION is 0.
        editor.putLong(InstitutionData.BEFORE_VERSION,getAssetDbVersion(ctx));
        editor.putLong(InstitutionData.COPY_VERSION,version);
        editor.commit();
    }



    public void setTotalNumber(Context ctx, Long total) {
        ClientData.EditorWrapper<InstitutionData> editor = edit(ctx);
        editor.putLong(InstitutionData.TOTAL_NUMBER,total);
        editor.commit();
    }



    public void setDatabaseInited(Context ctx) {
        ClientData.EditorWrapper<InstitutionData> editor = edit(ctx);
        editor.putBoolean(InstitutionData.DATABASE_INITED,true);
        editor.commit();
    }

    public boolean isDatabaseInited(Context ctx) {
        return getBoolean(ctx, InstitutionData.DATABASE_INITED, false);
    }



    public boolean isSyncInProgress(Context ctx) {
        return getBoolean(ctx, InstitutionData.DB_SYNC_IN_PROGRESS, false);
    }

    public long getLastSyncTime(Context ctx) {
        return getLong(ctx, InstitutionData.LAST_SYNC, -1L);
    }


    public long getTotalCount(Context ctx) {
        return getLong(ctx, InstitutionData.TOTAL_NUMBER, 0l);
    }

    public long getProgressCount(Context ctx) {
        return getLong(ctx, InstitutionData.COUNTER, 0l);
    }

    public long getAssetDbVersion(Context ctx) {
        return getLong(ctx, InstitutionData.COPY_VERSION, 0l);
    }

    public long getBeforeAssetDbVersion(Context ctx) {
        return getLong(ctx, InstitutionData.BEFORE_VERSION, 0l);
    }


    public void setPosition(Context ctx,Long parentId, int currentItem) {
        SharedPreferences.Editor editor = editInternal(ctx);
        // The key is the enum name plus the parent id, for example PAGER_ITEM_POSITION_42, so each
        // parent keeps its own position. A null parentId gives PAGER_ITEM_POSITION_null.
        editor.putInt(InstitutionData.PAGER_ITEM_POSITION +"_"+parentId, currentItem);
        editor.commit();
    }

    public int getPosition(Context ctx,Long parentId) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);

        int r = prefs.getInt(InstitutionData.PAGER_ITEM_POSITION +"_"+parentId,-1);
        return r;
    }

    public String getPlacesSortingMode(Context context) {
        // Defaults to distance when no mode was stored, while isPlacesSortingDesc defaults to
        // false.
        return getString(context,InstitutionData.PLACES_SORTING_MODE,"distance");
    }
    public void setPlacesSortingMode(Context context,String mode) {
        setString(context, InstitutionData.PLACES_SORTING_MODE, mode);
    }

    public boolean isPlacesSortingDesc(Context context) {
        return getBoolean(context,InstitutionData.PLACES_SORTING_DESC,false);
    }

    public void setPlacesSortingDesc(Context context,boolean value) {
        setBoolean(context, InstitutionData.PLACES_SORTING_DESC, value);
    }

}
