/*
 * Five card states, read and written on ICard through getStatus and setStatus.
 */
package hu.obratix.jpa.enumeration;

public enum CardStatus {
    REQUIRED,
    APPROVED,
    REJECTED,
    DISABLED,
    SUSPENDED
}
