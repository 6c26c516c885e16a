/*
 * Base for the app's REST-backed intent services. Each queued intent is handed to the subclass's
 * handleIntent on a worker thread, and the outcome is sorted into one of three result codes sent
 * to the caller's ResultReceiver. A null bundle means failure and carries a GeneralError name. A
 * ResponseVO under "CB_DATA" whose success flag is false becomes a user error with a translated
 * message, and anything else counts as success. Transport, HTTP-status and database exceptions are
 * mapped to GeneralError names here, so subclasses can let them propagate.
 */
package hu.obratix.android.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.google.inject.Inject;

import hu.obratix.android.exception.GeneralError;
import hu.obratix.android.exception.NoResultException;
import hu.obratix.android.exception.OfflineException;
import hu.obratix.android.http.ObratixHttpStatus;
import hu.obratix.android.http.interfaces.IServerAccesManager;
import hu.obratix.android.localdb.ILocalDb;
import hu.obratix.core.vo.ResponseVO;

import java.io.Serializable;
import java.net.SocketTimeoutException;
import java.sql.SQLException;

import org.apache.http.HttpStatus;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.codegist.crest.HttpException;

import roboguice.service.RoboIntentService;

public abstract class RestService extends RoboIntentService {

	/**
	 * Broadcast action sent after a call ends in HTTP 401, so receivers registered for it learn
	 * the server rejected the request.
	 */
	public static String UNAUTHORIZED_ACTION = "hu.obratix.android.exception.UNAUTHORIZED";

	private static final String TAG = "RestService";

	protected @Inject
	IServerAccesManager serverAccessManager;

	protected @Inject
	ILocalDb localDb;

	/**
	 * Subclasses dispatch on the intent action and return a bundle, with the response under
	 * "CB_DATA"; returning null is treated as failure.
	 */
	public abstract Bundle handleIntent(Intent intent) throws HttpException, SQLException;

	public RestService(String name) {
		super(name);
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		/* A hivó callbackja */
		ResultReceiver callersDefaultCallback = intent.getParcelableExtra(RestAttrib.CALLBACK.name());
		// Stays null on every failure path except NoResultException and HTTP 204, and the branches
		// below rely on that to tell errors from results.
		Bundle resultDataBundle = null;
		// consumer-nek szánt paraméterek

		String errorResult = null;
		ResponseVO userError = null;

		// START>> Exception handling ----------------------------------------
		try {

			// A consumer a Rest service leszármazottaktól várja az eredményt
			resultDataBundle = handleIntent(intent);

			// serverSide error handling
			Serializable res = resultDataBundle.getSerializable("CB_DATA");
			// Only a ResponseVO payload is checked; other payloads, or a missing "CB_DATA", pass
			// through as success.
			if (res instanceof ResponseVO) {
				ResponseVO r = (ResponseVO) res;
				if (r != null && !r.isSuccess()) {

					// serverError translate to current resource
					String resName = "ServerError_" + r.getErrCode();
					// Example: error code "42" is looked up as the string resource ServerError_42.
					// If it exists, the error code is overwritten with its text; otherwise it is
					// overwritten with that resource name. The resulting value later goes out
					// under USER_ERROR.
					int resId = getResources().getIdentifier(resName, "string", getPackageName());
					if (resId > 0) {
						r.setErrCode(getResources().getString(resId));
					} else {
						r.setErrCode(resName);
					}
					userError = r;
				}
			}
		} catch (NoResultException e) {
			// An empty bundle plus a user error routes this case to the code 2 branch rather than
			// the failure branch.
			resultDataBundle = new Bundle();
			errorResult = null;
			userError = new ResponseVO(e.getCode());
		} catch (OfflineException e) {
			errorResult = GeneralError.OFFLINE_MODE.name();
		} catch (HttpException e) {
			e.printStackTrace();

			// Connection-level causes are checked first, and only when none matches is an HTTP
			// status read from the response.
			if (e.getCause() != null && e.getCause() instanceof ConnectTimeoutException) {
				errorResult = GeneralError.TIMEOUT_ERROR.name();
			} else if (e.getCause() != null && e.getCause() instanceof HttpHostConnectException) {
				errorResult = GeneralError.CONNECTION_PROBLEM.name();
			} else if (e.getCause() != null && e.getCause() instanceof SocketTimeoutException) {
				errorResult = GeneralError.TIMEOUT_ERROR.name();
			} else {

				switch (e.getResponse().getStatusCode()) {
				// A 204 counts as success with an empty bundle, since no body means no ResponseVO
				// to check.
				case HttpStatus.SC_NO_CONTENT:
					errorResult = null;
					resultDataBundle = new Bundle();
					break;
				case HttpStatus.SC_UNAUTHORIZED:
					errorResult = GeneralError.UNAUTHORIZED.name();
					break;
				case HttpStatus.SC_INTERNAL_SERVER_ERROR:
					errorResult = GeneralError.SERVER_ERROR.name();
					break;
				case HttpStatus.SC_FORBIDDEN:
					errorResult = GeneralError.FORBIDDEN.name();
					break;
				case HttpStatus.SC_NOT_FOUND:
					errorResult = GeneralError.URL_ERROR.name();
					break;
				default:
					errorResult = GeneralError.UNKNOWN_ERROR.name();
				}

			}
		} catch (SQLException e) {
			e.printStackTrace();
			errorResult = GeneralError.DATABASE_ERROR.name();
		} catch (Exception e) {
			e.printStackTrace();
			errorResult = GeneralError.UNKNOWN_ERROR.name();
		}
		// STOP>> exception handling -----------------------------------------

		if (resultDataBundle == null) {

			Log.e(TAG, "REST CALL:" + GeneralError.valueOf(errorResult) + " - " + intent.getAction());

			Bundle errorResultBundle = new Bundle();
			errorResultBundle.putString(RestAttrib.COMMUNICATION_EXCEPTION.name(), errorResult);
			errorResultBundle.putString(RestAttrib.ACTION.name(), intent.getAction());

			// Result code 0 signals a transport or processing failure; the bundle carries the
			// GeneralError name and the originating action.
			callersDefaultCallback.send(0, errorResultBundle);

			// Broadcast only when the server rejected the call as unauthorized.
			if (GeneralError.UNAUTHORIZED.name().equals(errorResult)) {
				Intent unauthIntent = new Intent(UNAUTHORIZED_ACTION);
				sendBroadcast(unauthIntent);
			}

		} else if (userError != null) {

			Log.w(TAG, "REST CALL:" + userError + " - " + intent.getAction());

			resultDataBundle.putString(RestAttrib.USER_ERROR.name(), userError.getErrCode());
			resultDataBundle.putString(RestAttrib.ACTION.name(), intent.getAction());

			// Code 2 marks a failure reported by the server; the subclass's result extras are kept
			// and the translated message is added.
			callersDefaultCallback.send(2, resultDataBundle);
		} else {

			Log.d(TAG, "REST CALL: OK" + " - " + intent.getAction());

			resultDataBundle.putString(RestAttrib.ACTION.name(), intent.getAction());

			// Code 1 is success, and the action is added so one callback can tell its calls apart.
			callersDefaultCallback.send(1, resultDataBundle);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the helper of the injected local database when the service stops.
		localDb.releaseHelper();
	}

	/**
	 * When the network is optional, returns false in offline mode instead of throwing. When it is
	 * mandatory, offline mode throws OfflineException, which onHandleIntent maps to OFFLINE_MODE.
	 * Otherwise returns true.
	 */
	public boolean checkNetwork(boolean networkIsMandatory) throws OfflineException {
		boolean networkAvailable = true;
		if (!networkIsMandatory) {
			networkAvailable = !ObratixHttpStatus.isOfflineMode(this);
		} else {
			if (ObratixHttpStatus.isOfflineMode(this)) {
				throw new OfflineException();
			}
		}
		return networkAvailable;
	}

	/**
	 * Keys shared by callers and the service for extras and bundle entries; the constant names,
	 * not their ordinals, are used as the keys.
	 */
	public enum RestAttrib {
		CALLBACK, ACTION, GENERAL_PARAM, USER_ERROR, COMMUNICATION_EXCEPTION, MORE_PARALELL_PROCESS, NO_PROGRESS_DIALOG, ;
	}

}
