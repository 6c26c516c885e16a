/*
 * Two language codes as a plain enum with no attached data.
 */
package hu.obratix.core.enumeration;

public enum Language {
    HU, EN;
}
