package hu.obratix.event.enumeration;

/**
 * A naptár típusok.
 *
 */
public enum CalendarType {

    /**
     * A Google típusu calendar.
     */
    GOOGLE,

    /**
     * Az elektronikus rendszerben kezelt calendar.
     */
    GENERAL;

}
