/*
 * Three delivery channel kinds, declared as plain constants with no ids or extra data.
 */
package hu.obratix.jpa.enumeration;

public enum ChannelType {

    C2DM,
    SMS,
    EMAIL

}
