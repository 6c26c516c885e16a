package hu.obratix.jpa.enumeration;

/**
 * Üzenet állapota: vázlat, küldésre megjelölve, beküldve, elküldve, célba juttatási hiba
 */
public enum MessageStatus {
    /**
     * Declared in the order the type comment lists the states.
     */
    DRAFT,
    MARKED_FOR_SUBMIT,
    SUBMITTED,
    SENDED,
    DESTINATION_PROBLEM
}
