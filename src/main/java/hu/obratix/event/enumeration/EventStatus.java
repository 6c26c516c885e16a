package hu.obratix.event.enumeration;

/**
 * Az esemény és az esemény résztvevőinek a státusza.
 *
 */
public enum EventStatus {

    /**
     * A résztvevőt még nem küldtük el meghívtnak.
     */
    DRAFT,

    /**
     * A résztvevő részvétele tervbe vett.
     */
    PLANNED,

    /**
     * A résztvevő elfogadta a meghívást.
     */
    ACCEPTED,

    /**
     * A résztvevő elutasította a meghívást.
     */
    REJECTED,

    /**
     * Az eseményt szervező intézmény további dokumentumokat kér.
     */
    SUPPLEMENT_REQUIRED,

    /**
     * A résztvevő elküldte a kiegészítő dokumentumokat.
     */
    SUPPLEMENT_DONE,

    /**
     * Az eseményt szervező intézmény ajánlatot tett a résztvevő megjelenésére.
     */
    OFFER_SENDED,
    /**
     * A résztvevő elfogadta az ajánlatot.
     */
    OFFER_ACCEPTED,

    /**
     * A résztvevő elutasituotta az ajánlatot.
     */
    OFFER_REJECTED,

    /**
     * Az eseménynek vége.
     */
    CLOSED;

}
