/*
 * Implements ILocalDb on top of the shared ObratixDatabaseHelper, using an injected Context. The
 * helper is taken lazily by the first call that needs it and handed back by releaseHelper. DAOs
 * are found by reflection on the helper's getter names, so queries such as getCategory run through
 * the same cached DAOs.
 */
package hu.obratix.localdb;

import android.content.Context;
import android.util.Log;

import com.google.inject.Inject;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import hu.obratix.android.localdb.ILocalDb;
import hu.obratix.modules.db.alert.Alert;
import hu.obratix.modules.db.base.Category;
import hu.obratix.modules.db.institution.UserAddress;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.List;

public class ObratixLocalDb implements ILocalDb{

	private static final String TAG = "LocalDb.java";

	@Inject
	protected Context context;

	/**
	 * Taken once from the shared counter on first use and kept until releaseHelper.
	 */
	private ObratixDatabaseHelper databaseHelper;

	@Override
	public ConnectionSource getDatabaseConnectionSource() {
		return getDatabaseHelper().getConnectionSource();
	}

	@Override
	public OrmLiteSqliteOpenHelper getDatabaseHelper() {
		// Each object takes exactly one reference; repeated calls reuse the field and do not raise
		// the shared counter again.
		if (databaseHelper == null) {
			Log.i(TAG, "create helper " + context);
			databaseHelper = ObratixDatabaseHelper.getHelper(context);
		}

		return databaseHelper;
	}

	@Override
	public void releaseHelper() {
		if (databaseHelper != null) {
			Log.i(TAG, "release helper " + context);
			// Gives back the reference counted in getDatabaseHelper and clears the field.
			databaseHelper.close();
			databaseHelper = null;
		}
	}

	@Override
	public <T> Dao<T, Long> getDaoImpl(final Class<T> entityClass) {
		OrmLiteSqliteOpenHelper helper = getDatabaseHelper();
		return getDaoImpl(entityClass, helper);
	}

	/**
	 * Looks up the DAO by calling the helper's "get&lt;EntityName&gt;Dao" method via reflection.
	 */
	@SuppressWarnings("unchecked")
	protected final <T> Dao<T, Long> getDaoImpl(final Class<T> entityClass, OrmLiteSqliteOpenHelper helper) {
		// For example, Alert.class gives "getAlertDao"; getMethod sees only public methods, so the
		// getter must be public and take no arguments.
		final String getterName = "get" + entityClass.getSimpleName() + "Dao";

		Method daoGetter = null;
		try {
			daoGetter = helper.getClass().getMethod(getterName);
		}
		catch (final SecurityException e) {
			e.printStackTrace();
		}
		catch (final NoSuchMethodException e) {
			throw new IllegalArgumentException("No DAO getter " + getterName + " on " + helper.getClass().getName(), e);
		}

		try {
			// Failures inside the getter, such as an SQLException wrapped in
			// InvocationTargetException, are printed, and the method then returns null.
			final Dao<T, Long> dao = (Dao<T, Long>) daoGetter.invoke(helper);
			return dao;
		}
		catch (final IllegalArgumentException e) {
			e.printStackTrace();
		}
		catch (final IllegalAccessException e) {
			e.printStackTrace();
		}
		catch (final InvocationTargetException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Both list methods run an unfiltered query builder, returning every row of the table.
	 */
	public List<UserAddress> getAllAddress() throws Exception {
		QueryBuilder<UserAddress, Long> raw = getDaoImpl(UserAddress.class)
				.queryBuilder();
		return raw.query();
	}
	
	public List<Alert> getAllAlert() throws Exception {
		QueryBuilder<Alert, Long> raw = getDaoImpl(Alert.class)
				.queryBuilder();
			return raw.query();
	}
	
	@Override
	public Long getCategory(String parentCode, String code) {
		try {
			Dao<Category, Long> daoImpl = getDaoImpl(Category.class);

			Long parentCatId=null;
			// A null or blank parentCode restricts the search to root categories. A parent code
			// that matches nothing also leaves parentCatId null, so the search falls back to root
			// categories.
			if (parentCode!=null&&!parentCode.trim().equals("")) {
				List<Category> queryForEq = daoImpl.queryForEq("code",parentCode);
				if (queryForEq != null && queryForEq.size() > 0) {
					// Duplicate codes are reported on standard error and the first row wins.
					if (queryForEq.size()>1){
						System.err.println("kategória hiba :" +parentCode);
					}
					Category category = queryForEq.get(0);
					parentCatId=category.getId();
				}
			}

			
			Where<Category, Long> q=null;
			if (parentCatId!=null){
				// For example, getCategory("A", "B") finds A with id 7, then looks for code B
				// whose parentCategory is 7 and returns its id. It returns null if nothing matches
				// or a query fails.
				q=daoImpl.queryBuilder().where().eq("code",code).and().eq("parentCategory",parentCatId);
				}
				else{
					q=daoImpl.queryBuilder().where().eq("code",code).and().isNull("parentCategory");
				}
			
			List<Category> query = q.query();
			if (query != null && query.size() > 0) {
				if (query.size()>1){
					System.err.println("kategória hiba :" +parentCode+"/"+code);
				}
				Category category = query.get(0);
				return category.getId();
			}
		}
		catch (SQLException e) {
			e.printStackTrace();
		}
		
		return null;
	}
}
