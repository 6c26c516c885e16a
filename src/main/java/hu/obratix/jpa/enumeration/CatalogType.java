/*
 * Three catalog kinds, read and written on ICatalog through getType and setType.
 */
package hu.obratix.jpa.enumeration;

public enum CatalogType {
    PRODUCT,
    POINT,
    DISCOUNT;

}
