/*
 * Serializable class with no fields, only a serialization version.
 */
package hu.obratix.user.vo;

import java.io.Serializable;

/**
 * Ellenőrizendő kapcsolatok.
 */
public class CheckContactVO implements Serializable {

    private static final long serialVersionUID = 4635785995458214706L;
}
