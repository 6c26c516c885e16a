package hu.obratix.jpa.enumeration;

/**
 * Díjmentes szolgáltatás igénylés.
 */
public enum DiscountRequestStatus {

    /**
     * Kiállított díjmentes szolgáltatás ami még tellesíthető.
     */
    ACTIVE,

    /**
     * A kiállítás után, de felhasználás előtt a kiállító felvevői oldala visszavonhatja azt.
     */
    CANCELLED,

    /**
     * Ha az adott szolgáltatás esetén nincs kvóta hely, akkor új már nem kérhető
     */
    DENIED,

    /**
     * Az időbeni érvényesség,, vagy a számlaszám érvénytelensége miatt nem teljesíthető.
     */
    EXPIRED,

    /**
     * Ha használt, de még nem számlázott kedvezmény igény.
     */
    ACCEPTED,

    /**
     * Ha interfésszel frissült a db azt wsacceptnek kell hívni.
     */
    CONFIRMED,

    /**
     * Ha gond van a számlánál vagy az utólagos korrekció miatt,
     * akkor a számlán érvényesíthető kedvezményt problémásnak
     * kell megjelölni. Az ilyen kedvezmény kvótában benne marad,
     * de nem elfogadott státuszú.
     */
    PROBLEMATIC

}
