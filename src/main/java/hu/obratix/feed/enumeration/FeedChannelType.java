package hu.obratix.feed.enumeration;

/**
 * A hírfolyam típusa.
 *
 * <p>
 * Biztosan tudni felhasználóként, hogy egy hírfolyam milyen jellegű az
 * hasznos tud lenni.
 * </p>
 *
 */
public enum FeedChannelType {

    /**
     * A Hírfolyamban szereplő áccikluk rendzserezve vannak, s olvashatók.
     */
    ARTICLE,

    /**
     * A hírfolyam egy kommunikációt tesz lehetővé a résztvevők részére.
     */
    MESSAGE;

}
