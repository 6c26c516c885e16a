/*
 * Five kinds of form field value; IFormField reads and writes one through getFieldType and
 * setFieldType.
 */
package hu.obratix.jpa.enumeration;

public enum FieldType {
    DATE,
    NUMBER,
    TEXT,
    BOOLEAN,
    BARCODE
}
