/*
 * Four discount kinds declared as plain constants, with no ids or extra data.
 */
package hu.obratix.jpa.enumeration;

public enum DiscountType {
    FIXED_VALUE,
    GROUP,
    PRODUCT,
    PRE_PAID
}
