/*
 * Serializable bundle of zone data returned by the zone service: POIs, discounts and the links
 * between them, held in three separate lists.
 */
package hu.obratix.zone.vo;

import hu.obratix.discount.vo.DiscountVO;
import hu.obratix.discount.vo.PoiOfDiscountVO;
import hu.obratix.poi.vo.PoiVlcVO;

import java.io.Serializable;
import java.util.List;

public class ZoneVO implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private List<PoiVlcVO> pois;
	private List<DiscountVO> discounts;
	/**
	 * Links between POIs and discounts are kept as their own list; this class never checks that
	 * each link's ends appear in the other two lists.
	 */
	private List<PoiOfDiscountVO> poiOfDiscounts;
	
	public List<PoiVlcVO> getPois() {
		return pois;
	}
	public void setPois(List<PoiVlcVO> pois) {
		this.pois = pois;
	}
	public List<DiscountVO> getDiscounts() {
		return discounts;
	}
	public void setDiscounts(List<DiscountVO> discounts) {
		this.discounts = discounts;
	}
	public List<PoiOfDiscountVO> getPoiOfDiscounts() {
		return poiOfDiscounts;
	}
	public void setPoiOfDiscounts(List<PoiOfDiscountVO> poiOfDiscounts) {
		this.poiOfDiscounts = poiOfDiscounts;
	}
	
}
