/*
 * Serializable type with no fields beyond its serialization version id.
 */
package hu.obratix.discount.vo;

import java.io.Serializable;

/**
 * Kedvezmény részletes adatai.
 */
public class DiscountDetailsVO implements Serializable {

    private static final long serialVersionUID = 7682203209441097186L;
}
