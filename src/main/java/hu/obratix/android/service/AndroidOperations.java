package hu.obratix.android.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.inject.spi.LinkedKeyBinding;

import hu.obratix.android.exception.GeneralError;
import hu.obratix.android.exception.handler.ObratixUserErrorHandler;
import hu.obratix.android.service.interfaces.IAndroidService;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.view.util.DialogUtil;

import roboguice.RoboGuice;

/**
 * Base for caller-side operations. It resolves the service class once and builds intents that
 * carry a wrapped callback.
 */
public abstract class AndroidOperations {

	private final Class<?> serviceClass;

	private Context context;

	public <T extends IAndroidService> AndroidOperations(Context context, Class<T> serviceClass) {
		this.context = context;

		// An interface is resolved through its RoboGuice binding to the linked implementation. The
		// binding must be a linked binding, or the cast fails.
		if (serviceClass.isInterface()) {
			@SuppressWarnings("unchecked")
			LinkedKeyBinding<T> service = (LinkedKeyBinding<T>) RoboGuice.getInjector(context).getBinding(serviceClass);
			this.serviceClass = (Class<?>)service.getLinkedKey().getTypeLiteral().getType();
		} else {
			this.serviceClass = serviceClass;
		}
	}

	protected <R> Intent createIntent(String action, DefaultCallback<R> callback) {
		// Wraps the caller's callback. Errors the caller does not handle go to
		// ObratixUserErrorHandler, and the wrapper always reports them as handled.
		DefaultCallback<R> cb = new DefaultCallback<R>() {

			@Override
			public void receiveResult(Bundle resultData, R resp) {
				callback.receiveResult(resultData, resp);
			}

			@Override
			public boolean handleUserError(String userError, String action) {
				boolean handled = callback.handleUserError(userError, action);
				if (!handled) {
					// a felhasznaloi hibat a general errorhandler kezeli
					ObratixUserErrorHandler errorHandler = new ObratixUserErrorHandler();
					errorHandler.onError(context, userError, action);
				}
				return true;
			}

			@Override
			public boolean handleError(GeneralError error, String action) {
				boolean handled = callback.handleError(error, action);
				if (!handled) {
					// a felhasznaloi hibat a general errorhandler kezeli
					ObratixUserErrorHandler errorHandler = new ObratixUserErrorHandler();
					errorHandler.onError(context, error, action);
				}
				return true;
			}
		};

		Intent intentToFire = new Intent(action);
		// The component is explicit, so the action string only selects the branch inside
		// handleIntent.
		intentToFire.setClass(context, serviceClass);

		// Construct our Intent specifying the Service
		// Add extras to tell the Service the callback
		intentToFire.putExtra(RestService.RestAttrib.CALLBACK.name(), cb);

		return intentToFire;

	}

	protected void startService(Intent intentToFire) {
		// Start the service
		context.startService(intentToFire);

		// The waiting dialog shows unless the intent sets NO_PROGRESS_DIALOG to true.
		if (!intentToFire.getBooleanExtra(RestService.RestAttrib.NO_PROGRESS_DIALOG.name(), false)) {
			DialogUtil.showWaitingForOperation(context);
		}
	}

}
