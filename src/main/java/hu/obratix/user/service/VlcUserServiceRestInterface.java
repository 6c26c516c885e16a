package hu.obratix.user.service;

import hu.obratix.core.user.vo.UserVo;
import hu.obratix.user.vo.CheckContactVO;
import hu.obratix.user.vo.UserPointResponseVO;
import hu.obratix.user.vo.VlcContactVO;

import java.util.List;

/**
 * getBalance and getCardTemplateIds take no user argument, so which user they refer to is not
 * passed through this interface.
 */
public interface VlcUserServiceRestInterface {

	/**
	 * Profiladatok módosítása
	 * @param userVo
	 * @return
	 */
	UserVo modifyProfileData(UserVo userVo);

	/**
	 * Egyenleg lekérdezése
	 * @return
	 */
	UserPointResponseVO getBalance();

	/**
	 * A kártyagyártáshoz szükséges, a userhez tartozó
	 * kártyasablonok azonosítóinak lekérdezése
	 */
	List<Long> getCardTemplateIds();


	/**
	 * Az adott email címen érhetők-e el vlc contactok
	 * @param checkContactVO
	 * @return
	 */
	List<VlcContactVO> getVlcContacts(CheckContactVO checkContactVO);
}
