/*
 * Zone data service contract: all three operations take a list of ZoneFilter entries and return
 * either the combined ZoneVO, only the POIs or only the discounts.
 */
package hu.obratix.zone.service;

import hu.obratix.discount.vo.DiscountVO;
import hu.obratix.poi.vo.PoiVlcVO;
import hu.obratix.zone.vo.ZoneFilter;
import hu.obratix.zone.vo.ZoneVO;

import java.util.List;

public interface ZoneServiceRestInterface {
	
	public ZoneVO getDatas(List<ZoneFilter> zones);
	
	public List<PoiVlcVO> listPois(List<ZoneFilter> zones);
	
	public List<DiscountVO> listDiscounts(List<ZoneFilter> zones);

}
