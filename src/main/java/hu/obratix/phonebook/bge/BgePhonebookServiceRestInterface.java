/*
 * Declares two lookups behind a REST contract: a department listing by id, and a name search paged
 * by limit and offset.
 */
package hu.obratix.phonebook.bge;

import hu.obratix.core.vo.FetchResponse;
import hu.obratix.core.vo.JpaResponse;

public interface BgePhonebookServiceRestInterface {

	JpaResponse<String> listBgeDepartment(Long id);

	FetchResponse<BgePhoneBookVo> searchName(String primaryKey, String name, Integer limit, Integer offset);


}
