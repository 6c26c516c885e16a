/*
 * Lists the kinds of party that can send a message.
 */
package hu.obratix.message.enumeration;

public enum MessageSenderType {
	ADMIN,
	CLIENT,
	INSTITUTION,
	USER,
	SYSTEM,
	PRIVATE;
}
