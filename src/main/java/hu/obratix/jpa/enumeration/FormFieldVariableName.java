/*
 * Constants are written in lower camel case, so name() returns strings such as cardSerial or
 * validThru.
 */
package hu.obratix.jpa.enumeration;

public enum FormFieldVariableName {
    cardSerial,
    ownerFirstName,
    ownerLastName,
    balance,
    validThru,
    fullName
}
