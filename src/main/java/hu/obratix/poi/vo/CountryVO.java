/*
 * Serializable type with no fields besides its serial version.
 */
package hu.obratix.poi.vo;

import java.io.Serializable;

/**
 * Ország.
 */
public class CountryVO implements Serializable {

    private static final long serialVersionUID = -1574716501075337932L;
}
