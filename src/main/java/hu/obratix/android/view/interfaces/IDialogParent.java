package hu.obratix.android.view.interfaces;

import hu.obratix.android.util.callback.ICallback;

/**
 * Dialógus parent osztályok metódusai
 */
public interface IDialogParent {
	/**
	 * The request code and both result codes share the range 99 to 101. A new code must not reuse
	 * any of these values.
	 */
	public static final int ACTIVITY_GENERAL_REQUEST_CODE   = 99;
	/**
	 * These result codes tell the caller whether to reload its data or only that the user went
	 * back.
	 */
	public static final int ACTIVITY_RESULT_NEED_REFRESH    = 100;
	public static final int ACTIVITY_RESULT_BACK_PRESSED    = 101;
	
	/**
	 * Általános dialógus megjelenítése
	 * @param msgResId
	 * @param callback
	 */
	void showDecision(int msgResId, ICallback callback);

	/**
	 * Általános üzenet megjelenítése
	 * @param msgResId
	 */
	public void showNotification(int msgResId);
	
	/**
	 * Általános üzenet megjelenítése
	 * @param msgResId
	 */
	public void showNotificationOnError(int msgResId);
	
	/**
	 * Bezárható információs dialógus megjelenítése
	 * @param msgResId
	 * @param callback
	 */
	void showCloseableInfo(int msgResId, ICallback callback );
	
	/**
	 * Üzenet megjelenítése amely egy adott időpontig van kint
	 * Toast használata
	 * @param msgResId
	 */
	public void makeShortText(int msgResId);
	
}
