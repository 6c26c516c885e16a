/*
 * Serializable value object that holds no data of its own.
 */
package hu.obratix.poi.vo;

import java.io.Serializable;

/**
 * Zónához tartozó hely.
 */
public class PoiVlcVO implements Serializable {

    /**
     * Changing this breaks deserializing instances serialized before.
     */
    private static final long serialVersionUID = 4139728121554608411L;
}
