/*
 * Serializable class that declares nothing but its serialization version id.
 */
package hu.obratix.discount.vo;

import java.io.Serializable;

/**
 * Kedvezmény.
 */
public class DiscountVO implements Serializable {

    private static final long serialVersionUID = -2895855588496739645L;
}
