/*
 * Two point kinds, VOTE and BUY, declared as plain constants with no extra data.
 */
package hu.obratix.jpa.enumeration;

public enum PointType {
    VOTE,
    BUY
}
