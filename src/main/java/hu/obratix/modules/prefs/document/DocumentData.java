/*
 * Names the keys of document screen settings, and propName prefixes each constant, giving for
 * example document.DOCUMENT_DIR.
 */
package hu.obratix.modules.prefs.document;

import hu.obratix.android.sharedprefs.SharedPrefProps;

enum DocumentData implements SharedPrefProps {

    DOCUMENT_DIR, PAGER_ITEM_POSITION;

    @Override
    public String propName() {
        return "document." + name();
    }
}
