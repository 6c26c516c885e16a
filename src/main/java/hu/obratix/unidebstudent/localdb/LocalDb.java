/*
 * Routes DAO requests between two SQLite helpers: entity classes implementing IUserSpecificData go
 * to the user database from UnidebDatabaseHelper, all others to the shared asset database from
 * AssetDatabaseHelper. Each helper is fetched lazily from its reference-counted singleton and kept
 * in a field, so one LocalDb holds at most one reference to each. releaseHelper gives back only
 * the user helper, while the asset helper stays referenced and serves the general database and
 * connection source accessors.
 */
package hu.obratix.unidebstudent.localdb;

import android.content.Context;
import android.util.Log;

import com.google.inject.Inject;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;

import hu.obratix.localdb.ObratixLocalDb;
import hu.obratix.modules.db.institution.IUserSpecificData;

public class LocalDb extends ObratixLocalDb {

    private static final String TAG = "LocalDb";

    @Inject
    protected Context context;

    private UnidebDatabaseHelper unidebDatabseHelper;

    private AssetDatabaseHelper assetDatabaseHelper;

    public UnidebDatabaseHelper getUnidebDatabaseHelper() {
        if (unidebDatabseHelper == null) {
            Log.i(TAG, "create helper " + context);
            unidebDatabseHelper = UnidebDatabaseHelper.getHelper(context);
        }
        return unidebDatabseHelper;
    }

    public AssetDatabaseHelper getAssetDatabaseHelper() {
        if (assetDatabaseHelper == null) {
            Log.i(TAG, "create helper " + context);
            assetDatabaseHelper = AssetDatabaseHelper.getHelper(context);
        }
        return assetDatabaseHelper;
    }

    @Override
    public void releaseHelper() {
        super.releaseHelper();

        if (unidebDatabseHelper != null) {
            Log.i(TAG, "release user helper " + context);
            // Clearing the field means the next getUnidebDatabaseHelper call takes a fresh
            // reference and raises the usage count again.
            unidebDatabseHelper.close();
            unidebDatabseHelper = null;
        }
    }

    @Override
    public <T> Dao<T, Long> getDaoImpl(final Class<T> classType) {
        return getDaoImpl(classType,
                IUserSpecificData.class.isAssignableFrom(classType) ? getUnidebDatabaseHelper() : getAssetDatabaseHelper());
    }

    @Override
    public OrmLiteSqliteOpenHelper getDatabaseHelper() {
        // The bulk loads of the sync utils write into the asset database that the screens read.
        return getAssetDatabaseHelper();
    }

    @Override
    public ConnectionSource getDatabaseConnectionSource() {
        return getAssetDatabaseHelper().getConnectionSource();
    }

}
