/*
 * Declares two no-argument lifecycle callbacks, onResume and onStop, for implementers.
 */
package hu.obratix.android.view.util.interfaces;

public interface IMapUtil {
	
	public void onResume();
	public void onStop();
	
}
