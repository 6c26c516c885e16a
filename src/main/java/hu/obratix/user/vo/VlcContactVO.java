/*
 * Serializable class with no fields, only a serialization version.
 */
package hu.obratix.user.vo;

import java.io.Serializable;

/**
 * Kapcsolat.
 */
public class VlcContactVO implements Serializable {

    private static final long serialVersionUID = -4262543829126677097L;
}
