package hu.obratix.modules.view.client.menu;

import hu.obratix.android.localdb.ILocalDb;
import hu.obratix.menu.vo.MenuNodeVO;
import hu.obratix.modules.db.base.Category;

import java.util.HashMap;
import java.util.List;

/**
 * Category lookup and menu tree access. init must run before codes are resolved or nodes are
 * built, because both the category map and the menu map are filled there.
 */
public interface IMenuUtil {

	/**
	 * Search menus by name.
	 *
	 * @param pattern
	 *            name of the menu to search.
	 * @param menuMode
	 *            URL the found menus must have, or null for any URL
	 */
	List<MenuNodeVO> searchMenu(String pattern, String menuMode);

	/**
	 * Get the category by its code.
	 *
	 * @param code
	 *            category code
	 * @return category VO
	 */
	Category getCatId(String code);

	/**
	 * Get the category by its code, prefixed according to the parent type.
	 *
	 * @param code
	 *            category code
	 * @return category VO
	 */
	Category getCatIdUseParent(String code, String parentType);

	/**
	 * Load the categories and reset the menu map.
	 *
	 * @param localDb local database instance
	 */
	void init(ILocalDb localDb);

	/**
	 * Get the mapping between menu ID and menu VO.
	 *
	 * @return menu map
	 */
	HashMap<Integer, MenuNodeVO> getMenuMap();

	/**
	 * Get the list of submenus.
	 *
	 * @param parentId
	 *            parent ID
	 * @return submenu list
	 */
	List<MenuNodeVO> listSubmenus(Long parentId);
}
