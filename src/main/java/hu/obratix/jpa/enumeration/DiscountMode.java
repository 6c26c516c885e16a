/*
 * Two discount modes, AMOUNT and PERCENT, declared as plain constants with no extra data.
 */
package hu.obratix.jpa.enumeration;

public enum DiscountMode {
    AMOUNT,
    PERCENT
}
