/*
 * Decides whether the local asset database must be installed and, if so, copies the bundled
 * initial file into the app's internal files directory and seeds the sync preferences from it.
 * Installation happens when the file is missing or cannot be opened, or when the version in the
 * string resource is higher than the one stored in InstitutionPrefs. The copy runs only when
 * InstitutionPrefs.startSynchronization allows it and is closed by finishSynchronization;
 * afterwards the caller-supplied helper opens the new file so its SyncVersion row can be read. The
 * file name and schema version given here are the ones AssetDatabaseHelper opens with.
 */
package hu.obratix.unidebstudent.localdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;

import hu.obratix.android.R;
import hu.obratix.modules.db.base.SyncVersion;
import hu.obratix.modules.prefs.institution.InstitutionPrefs;
import hu.obratix.modules.prefs.maplayer.MapLayerDbCachePrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseUpdateHelper {

    public static final String DATABASE_NAME = "LokiGlobalDb";

    private static final int DATABASE_VERSION = 1;

    public static void createDatabaseIfNeeded(final Context context, final OnCreateCallback cb) throws IOException {

        // vtVarMi is true only when the file exists and opens read-only; the asset version is
        // consulted only in that case.
        final boolean vtVarMi = isDatabaseExist(context);

        boolean needToCreate = false;

        if (!vtVarMi) {
            needToCreate = true;
        } else {
            if (isNewDatabaseInAssets(context)) {
                needToCreate = true;
            }
        }

        if (needToCreate) {

            final InstitutionPrefs prefs = new InstitutionPrefs();

            final MapLayerDbCachePrefs mapLayerPrefs = new MapLayerDbCachePrefs();

            // When this returns false nothing is copied and no preference is changed.
            final boolean canRun = prefs.startSynchronization(context);

            if (canRun) {
                try {

                    try {
                        copyDataBase(context);
                    } catch (final IOException e) {
                        e.printStackTrace();
                        // Rethrown as a plain Exception so the outer catch handles a failed copy
                        // like any other failure.
                        throw new Exception("Error copying database");
                    }
                    final OrmLiteSqliteOpenHelper helper = cb.getHelperInstance();
                    // Opening through the callback's helper makes the freshly copied file
                    // available before the SyncVersion DAO queries it.
                    helper.getReadableDatabase();

                    prefs.databaseCopyDone(context);

                    // lekerjuk a sync datumot, ha mar volt
                    // (ez lett ez elobb az assetbol bemasolva)
                    final Dao<SyncVersion, Long> syncVersionDao = helper.getDao(SyncVersion.class);
                    // Row id 1 carries the initial sync date shipped in the asset file. Example:
                    // if it is absent, both last sync times become 0 and the database is not
                    // marked as inited; if present, both get that date's milliseconds.
                    final SyncVersion version = syncVersionDao.queryForId(1L);

                    if (version == null) {
                        prefs.setLastSyncTime(context, 0L);
                        mapLayerPrefs.syncFinished(context, true, 0L);
                    } else {
                        prefs.setLastSyncTime(context, version
                                .getInitSyncDate().getTime());
                        prefs.setDatabaseInited(context);
                        mapLayerPrefs.syncFinished(context, true, version.getInitSyncDate().getTime());
                    }

                } catch (final Exception e) {
                    // Any failure after startSynchronization, a failed copy or query included,
                    // records the current time as the last sync in both preference stores.
                    prefs.setLastSyncTime(context, System.currentTimeMillis());
                    mapLayerPrefs.syncFinished(context, true, System.currentTimeMillis());
                    e.printStackTrace();
                } finally {
                    // Runs on success and failure alike, so every started synchronization is
                    // matched by finishSynchronization.
                    prefs.finishSynchronization(context);
                }

            }

        }
    }

    public static String getDatabaseName(final Context context) {
        return getDirectory(context).getAbsolutePath() + File.separator + DATABASE_NAME;
    }

    // get the app's internal files directory
    private static File getDirectory(final Context context) {
        final File path = context.getFilesDir();
        // Creates the internal files directory when absent, so paths built from it can be opened
        // or written.
        if (!path.exists()) {
            path.mkdirs();
        }
        return path;
    }

    public static File getDatabasePath(final Context context) {
        final String outFileName = getDirectory(context).getAbsolutePath() + File.separator + DATABASE_NAME;
        final File outFile = new File(outFileName);
        return outFile;
    }

    // copies the initial database from the assets
    private static void copyDataBase(final Context c) throws IOException {

        Log.i(DatabaseUpdateHelper.class.getName(), "Copy database");
        // The asset is opened before the old file is deleted, so a missing asset throws before the
        // existing database is touched.
        final InputStream myInput = c.getAssets().open("initial.DB");
        try {

            // Path to the just created empty db
            final File of = getDatabasePath(c);

            if (of.exists()) {
                of.delete();
            }

            // Open the empty db as the output stream
            final OutputStream myOutput = new FileOutputStream(of);
            try {

                // transfer bytes from the inputfile to the outputfile
                final byte[] buffer = new byte[1024];
                int length;
                // Copies in 1024-byte chunks until read signals end of stream.
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }

                // Close the streams
                myOutput.flush();
            } finally {
                // Output is closed before input, and each close runs even when the copy throws.
                myOutput.close();
            }
        } finally {
            myInput.close();
        }

    }

    public static int getDbVersion() {
        return DATABASE_VERSION;
    }

    private static boolean isDatabaseExist(final Context c) {
        // True only when the file exists and SQLite can open it read-only; a missing file or an
        // SQLiteException, as on a corrupt file, yields false and makes createDatabaseIfNeeded
        // copy the asset again.
        boolean sonuc = true;
        SQLiteDatabase kontrol = null;
        try {
            final String myPath = getDirectory(c).getAbsolutePath() + File.separator + DATABASE_NAME;
            final File dbFile = new File(myPath);
            if (dbFile.exists()) {
                kontrol = SQLiteDatabase.openDatabase(myPath,
                        null, SQLiteDatabase.OPEN_READONLY);
            }
        } catch (final SQLiteException e) {
            // database don't exist yet.
        }
        if (kontrol != null) {
            kontrol.close();
        } else {
            sonuc = false;
        }

        return sonuc;
    }

    private static boolean isNewDatabaseInAssets(final Context c) {
        boolean newone = false;
        final InstitutionPrefs prefs = new InstitutionPrefs();
        // Example: a resource value of "3" against a stored asset version of 2 counts as newer;
        // equal or lower values do not. A non-numeric resource makes Long.valueOf throw
        // NumberFormatException out of this method.
        if (Long.valueOf(c.getResources().
                getString(R.string.config_database_version)) > prefs.getAssetDbVersion(c)) {
            Log.i(DatabaseUpdateHelper.class.getName(),
                    "New database version");
            newone = true;
        }

        return newone;
    }

    /**
     * Adatbázis törlés.
     * 
     * @param context
     *            Az aktuális context.
     * @return
     *         A művelet sikerességét adja vissza.
     * @deprecated
     */
    @Deprecated
    public static boolean deleteDB(final Context context) {

        final String outFileName = getDirectory(context).getAbsolutePath() + File.separator + DATABASE_NAME;
        final File db = new File(outFileName);

        // False when there is no file to delete or deletion fails.
        return db.delete();

    }

    /**
     * Lets the caller supply the helper that opens the database right after the copy.
     */
    public static interface OnCreateCallback {
        OrmLiteSqliteOpenHelper getHelperInstance();
    }

}
