package hu.obratix.event.enumeration;

/**
 * Az idöbeosztás irányai
 *
 */
public enum EventAllocationDirection {

    /**
     * Beérkező irány.
     */
    INCOME,

    /**
     * Kimenő irány.
     */
    OUTGO;

}
