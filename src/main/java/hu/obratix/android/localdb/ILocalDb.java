/*
 * Contract for local ORMLite database access: the SQLite open helper and connection source, DAOs
 * with Long ids, a category lookup, and helper release.
 */
package hu.obratix.android.localdb;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;

public interface ILocalDb {

	public OrmLiteSqliteOpenHelper getDatabaseHelper();

	public ConnectionSource getDatabaseConnectionSource();

	public Long getCategory(String name, String appdata);

	public void releaseHelper();

	public <T> Dao<T, Long> getDaoImpl(Class<T> cls);

}
