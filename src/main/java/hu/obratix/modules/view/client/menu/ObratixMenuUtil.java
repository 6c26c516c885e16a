/*
 * Abstract base that builds menu nodes in memory for a concrete menu definition. init must run
 * first. It loads all categories once per process into a static map keyed by parent code plus
 * code, and it creates a fresh menuMap. The createNodeVO overloads resolve category codes through
 * that map and register each node in menuMap. searchMenu walks three fixed modes recursively
 * through the abstract getCitizenMenu.
 */
package hu.obratix.modules.view.client.menu;

import android.content.Context;

import com.google.inject.Inject;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import hu.obratix.android.localdb.ILocalDb;
import hu.obratix.menu.enumeration.DisplayFlag;
import hu.obratix.menu.enumeration.MenuNodeType;
import hu.obratix.menu.vo.MenuNodeVO;
import hu.obratix.menu.vo.SorterOptions;
import hu.obratix.modules.db.base.Category;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public abstract class ObratixMenuUtil implements IMenuUtil {

	/**
	 * Static, so categories load once for all instances; it stays false after a failed query, and
	 * the next init retries.
	 */
	private static boolean inited = false;

	// dinamikusan kezeli a category code-okat category_id-kkal
	private static HashMap<String, Category> catMap = new HashMap<String, Category>();

	@Inject
	protected Context context;
	/**
	 * Keyed by name resource id for nodes from createNodeVO and by category id for category nodes;
	 * init replaces it on every call.
	 */
	protected HashMap<Integer, MenuNodeVO> menuMap;

	/**
	 * Replaced on every createNodeVOByParentCategory call.
	 */
	protected List<MenuNodeVO> categoryNodes = new ArrayList<MenuNodeVO>();

	protected SorterOptions NAME = new SorterOptions("NAME");
	protected SorterOptions DISTANCE = new SorterOptions("DISTANCE");
	protected SorterOptions TIME = new SorterOptions("TIME");

	@Override
	public Category getCatId(String code) {
		return catMap.get(code);
	}

	@Override
	public Category getCatIdUseParent(String code,
			String parentType) {
		// Example: code "museum" with parentType "institution" looks up "institution_type.museum".
		// A code that already contains a dot, or a null parentType, is used as is.
		String catCode=new String();
		// a code without a type prefix gets the prefix belonging to the parent type
		if (parentType!=null && !code.contains(".")){
			if (parentType.equals("institution")){
				catCode = "institution_type."+code;
			}else if(parentType.equals("event")){
				catCode = "event_type."+code;
			} else if(parentType.equals("institution_contact")){
				catCode = "contact_type."+code;
			} else if(parentType.equals("document")){
				catCode = "document_type."+code;
			} else if(parentType.equals("news")){
				catCode = "article_type."+code;
			}
			else {
				System.err.println("unknown parent category code:"+parentType);
			}
		}else {
			catCode=code;
		}
		Category category=catMap.get(catCode);
		return category;

	}

	@Override
	public void init(ILocalDb localDb) {
		// Categories load only on the first successful call.
		if (!inited) {
			try {
				// cat->id->code objektumok feltöltése
				final List<Category> queryForAll = localDb
						.getDaoImpl(Category.class).queryForAll();
				// Index by id so that each category's parent code can be found in the second pass.
				final HashMap<Long, Category> tmp = new HashMap<Long, Category>();
				for (Category category : queryForAll) {
					tmp.put(category.getId(), category);
				}

				for (Category category : queryForAll) {
					// Key rule: no parent gives code; a parent with a null code gives "." + code;
					// otherwise parentCode + "." + code. Each parent id must be among the loaded
					// categories.
					String s = (category.getParentCategory() == null) ? ""
							: (tmp.get(category.getParentCategory()).getCode() == null) ? "."
									: tmp.get(category.getParentCategory()).getCode() + ".";
					catMap.put(s + category.getCode(), category);
				}
				inited = true;

			} catch (SQLException e) {
				// On failure the map stays partly filled and inited stays false, but menuMap is
				// still reset below.
				e.printStackTrace();
			}

		}
		// Reset on every call, so nodes from an earlier build are dropped.
		menuMap = new HashMap<Integer, MenuNodeVO>();
	}

	/**
	 * Each overload wraps a single category into an array and fills defaults, and all of them end
	 * in the full overload taking params.
	 */
	protected MenuNodeVO createNodeVO(int nameResId, String category,
			MenuNodeType childType, String url, Integer imageResId,
			boolean canWorkOffline, SorterOptions sorterOptions) {

		return createNodeVO(nameResId, new String[] { category }, childType,
				url, imageResId, canWorkOffline, sorterOptions, null,
				(DisplayFlag[]) null);
	}
	protected MenuNodeVO createNodeVO(int nameResId, String category,
			MenuNodeType childType, String url, Integer imageResId,
			boolean canWorkOffline, SorterOptions sorterOptions, Long detailElemId) {

		return createNodeVO(nameResId, new String[] { category }, childType,
				url, imageResId, canWorkOffline, sorterOptions, detailElemId,
				(DisplayFlag[]) null);
	}

	protected MenuNodeVO createNodeVO(int nameResId, String category,
			MenuNodeType childType, String url, Integer imageResId,
			boolean canWorkOffline, SorterOptions sorterOptions,
			Long detailElemId, DisplayFlag... flags) {

		return createNodeVO(nameResId, new String[] { category }, childType,
				url, null, imageResId, canWorkOffline, sorterOptions,
				detailElemId, flags);
	}

	protected MenuNodeVO createNodeVO(int nameResId, String[] category,
			MenuNodeType childType, String url, Integer imageResId,
			boolean canWorkOffline, SorterOptions sorterOptions,
			Long detailElemId, DisplayFlag... flags) {

		return createNodeVO(nameResId, category, childType, url, null,
				imageResId, canWorkOffline, sorterOptions, detailElemId, flags);
	}

	/**
	 * Variant with params but no sorter, detail id or flags.
	 */
	protected MenuNodeVO createNodeVO(int nameResId, String category,
			MenuNodeType childType, String url, String[] params,
			Integer imageResId, boolean canWorkOffline) {

		return createNodeVO(nameResId, new String[] { category }, childType,
				url, params, imageResId, canWorkOffline, null, null,
				(DisplayFlag[]) null);
	}

	protected MenuNodeVO createNodeVO(int nameResId, String[] category,
			MenuNodeType childType, String url, String[] params,
			Integer imageResId, boolean canWorkOffline,
			SorterOptions sorterOptions, Long detailElemId,
			DisplayFlag... flags) {

		// The name resource id doubles as the node id and menuMap key, so two nodes with the same
		// name resource overwrite each other in the map.
		MenuNodeVO ret = new MenuNodeVO();
		ret.setId(Long.valueOf(nameResId));
		ArrayList<Long> c = new ArrayList<Long>();
		if (category != null) {
			for (String catCode : category) {
				if (catCode != null) {
					// The node URL serves as the parent type for prefixing. Null codes are
					// skipped, unresolved codes are logged and left out, and with none resolved
					// the list is empty.
					final Category cat = getCatIdUseParent(catCode,url);
					if (cat != null) {
						c.add(cat.getId());
					} else {
						System.err.println("hiányzó kategória: " + catCode);
					}
				}
			}
		}
		ret.setCategoryIds(c);
		ret.setChildType(childType);
		ret.setImageResId(imageResId);
		// Needs the injected context to read the name resource.
		ret.setName(context.getResources().getText(nameResId).toString());
		ret.setDetailElemId(detailElemId);
		ret.setType(MenuNodeType.MENU);
		ret.setURL(url);
		ret.setCanWorkOffline(canWorkOffline);
		ret.setSorterOptions(sorterOptions);
		// Flags are set only when given, and params only when non-empty.
		if (flags != null) {
			ret.setFlags(Arrays.asList(flags));
		}
		if (params != null && params.length > 0) {
			ret.setParams(params);
		}
		// menuMap exists only after init has run.
		menuMap.put(nameResId, ret);
		return ret;
	}

	/**
	 * Sorts in place by name, ignoring case; every name must be non-null.
	 */
	protected void sort(List<MenuNodeVO> ret) {
		Collections.sort(ret, new Comparator<MenuNodeVO>() {

			@Override
			public int compare(MenuNodeVO p1, MenuNodeVO p2) {
				return p1.getName().compareToIgnoreCase(p2.getName());
			}
		});

	}

	/**
	 * Fills menu with the children of parentId for the given mode; searchMenu relies on the filled
	 * list, not on the return value.
	 */
	protected abstract List<MenuNodeVO> getCitizenMenu(Long parentId,
			String mode, ArrayList<MenuNodeVO> menu);

	protected MenuNodeVO createNodeVOByParentCategory(String parentCategoryCode,
			Integer imagesResId, String url, ILocalDb localDb)
			throws SQLException {
		// Builds one offline-capable LIST node, sorted by distance, for each child of the first
		// category whose code matches. The method returns the last node built, or an empty node
		// when there is no match or no children.
		categoryNodes = new ArrayList<MenuNodeVO>();
		MenuNodeVO ret = new MenuNodeVO();
		final List<Category> parentCategory = localDb.getDaoImpl(
				Category.class).queryForEq("code", parentCategoryCode);

		if (parentCategory!=null && parentCategory.size() > 0) {
			final Dao<Category, Long> daoImpl = localDb
					.getDaoImpl(Category.class);
			final QueryBuilder<Category, Long> qb = daoImpl.queryBuilder();
			qb.where().eq("parentCategory", parentCategory.get(0).getId());
			final PreparedQuery<Category> pq = qb.prepare();

			List<Category> query = daoImpl.query(pq);
			for (Category category : query) {
				ret = new MenuNodeVO();
				ret.setId(category.getId());
				ArrayList<Long> c = new ArrayList<Long>();
				c.add(category.getId());
				ret.setCategoryIds(c);
				ret.setChildType(MenuNodeType.LIST);
				ret.setImageResId(imagesResId);
				ret.setName(category.getName());
				ret.setType(MenuNodeType.MENU);
				ret.setURL(url);
				ret.setCanWorkOffline(true);
				ret.setSorterOptions(DISTANCE);
				menuMap.put(category.getId().intValue(), ret);
				categoryNodes.add(ret);
			}
		}
		return ret;
	}

	@Override
	public List<MenuNodeVO> searchMenu(String pattern, String menuMode) {

		// The three modes are searched in order (programs, places, public_life), and results are
		// appended depth-first in that order.
		List<MenuNodeVO> result = new ArrayList<MenuNodeVO>();
		String mode = "programs";
		ArrayList<MenuNodeVO> menu = new ArrayList<MenuNodeVO>();
		getCitizenMenu(menu_root, mode, menu);
		getMenuList(menu, mode, result, pattern, menuMode);

		mode = "places";
		menu = new ArrayList<MenuNodeVO>();
		getCitizenMenu(menu_root, mode, menu);
		getMenuList(menu, mode, result, pattern, menuMode);

		mode = "public_life";
		menu = new ArrayList<MenuNodeVO>();

		getCitizenMenu(menu_root, mode, menu);
		getMenuList(menu, mode, result, pattern, menuMode);
		return result;
	}

	private void getMenuList(ArrayList<MenuNodeVO> list, String mode,
			List<MenuNodeVO> result, String pattern, String menuMode) {
		// A null or empty pattern adds every node. Otherwise the name must contain the pattern
		// (case-sensitive), and the URL must equal menuMode when one is given. Children are
		// visited whether or not the parent matched, so deep matches are still found.
		for (MenuNodeVO vo : list) {
			if (pattern == null || pattern.equals("")) {
				result.add(vo);
			} else {
				if (vo.getName().contains(pattern)) {
					if (menuMode != null && vo.getURL().equals(menuMode)) {
						result.add(vo);
					} else if (menuMode == null) {
						result.add(vo);
					}
				}
			}
			ArrayList<MenuNodeVO> subMenu = new ArrayList<MenuNodeVO>();
			getCitizenMenu(vo.getId(), mode, subMenu);
			getMenuList(subMenu, mode, result, pattern, menuMode);
		}
	}

	/**
	 * Id of the menu root; MenuFragment uses the same -1 when no parent id is given.
	 */
	public final static long menu_root = -1L;

}
