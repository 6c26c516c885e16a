package hu.obratix.poll.enumeration;

/**
 * Mikor látható a szavazás eredménye.
 */
public enum PollResultDisplayMode {
    BEFORE_VOTE, AFTER_VOTE, CLOSED_VOTE, NEVER
}
