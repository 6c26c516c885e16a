/*
 * Column value type constants, each declared without an attached value.
 */
package hu.obratix.core.enumeration;

public enum DynamicColumnType {
	BOOLEAN, STRING, INTEGER, FLOAT, CATEGORY, DATE, ATTACHMENT, LINK, CATEGORIES, PERCENT, PASSWORD, PREDEFINED;
}
