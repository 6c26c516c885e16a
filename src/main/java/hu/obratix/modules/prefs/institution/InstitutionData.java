/*
 * Keys for the cached institution database state, from the sync and init flags and progress
 * counters to copy versions and places sorting; propName prefixes each with db_cache.
 */
package hu.obratix.modules.prefs.institution;

import hu.obratix.android.sharedprefs.SharedPrefProps;

enum InstitutionData implements SharedPrefProps {

        DB_SYNC_IN_PROGRESS,DATABASE_INITED, LAST_SYNC, COUNTER, TOTAL_NUMBER, COPY_VERSION, BEFORE_VERSION, PAGER_ITEM_POSITION,PLACES_SORTING_MODE,PLACES_SORTING_DESC;

    @Override
    public String propName() {
        return "db_cache." + name();
    }
}
