/*
 * Error kinds whose names ObratixUserErrorHandler turns into string resource keys.
 */
package hu.obratix.android.exception;

public enum GeneralError {
	UNAUTHORIZED, SERVER_ERROR, URL_ERROR, TIMEOUT_ERROR, CONNECTION_PROBLEM, DATABASE_ERROR, UNKNOWN_ERROR, NOT_IMPLEMENTED, OFFLINE_MODE, FORBIDDEN
}
