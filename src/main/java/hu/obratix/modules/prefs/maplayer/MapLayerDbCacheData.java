/*
 * Keys for the map layer database cache: the sync and init flags, the last sync time and the
 * progress counters, prefixed with map_layer_db_cache. by propName.
 */
package hu.obratix.modules.prefs.maplayer;

import hu.obratix.android.sharedprefs.SharedPrefProps;

public enum MapLayerDbCacheData implements SharedPrefProps {

        DB_SYNC_IN_PROGRESS,DATABASE_INITED, LAST_SYNC, COUNTER, TOTAL_NUMBER;

    @Override
    public String propName() {
        return "map_layer_db_cache." + name();
    }
}
