/*
 * Keys for the app configuration preferences; each stored name is "vlcConf." plus the constant
 * name, e.g. "vlcConf.IS_TEST_MODE".
 */
package hu.obratix.android.prefs;

import hu.obratix.android.sharedprefs.SharedPrefProps;

public enum ObratixPrefsData implements SharedPrefProps {
	HTTP_SERVER_OVERRIDE,
	DISPLAY_WIDTH,
	DISPLAY_HEIGHT,
	IS_TEST_MODE;

	public String propName() {
		return "vlcConf." + name();
	};
}
