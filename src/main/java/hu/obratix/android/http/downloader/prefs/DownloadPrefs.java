/*
 * Keeps a downloading flag for each document in shared preferences under "file.IS_DOWNLOADING_"
 * plus the document id, e.g. "file.IS_DOWNLOADING_42". Reads go to the default preferences and
 * give false when the key is unset. Writes go through the inherited editor and commit at once.
 */
package hu.obratix.android.http.downloader.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import hu.obratix.android.sharedprefs.ClientData;

public class DownloadPrefs extends ClientData<DownloadData> {

	public Boolean getFileIfDownloading(Context context, Long documentId) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// A null documentId still forms a key, one that ends in "_null".
		Boolean b = prefs.getBoolean(DownloadData.IS_DOWNLOADING.propName() + "_" + documentId, false);
		return b;
	}

	public void setFileIfDownloading(Context context, Long documentId, Boolean isDownloading) {
		SharedPreferences.Editor editor = editInternal(context);
		editor.putBoolean(DownloadData.IS_DOWNLOADING.propName() + "_" + documentId, isDownloading);
		editor.commit();
	}

}
