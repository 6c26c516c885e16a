/*
 * Keys for the events screen, the last sync time and the pager position, each prefixed with
 * events. by propName.
 */
package hu.obratix.modules.prefs.event;

import hu.obratix.android.sharedprefs.SharedPrefProps;

public enum EventsData implements SharedPrefProps {

    LAST_SYNC, PAGER_ITEM_POSITION;

    @Override
    public String propName() {
        return "events." + name();
    }
}
