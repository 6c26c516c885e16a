/*
 * Two gender values, used by the user record's gender field.
 */
package hu.obratix.core.enumeration;

public enum Gender {
    MALE, FEMALE;
}
