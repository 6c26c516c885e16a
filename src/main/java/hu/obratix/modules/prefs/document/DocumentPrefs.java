/*
 * Stores the last pager position and the chosen document directory, writing through the inherited
 * editor and reading from the default shared preferences.
 */
package hu.obratix.modules.prefs.document;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import hu.obratix.android.sharedprefs.ClientData;

public class DocumentPrefs extends ClientData<DocumentData> {

    public void setPosition(Context ctx, int currentItem) {
        SharedPreferences.Editor editor = editInternal(ctx);
        // The key is the bare constant name PAGER_ITEM_POSITION, not the prefixed propName, and
        // getPosition reads the same bare key.
        editor.putInt(DocumentData.PAGER_ITEM_POSITION.name(), currentItem);
        editor.commit();
    }

    public int getPosition(Context ctx) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);

            int r = prefs.getInt(DocumentData.PAGER_ITEM_POSITION.name(),-1);
            return r;
    }

    public void setDocumentDir(Context ctx, Long dir) {
        SharedPreferences.Editor editor = editInternal(ctx);
        // dir is unboxed for putLong, so a null Long throws NullPointerException.
        editor.putLong(DocumentData.DOCUMENT_DIR.name(), dir);
        editor.commit();
    }

    public Long getDocumentDir(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // Returns -1 when no directory was stored, so the result is never null.
        return (prefs.getLong(DocumentData.DOCUMENT_DIR.name(), -1L));
    }
}
