/*
 * Two price kinds, POINT and HUF, declared as plain constants without ids.
 */
package hu.obratix.jpa.enumeration;

public enum PriceType {
    POINT,
    HUF
}
