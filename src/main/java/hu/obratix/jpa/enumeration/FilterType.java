package hu.obratix.jpa.enumeration;

/**
 * Lokáció kereséshez illetve, az abból következő tennantos keresésekhez, valamint a kategóriás, tennantos kereséshez
 */
public enum FilterType {
    /**
     * Unlike OrderingType, these constants carry no id; only name() identifies them.
     */
    CATEGORY,
    SELLER;
}
