package hu.obratix.android.prefs;

import android.content.Context;
import android.provider.Settings;

import hu.obratix.android.R;
import hu.obratix.android.sharedprefs.ClientData;

import java.util.StringTokenizer;

import org.apache.http.auth.AuthScope;

public class ObratixPrefs extends ClientData<ObratixPrefsData> {

	private static String deviceId = null;

	public static String FACEBOOK_PAGE_ID(Context ctx) {
		final String r = ctx.getResources().getString(R.string.config_facebook_page_id);
		return r;
	}

	public static String CONTEXT_PATH(Context ctx) {
		final String r = ctx.getResources().getString(R.string.config_context_path);
		return r;
	}

	/**
	 * Képernyőméret tárolása
	 * 
	 * @param context
	 * @param screenWidth
	 * @param screenHeight
	 */
	public void setScreenSize(Context context, final long screenWidth, final long screenHeight) {
		setLong(context, ObratixPrefsData.DISPLAY_HEIGHT, screenHeight);
		setLong(context, ObratixPrefsData.DISPLAY_WIDTH, screenWidth);
	}

	/**
	 * Android eszközszám kinyerése
	 * 
	 * @param context
	 * @return
	 */
	public String getDeviceId(Context context) {
		if (deviceId == null) {
			deviceId = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		return deviceId;
	}

	/**
	 * Teszt mód be vagy kikapcsolása
	 * 
	 * @param context
	 * @param b
	 */
	public void setTestMode(Context context, boolean b) {
		setBoolean(context, ObratixPrefsData.IS_TEST_MODE, b);
		if (b) {
			deviceId = "000000000001234";
		} else {
			deviceId = null;
		}
	}

	/**
	 * Teszt mód lekérdezése
	 * 
	 * @param context
	 * @return
	 */
	public boolean isTestMode(Context context) {
		return getBoolean(context, ObratixPrefsData.IS_TEST_MODE, false);
	}

	/**
	 * Market build lekérdezése
	 * 
	 * @param context
	 * @return
	 */
	public boolean IS_MARKET_BUILD(Context context) {
		if (isTestMode(context)) {
			return true; // ha DEBUG a build, de TEST módban vagyunk akkor úgyis mintha market td build lenne
		}
		boolean ret;
		final String r = context.getResources().getString(R.string.config_is_market_build);
		ret = r.equals("true");
		return ret;
	}

	public void setHttpServer(final Context context, String ip_port) {
		final EditorWrapper<ObratixPrefsData> editor = edit(context);
		editor.putString(ObratixPrefsData.HTTP_SERVER_OVERRIDE, ip_port);
		editor.commit();
	}

	/**
	 * Szerver elérési utak kinyerése A szervert debug és market módban konkrétban beállítjuk - ellenben a beallitasok
	 * részben a http szervert bárhol meg lehet változtatni, akkor ezt IS_MARKET_BUILD() -nak azt nem.
	 * 
	 * @return
	 */
	public String getHttpServerUrl(final Context context) {
		String ret;
		if (IS_MARKET_BUILD(context)) {
			ret = context.getResources().getString(R.string.config_server_url);
		} else {
			ret = getString(context, ObratixPrefsData.HTTP_SERVER_OVERRIDE, "");
		}
		return ret;
	}

	/**
	 * Szerver elére kinyerése apache Http API számára megfelelő formában
	 * 
	 * @return
	 */
	public AuthScope getHttpServerAuthScope(final Context context) {
		final String url = getHttpServerUrl(context);
		final StringTokenizer tok = new StringTokenizer(url, ":", false);
		String SERVER_ROOT;
		int SERVER_PORT;
		SERVER_ROOT = tok.nextToken();
		if (tok.hasMoreTokens()) {
			SERVER_PORT = Integer.parseInt(tok.nextToken());
		} else {
			SERVER_PORT = 80;
		}
		final AuthScope authScope = new AuthScope(SERVER_ROOT, SERVER_PORT);
		return authScope;
	}

}
