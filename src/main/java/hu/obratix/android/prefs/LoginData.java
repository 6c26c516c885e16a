package hu.obratix.android.prefs;

import hu.obratix.android.sharedprefs.SharedPrefProps;

public enum LoginData implements SharedPrefProps {
	REMEMBER_USER, // true / false
	LAST_MANUAL_USER_LOGIN, // a válasszal mentett felhasználó
	LAST_USER_PASS, // a válasszal mentett jelszó
	STORED_CREDENTIALS_VALIDATED,
	LAST_USER_ROLE,
	ACTUAL_USER,
	ACTUAL_PASS,
	FACEBOOK,// FACEBOOK USER
	LAST_FB_USER_LOGIN,// FACEBOOK USER
	LAST_FB_ACCES_TOKEN,// FACEBOOK USER
	LAST_FB_ACCES_TOKEN_EXPIRES,// FACEBOOK USER
	FB_ACCES_TOKEN_FOR_FACEBOOK_API_ONLY, // csak facebook api számára
	FB_ACCES_TOKEN_EXPIRES_FOR_FACEBOOK_API_ONLY, // lásd fent
	INITED_ON_FIRST_START, // játékokat töltötteme fel az első induláson
	OAUTH_TOKEN,
	OAUTH_TOKEN_SECRET;

	public String propName() {
		return "login." + name();
	}
}
