package hu.obratix.jpa.enumeration;

/**
 * Lokáció kereséshez illetve, az abból következő tennantos keresésekhez, valamint a kategóriás, tennantos kereséshez
 */
public enum FocusType {
    /**
     * Names are used as they stand; renaming CHOOSED changes its name() text.
     */
    CHOOSED,
    OWN,
    AREA
}
