/*
 * Master data REST contract: categories come back in a JpaResponse filtered by a Long changedAfter
 * value, countries as a plain list.
 */
package hu.obratix.core.service;

import hu.obratix.core.category.vo.CategoryVO;
import hu.obratix.core.vo.JpaResponse;
import hu.obratix.poi.vo.CountryVO;

import java.util.List;

public interface MainDataServiceRestInterface {

	// Category
		public JpaResponse<CategoryVO> getChangedCategories(Long changedAfter);
	
	//Country	
		public List<CountryVO> listCountry();
	
}
