/*
 * Two card sides, FRONT and BACK, declared as plain constants with no extra data.
 */
package hu.obratix.jpa.enumeration;

public enum CardView {
    FRONT,
    BACK;
}
