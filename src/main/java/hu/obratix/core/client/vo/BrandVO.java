/*
 * Serializable type with no fields beyond its version id.
 */
package hu.obratix.core.client.vo;

import java.io.Serializable;

/**
 * Márka.
 */
public class BrandVO implements Serializable {

    private static final long serialVersionUID = 4746956529964278828L;
}
