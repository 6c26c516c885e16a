/*
 * Supplies download preference keys; IS_DOWNLOADING is stored as "file.IS_DOWNLOADING".
 */
package hu.obratix.android.http.downloader.prefs;

import hu.obratix.android.sharedprefs.SharedPrefProps;

public enum DownloadData implements SharedPrefProps {
	IS_DOWNLOADING;

	@Override
	public String propName() {
		return "file." + name();
	}
}
