/*
 * Unchecked exception that carries only a message, with no cause attached.
 */
package hu.obratix.android.exception;

public class ClientInitializationException extends RuntimeException {
	private static final long serialVersionUID = -5313114944272886648L;

	public ClientInitializationException(String msg) {
		super(msg);
	}
}
