/*
 * Records when events were last synced and the events pager position, using the inherited typed
 * getters and setters.
 */
package hu.obratix.modules.prefs.event;

import android.content.Context;

import hu.obratix.android.sharedprefs.ClientData;

public class EventsPrefs extends ClientData<EventsData> {

    public void updateLastSyncTime(Context ctx) {
        setLong(ctx, EventsData.LAST_SYNC, System.currentTimeMillis());
    }

    public boolean syncOlderThan(Context ctx, long seconds) {
        long last = getLong(ctx, EventsData.LAST_SYNC, -1L);
        long now = System.currentTimeMillis();
        // The test is strict: with last at 10:00:00 and seconds 60, this is true only after
        // 10:01:00. With nothing stored, last is -1, so any non-negative seconds gives true.
        return (1000L*seconds + last < now);
    }

    public void setPosition(Context ctx, int currentItem) {
        setInt(ctx, EventsData.PAGER_ITEM_POSITION, currentItem);
    }

    public int getPosition(Context ctx) {
        return getInt(ctx, EventsData.PAGER_ITEM_POSITION, -1);
    }

}
