/*
 * Contract for code that runs after a policy is accepted and receives a callback to resume the
 * flow with.
 */
package hu.obratix.modules.view.client.user;

import android.content.Context;

import hu.obratix.android.util.callback.ICallback;

/**
 * Policy utility interface
 *
 */
public interface IPolicyUtil {
	public void afterAcceptPolicy(Context context, String mode, ICallback contineRegistration);
}
