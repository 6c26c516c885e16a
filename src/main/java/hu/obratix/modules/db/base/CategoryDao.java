/*
 * Looks up a stored Category by id, returning null when it is absent or the query fails.
 */
package hu.obratix.modules.db.base;

import hu.obratix.android.localdb.ILocalDb;

import java.sql.SQLException;
import java.util.List;

public class CategoryDao {
	public static Category toCategory(ILocalDb localDb, Long categoryId) {
		Category result;
		try {
			// Loads every category and scans linearly; a null categoryId matches nothing, so the
			// result stays null.
			List<Category> allCategories = localDb.getDaoImpl(Category.class).queryForAll();
			result = null;
			for (Category c : allCategories) {
				if (c.getId().equals(categoryId)) {
					result = c;
					break;
				}
			}
		} catch (SQLException e) {
			result = null;
			e.printStackTrace();
		}
		return result;
	}
}
