package hu.obratix.android.http.oauth.client;

import android.content.Context;

import hu.obratix.android.R;
import hu.obratix.android.prefs.ObratixPrefs;

public class Constants {

	public static final String CONSUMER_KEY = "YOUR_CONSUMER_KEY";
	public static final String CONSUMER_SECRET = "YOUR_CONSUMER_SECRET";

	public static final String OAUTH_CALLBACK_SCHEME = "x-oauthflow";
	public static final String OAUTH_CALLBACK_HOST = "callback";
	public static final String OAUTH_CALLBACK_URL = OAUTH_CALLBACK_SCHEME + "://" + OAUTH_CALLBACK_HOST;

	/**
	 * Query fragments with a leading "&" that are appended to the login page URL, each followed by
	 * a value from a string resource.
	 */
	public static final String OUATH_CALLBACK_FACEBOOK = "&enableSocialLogin=";
	public static final String OUATH_CALLBACK_REMIND = "&enableRemind=";

	private static final String PREFIX = "http://";

	public static final String REQUEST_URL_END = "/srest/oauth/request_token";
	public static String getRequestUrl(Context context) {
		return PREFIX + new ObratixPrefs().getHttpServerUrl(context) + (REQUEST_URL_END);
	}

	public static final String ACCESS_URL_END = "/srest/oauth/access_token";
	public static String getAccessUrl(Context context) {
		return PREFIX + new ObratixPrefs().getHttpServerUrl(context) + (ACCESS_URL_END);
	}

	private static final String LOGINJSP = "/login.jsp?";

	public static final String AUTHORIZE_URL_END = LOGINJSP + "locale=";
	public static String getAuthorizeUrl(Context context) {
		return PREFIX + new ObratixPrefs().getHttpServerUrl(context) +
				context.getString(R.string.config_authorize_url_end) +
				(AUTHORIZE_URL_END) +
				(context.getString(R.string.config_oauth_login_page_locale)) +
				(OUATH_CALLBACK_FACEBOOK) +
				(context.getString(R.string.config_oauth_login_page_social_login)) +
				(OUATH_CALLBACK_REMIND) +
				(context.getString(R.string.config_oauth_password_remind))
		;
	}

	public static final String API_REQUEST_END = "/srest/resources/user_document/list";
	public static String getApiRequestUrl(Context context) {
		return PREFIX + new ObratixPrefs().getHttpServerUrl(context) + (API_REQUEST_END);
	}

	public static final String OAUTH_NEED_FACEBOOK = "need_facebook=true";
	/**
	 * getPasssModifyUrl appends this unchanged, which gives
	 * .../login.jsp?needOldPassword=true&changePassword, where changePassword carries no value.
	 */
	public static final String CHANGE_PASSWORD = "needOldPassword=true&changePassword";
	public static String getPasssModifyUrl(Context context) {
		return PREFIX + new ObratixPrefs().getHttpServerUrl(context) + (LOGINJSP) + CHANGE_PASSWORD;
	}

	/**
	 * The charset OAuthHelper uses to decode the password and encode Basic credentials.
	 */
	public static final String ENCODING = "UTF-8";

}
