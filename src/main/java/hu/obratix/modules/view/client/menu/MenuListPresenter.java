package hu.obratix.modules.view.client.menu;

import com.google.inject.Inject;

import hu.obratix.android.view.list.ListAndFilterModel;
import hu.obratix.android.view.list.ListAndFilterPresenter;
import hu.obratix.menu.vo.MenuNodeVO;
import hu.obratix.modules.db.base.Category;

import java.sql.SQLException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Presenter class for the "Menu" screen.
 * 
 * 
 */
public class MenuListPresenter extends
		ListAndFilterPresenter<MenuNodeVO, MenuFilter, Void>  {
    
    @Inject
    private IMenuUtil menuUtil;
 
	/**
	 * Initializes the presenter after assigning necessary information.
	 */
	@Override
	public void initAfterAssign() {
		try {
			List<Category> queryForAll = localDb.getDaoImpl(Category.class).queryForAll();
			HashMap<Long, Category> tmp = new HashMap<>();
			for (Category category : queryForAll) {
				tmp.put(category.getId(),  category);
			}
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// menuUtil must be initialised with localDb before readSyncDataIntoModel or getCategories
		// use it.
		menuUtil.init(localDb);
	}

	/**
	 * Reads synchronized data into the model.
	 * 
	 * @throws SQLException  problem by reading the data from local DB.
	 */
	@Override
	public void readSyncDataIntoModel() throws SQLException {
		// With a url in the filter, the whole menu is listed flat and sorted by name. Without one,
		// only the direct children of the parent id are shown, in the order listSubmenus returns
		// them.
		if (model.getFilter().getUrl() != null) {
			((ListAndFilterModel<MenuNodeVO, MenuFilter>) model).setItems(menuUtil.searchMenu(null, null));
		} else {
			((ListAndFilterModel<MenuNodeVO, MenuFilter>) model).setItems(menuUtil.listSubmenus(model.getFilter().getParentMenuId()));
		}
	}

	/**
	 * Sorts the menu elements.
	 * 
	 * @param itemsList  the list containing the elements to sort.
	 */
    @Override
    protected void sortElements(List<MenuNodeVO> itemsList) {
    	// Only the flat url list is re-sorted; submenu lists keep their stored order.
    	if (model.getFilter().getUrl() != null) {
	    	Collections.sort(itemsList, new Comparator<MenuNodeVO>() {
				@Override
				public int compare(MenuNodeVO menu1, MenuNodeVO menu2) {
					// Collator compares names by the default locale's rules instead of raw char
					// codes, so accented names sort with their base letters.
					return Collator.getInstance().compare(menu1.getName(),	menu2.getName());
				}
			});    	
    	}
    }
    
    /**
     * Gets all the category ids related to a menu node.
     * 
     * @param rootNode  for which all the category ids will be returned.
     * @return all the category ids that related to the submenus of that menu node.
     */
	public List<Long> getCategories(long rootNode) {
		// Breadth-first walk below rootNode. ids is both the visited set and the queue, and i
		// points at the next node whose children to list. The root's own categories are not
		// collected. The result holds each category once, in first-seen order, and is empty if no
		// descendant has any.
		List<Long> ret = new ArrayList<Long>();
		int i = 0;
		List<Long> ids = new ArrayList<Long>();
		long nid = rootNode;
		while (true) {
			List<MenuNodeVO> subMenu = menuUtil.listSubmenus(nid);
			for (MenuNodeVO menuNodeVO : subMenu) {
				Long id = menuNodeVO.getId();
				// A node seen twice is expanded only once, so a repeated or cyclic link still lets
				// the loop end.
				if (!ids.contains(id)) {
					ids.add(id);
					if (menuNodeVO.getCategoryIds() != null && menuNodeVO.getCategoryIds().size() > 0) {
						for (Long l : menuNodeVO.getCategoryIds()) {
							if (!ret.contains(l)) {
								ret.add(l);
							}
						}
					}
				}
			}
			// Stops once every collected id has had its children listed.
			if (ids.size() <= i)
				break;
			nid = ids.get(i);
			i++;
		}
		return ret;
	}

	public IMenuUtil getMenuUtil() { return menuUtil; }
}
