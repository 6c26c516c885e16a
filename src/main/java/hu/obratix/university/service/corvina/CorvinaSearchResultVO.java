/*
 * Serializable class with no fields, carrying only its serialization version.
 */
package hu.obratix.university.service.corvina;

import java.io.Serializable;

/**
 * Corvina keresés eredménye.
 */
public class CorvinaSearchResultVO implements Serializable {

    private static final long serialVersionUID = 360555253063428876L;
}
