/*
 * Holds one shared string constant that is read statically by name.
 */
package hu.obratix.core;

public class Constants {

	public static final String REQUEST_TOKEN_PASSWORD = "REQUEST_TOKEN_PASSWORD_PLACEHOLDER";
}
