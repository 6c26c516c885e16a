/*
 * Owns the per-user SQLite file, stored as LokiDb in the app's internal files directory, holding
 * the RSS news and institution user preference tables. One shared instance comes from getHelper,
 * which counts each call, and close really shuts the connection only when that count returns to
 * zero. DAOs are built lazily and cached until that final close.
 */
package hu.obratix.unidebstudent.localdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import hu.obratix.modules.db.institution.InstitutionUserPref;
import hu.obratix.modules.db.news.RssNews;

import java.io.File;
import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

public class UnidebDatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "LokiDb";

    private static final int DATABASE_VERSION = 1;

    private Dao<RssNews, Long> rssNewsDao = null;
    private Dao<InstitutionUserPref, Long> institutionUserPref = null;

    private static UnidebDatabaseHelper helper = null;

    private static final AtomicInteger usageCounter = new AtomicInteger(0);

    public UnidebDatabaseHelper(final Context context) {
        super(context,
                getDirectory(context).getAbsolutePath() + File.separator + DATABASE_NAME,
                null,
                DATABASE_VERSION);
    }

    /**
     * This is called when the database is first created. Usually you should call createTable statements here to create
     * the tables that will store your data.
     */
    @Override
    public void onCreate(final SQLiteDatabase db, final ConnectionSource connectionSource) {
        try {
            // Failures are printed and swallowed; if the first table fails, the second is not
            // attempted.
            TableUtils.createTableIfNotExists(connectionSource, RssNews.class);
            TableUtils.createTableIfNotExists(connectionSource, InstitutionUserPref.class);

        } catch (final SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * This is called when your application is upgraded and it has a higher version number. This allows you to adjust the
     * various data to match the new version number.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, final ConnectionSource connectionSource, final int oldVersion,
            final int newVersion) {
        try {
            // Every upgrade drops and recreates both tables, so stored news and user preferences
            // are discarded on a version change; the true flag keeps a missing table from counting
            // as an error.
            TableUtils.dropTable(connectionSource, RssNews.class, true);
            TableUtils.createTableIfNotExists(connectionSource, RssNews.class);

            TableUtils.dropTable(connectionSource, InstitutionUserPref.class, true);
            TableUtils.createTableIfNotExists(connectionSource, InstitutionUserPref.class);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Close the database connections and clear any cached DAOs.
     */
    @Override
    public void close() {
        synchronized (UnidebDatabaseHelper.class) {
            // Example: two getHelper calls give a count of 2; only the second close reaches 0,
            // closes the connection and clears the instance and both DAOs.
            if (usageCounter.decrementAndGet() == 0) {
                super.close();
                helper = null;
                rssNewsDao = null;
                institutionUserPref = null;
            }
        }
        Log.i(getClass().getName(), "close");
    }

    public int getDbVersion() {
        return DATABASE_VERSION;
    }

    /**
     * Synchronized on the class, the monitor close also locks; each call, even one returning the
     * existing instance, must be matched by one close.
     */
    public static synchronized UnidebDatabaseHelper getHelper(final Context context) {
        if (helper == null) {
            helper = new UnidebDatabaseHelper(context);
        }
        usageCounter.incrementAndGet();
        return helper;
    }

    public Dao<RssNews, Long> getRssNewsDao() throws SQLException {
        if (rssNewsDao == null) {
            rssNewsDao = getDao(RssNews.class);
        }
        return rssNewsDao;
    }

    private static File getDirectory(final Context context) {
        final File path = context.getFilesDir();
        // Creates the files directory when absent so SQLite can create the database file in it.
        if (!path.exists()) {
            path.mkdirs();
        }
        return path;
    }

    public Dao<InstitutionUserPref, Long> getInstitutionUserPrefDao() throws SQLException {
        if (institutionUserPref == null) {
            institutionUserPref = getDao(InstitutionUserPref.class);
        }
        return institutionUserPref;
    }

}
