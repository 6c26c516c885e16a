/*
 * Enumerates three fixed email template identifiers used for poll messages.
 */
package hu.obratix.poll.enumeration;

public enum PollEmailTemplate {
	POLL_NEW, POLL_REMEMBER, POLL_MISSED
}
