/*
 * Declares the REST lookup that returns one discount's details by its id.
 */
package hu.obratix.service;

import hu.obratix.discount.vo.DiscountDetailsVO;

public interface DiscountServiceRestInterface {

    /**
     * Egy kedvezmény adatainak lekérése.
     */
    public DiscountDetailsVO getDiscount(Long id);

}
