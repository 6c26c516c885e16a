/*
 * Client side of the page-feed service. getPageFeed builds an intent for the "getPageFeed" action
 * that carries the caller's callback, then starts FacebookServiceAndroidImpl, which the
 * constructor binds through the AndroidOperations base.
 */
package hu.obratix.modules.rest.facebook;

import android.content.Context;
import android.content.Intent;

import hu.obratix.android.service.AndroidOperations;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.facebook.vo.FacebookPostItem;

import java.util.List;

public class FacebookServiceOperations extends AndroidOperations {

	public FacebookServiceOperations(Context context) {
		super(context, FacebookServiceAndroidImpl.class);
	}

	public void getPageFeed(final DefaultCallback<List<FacebookPostItem>> callback) {
		Intent intent = createIntent("getPageFeed", callback);
		startService(intent);
	}
}
