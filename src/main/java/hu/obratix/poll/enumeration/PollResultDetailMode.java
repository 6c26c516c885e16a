package hu.obratix.poll.enumeration;

/**
 * A szavazás eredményének részletezése.
 */
public enum PollResultDetailMode {
    ORDER, COUNT_AND_PERCENT, PERCENT, FIRST_PLACE
}
