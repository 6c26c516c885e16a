/*
 * Holds no fields apart from its serialization version id.
 */
package hu.obratix.institution.vo;

import java.io.Serializable;

/**
 * Kártyás kedvezmény.
 */
public class DrCardDiscountVO implements Serializable {

    private static final long serialVersionUID = 5175967765021604556L;
}
