package hu.obratix.android.http.interfaces;

import android.content.Context;

/**
 * Http kliens interfacé.
 * 
 * 
 */
public interface IHttpClientWrapper {
	/**
	 * Http kliens szolgáltatás leállítása
	 */
	public void reset();

	/**
	 * Http kliens szolgáltatás visszaállítása
	 */
	public void init(Context context);

	/**
	 * Hitelesítési adatok eltávolítása
	 */
	public void clearCredentialsProvider();

	/**
	 * Hitelesítési adatok regisztrálása
	 * 
	 * @param user
	 *            felhasználónév
	 * @param password
	 *            jelszó
	 */
	public void setCredentials(String user, String password);

	/**
	 * Http Kliens getter (implementációnként eltérő kliensel)
	 * 
	 * @return a kliens
	 */
	public Object getClient();

	/**
	 * Apache Http Evált getter
	 * 
	 * @return a kliens
	 */
	public Object getHttpClient();

	/**
	 * Context getter
	 * 
	 * @return a context
	 */
	public Context getContext();

}
