/*
 * Concrete page-feed service that the operations class starts; it adds no behavior beyond its
 * parent.
 */
package hu.obratix.modules.rest.facebook;

public class FacebookServiceAndroidImpl extends FacebookServiceAndroid {

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
