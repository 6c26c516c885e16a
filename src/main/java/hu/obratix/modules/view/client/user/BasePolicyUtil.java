/*
 * Default policy hook that does nothing after a policy is accepted except run the given callback,
 * if one is supplied.
 */
package hu.obratix.modules.view.client.user;

import android.content.Context;

import hu.obratix.android.util.callback.ICallback;

public class BasePolicyUtil implements IPolicyUtil{
	@Override
	public void afterAcceptPolicy(Context context, String mode,
			ICallback callback) {
		if (callback != null) {
			callback.callback();
		}
	}
}
