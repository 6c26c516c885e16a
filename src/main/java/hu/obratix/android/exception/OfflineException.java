/*
 * Unchecked exception with no message or fields, signalling by its type alone.
 */
package hu.obratix.android.exception;

public class OfflineException extends RuntimeException {
	private static final long serialVersionUID = 5650006932241719968L;
}
