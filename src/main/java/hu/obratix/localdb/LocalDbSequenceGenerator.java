/*
 * Issues ids from a counter kept in the default shared preferences. Both methods are static
 * synchronized, so calls within one process cannot interleave their reads and writes.
 */
package hu.obratix.localdb;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Azonosítók a helyi adatbázis rekordjaihoz: tartós számláló az alapértelmezett beállításokban.
 */
public class LocalDbSequenceGenerator {

    private static final String KEY = "localdb.SEQUENCE";

    public static synchronized long getNextLongValue(Context ctx) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        // A missing key reads as 0, so the first id is 1; after incrementIfSmaller with 50 over a
        // stored 10, the next id is 51.
        long next = prefs.getLong(KEY, 0L) + 1;
        prefs.edit().putLong(KEY, next).commit();
        return next;
    }

    public static synchronized void incrementIfSmaller(Context ctx, Long value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        if (value != null && prefs.getLong(KEY, 0L) < value) {
            prefs.edit().putLong(KEY, value).commit();
        }
    }
}
