package hu.obratix.institution.enumeration;

/**
 * Címek típusai.
 */
@Deprecated
public enum AddressType {

    /**
     * Egy iskola címe.
     */
    SCHOOL,

    /**
     * Egy óvoda címe.
     */
    NURSERY,

    /**
     * Egy intézmény címe.
     */
    ADDRESS,

    /**
     * Egy tulajdonos munkahelyi címe.
     */
    WORKPLACE,

    /**
     * Egyéb címek.
     */
    OTHER;
}
