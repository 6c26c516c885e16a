/*
 * Serializable type with no fields or methods beyond its serialVersionUID.
 */
package hu.obratix.message.vo;

import java.io.Serializable;

/**
 * Felhőüzenet címzettje.
 */
public class CloudMessageAddress implements Serializable {

    private static final long serialVersionUID = 3341652606439289954L;
}
