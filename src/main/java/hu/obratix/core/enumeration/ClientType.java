/*
 * Three client categories declared as plain constants.
 */
package hu.obratix.core.enumeration;

public enum ClientType {
		DEPARTMENT,
		PARTNER,
		OTHER;
}
