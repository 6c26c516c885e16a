/*
 * Five discount states, from DRAFT to DELETED, declared as plain constants without ids.
 */
package hu.obratix.jpa.enumeration;

public enum DiscountStatus {
    DRAFT,
    VALID,
    REJECTED,
    SUSPENDED,
    DELETED
}
