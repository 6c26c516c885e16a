/*
 * Lists the content formats of a message: text, HTML or audio.
 */
package hu.obratix.message.enumeration;

public enum MessageFormat {
	TXT, HTML, AUDIO;
}
