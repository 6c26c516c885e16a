/*
 * Builds the credentials for server requests. One path makes a Basic Authorization value from a
 * user name and password bytes. The other signs requests with Signpost, using the consumer key
 * pair from Constants and the token pair stored in LoginPrefs. signRequestWithOauth signs only
 * when the preferences say OAuth is in use, and returns null otherwise or when signing fails.
 */
package hu.obratix.android.http.oauth;

import android.content.Context;
import android.util.Base64;

import hu.obratix.android.http.oauth.client.Constants;
import hu.obratix.android.prefs.LoginPrefs;

import java.io.UnsupportedEncodingException;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;
import oauth.signpost.exception.OAuthCommunicationException;
import oauth.signpost.exception.OAuthExpectationFailedException;
import oauth.signpost.exception.OAuthMessageSignerException;
import oauth.signpost.http.HttpRequest;

import org.apache.http.client.methods.HttpGet;

public class OAuthHelper {

	/**
	 * Basic authentikációhoz adatok kinyerése
	 * 
	 * @param username
	 *            felhasználónév
	 * @param password
	 *            jelszó
	 */
	public static String calculateAuthentication(String username, byte[] password) {
		String ret = null;
		try {
			// Password bytes are decoded as UTF-8 and joined as user:password. For example, "bob"
			// and "pw" give "bob:pw", which is encoded to "Basic Ym9iOnB3". NO_WRAP keeps the
			// value free of line breaks so it can be used as a single header value.
			String authString = username + ":" + new String(password, Constants.ENCODING);
			ret = "Basic " + Base64.encodeToString(authString.getBytes(Constants.ENCODING), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// This stays null only if the UTF-8 charset were unsupported.
		return ret;
	}

	public static OAuthConsumer getConsumer(Context context) {
		LoginPrefs oauthPrefs = new LoginPrefs();
		String token = oauthPrefs.getOAuthToken(context);
		String secret = oauthPrefs.getOAuthTokenSecret(context);
		OAuthConsumer consumer = new CommonsHttpOAuthConsumer(Constants.CONSUMER_KEY, Constants.CONSUMER_SECRET);
		// A new consumer is built on each call, so it always picks up the token pair currently
		// stored.
		consumer.setTokenWithSecret(token, secret);
		return consumer;
	}

	// null ha nem sikerül
	public static HttpRequest signRequestWithOauth(Context context, HttpGet request) {
		LoginPrefs prefs = new LoginPrefs();
		if (prefs.appUseOAuthAuthentication(context)) {
			try {
				return getConsumer(context).sign(request);
			} catch (OAuthMessageSignerException e) {
				e.printStackTrace();
			} catch (OAuthExpectationFailedException e) {
				e.printStackTrace();
			} catch (OAuthCommunicationException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

}
