package hu.obratix.android.http.interfaces;

/**
 * Háló állapot követő interface.
 * 
 */
public interface INetworkStateListener {
	/**
	 * A meghíváskor meghívodik a hálózati állapotot változását követő eseményen
	 */
	public void onNetworkStateChanged();
}
