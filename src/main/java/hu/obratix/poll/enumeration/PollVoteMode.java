/*
 * Enumerates three vote access modes a poll can be set to.
 */
package hu.obratix.poll.enumeration;

public enum PollVoteMode {
    PUBLIC,
    LOGIN_REQUIRED,
    LOGIN_REQUIRED_ANONIM
}
