/*
 * Serializable class with no fields, only a serialization version.
 */
package hu.obratix.user.vo;

import java.io.Serializable;

/**
 * Felhasználó pontjai.
 */
public class UserPointVO implements Serializable {

    private static final long serialVersionUID = -6360018807042358975L;
}
