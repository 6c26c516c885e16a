/*
 * Device operating system constants used as inputs, for example in version checks.
 */
package hu.obratix.core.enumeration;

public enum DeviceOS {
	ANDROID, IOS, WINDOWS, BADA, JAVA, FIRMWARE;
}
