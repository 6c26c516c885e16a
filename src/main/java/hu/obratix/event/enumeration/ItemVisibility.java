package hu.obratix.event.enumeration;

/**
 * Az elemek mobil felületen lévő megjelenési szűrőjének a típusa.
 *
 */
public enum ItemVisibility {

    /**
     * A szűrő nélküli listában látható csak, de nincs kijelölve.
     */
    IGNORED,

    /**
     * A fő listában is megjelenik.
     */
    FAVORITE,

    /**
     * Egyáltalán nem jelenik meg.
     */
    NONE;
}
