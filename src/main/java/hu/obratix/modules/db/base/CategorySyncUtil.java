/*
 * Copies server-side category values into the local database, creating each category whose id is
 * missing and updating the existing row otherwise.
 */
package hu.obratix.modules.db.base;

import com.j256.ormlite.dao.Dao;

import hu.obratix.android.localdb.ILocalDb;
import hu.obratix.core.category.vo.CategoryVO;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

public class CategorySyncUtil {

	/**
	 * kategoriak szinkronizalasa
	 * @param categories
	 * @param localDb
	 */
	public static void syncCategories(List<CategoryVO> categories, ILocalDb localDb) {

		try {
			for (CategoryVO categoryVO : categories) {
				handleCategoryVO(categoryVO, localDb);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			// Wrapping in an unchecked exception stops the loop at the first failing category and
			// passes the failure to the caller.
			throw new RuntimeException(e);
		}

	}

	/**
	 * kategoria beszurasa/update-je
	 * @param categoryVO
	 * @param localDb
	 * @throws SQLException
	 */
	private static void handleCategoryVO(CategoryVO categoryVO, ILocalDb localDb) throws SQLException {
		Dao<Category, Long> catDao = localDb.getDaoImpl(Category.class);
		Category category = catDao.queryForId(categoryVO.getId());
		// Chooses create or update, for example id 5 absent locally gives a new Category with id 5
		// that is created rather than updated.
		boolean isCreate = false;
		if (category == null) {
			isCreate = true;
			category = new Category();
			category.setId(categoryVO.getId());
		}
		category.setName(categoryVO.getName());
		category.setCode(categoryVO.getCode());
		category.setParentCategory(categoryVO.getParentCategory());
		// The timestamp is refreshed on every sync, even when the copied values are unchanged.
		category.setLastModTime(new Date());
		if (isCreate) {
			catDao.create(category);
		} else {
			catDao.update(category);
		}
	}
}
