/*
 * Declares only a serialization version id and no data fields.
 */
package hu.obratix.discount.vo;

import java.io.Serializable;

/**
 * Kedvezményt adó hely.
 */
public class PoiOfDiscountVO implements Serializable {

    private static final long serialVersionUID = -871037488932657273L;
}
