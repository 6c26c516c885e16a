/*
 * Device form factor constants: phone, tablet or other.
 */
package hu.obratix.core.enumeration;

public enum DeviceType {
	PHONE, TABLET, OTHER;
}
