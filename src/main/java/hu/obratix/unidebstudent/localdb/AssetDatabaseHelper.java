/*
 * Opens the shared asset-backed SQLite file named by DatabaseUpdateHelper and hands out lazily
 * cached OrmLite DAOs for its point-of-interest, institution, album, event, map layer, card
 * template and alert tables. Callers get the one instance through getHelper, which raises a static
 * usage counter, and must pair each such call with close. Only the close that brings the counter
 * back to zero really closes the connection and drops the shared instance and its DAOs. Table
 * creation only adds missing tables, and an upgrade reruns that same creation, so rows already in
 * the file survive a version change.
 */
package hu.obratix.unidebstudent.localdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import hu.obratix.modules.db.alert.Alert;
import hu.obratix.modules.db.base.Category;
import hu.obratix.modules.db.card.CardTemplate;
import hu.obratix.modules.db.event.Event;
import hu.obratix.modules.db.institution.BusinessHours;
import hu.obratix.modules.db.institution.Institution;
import hu.obratix.modules.db.institution.InstitutionCategory;
import hu.obratix.modules.db.institution.InstitutionContact;
import hu.obratix.modules.db.poi.Album;
import hu.obratix.modules.db.poi.AlbumDocument;
import hu.obratix.modules.db.poi.MapLayer;
import hu.obratix.modules.db.poi.MapLayerPoint;
import hu.obratix.modules.db.poi.Poi;
import hu.obratix.modules.db.poi.PoiAlbum;

import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Database helper class used to manage the creation and upgrading of your database. This class also usually provides
 * the DAOs used by the other classes.
 */
public class AssetDatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Shared instance, set by getHelper and cleared by the last matching close, so a later
     * getHelper builds a fresh helper.
     */
    private static AssetDatabaseHelper helper = null;

    /**
     * Counts getHelper calls not yet matched by close; it is static and atomic so every holder on
     * any thread shares one count.
     */
    private static final AtomicInteger usageCounter = new AtomicInteger(0);

    /**
     * Each DAO field stays null until its getter first runs, and is reset to null when the helper
     * finally closes.
     */
    private Dao<Poi, Long> poiDao = null;
    private Dao<Category, Long> categoryDao = null;
    private Dao<Institution, Long> institutionDao = null;
    private Dao<InstitutionCategory, Long> institutionCategoryDao = null;
    private Dao<InstitutionContact, Long> institutionContactDao = null;
    private Dao<BusinessHours, Long> businessHoursDao = null;
    private Dao<Album, Long> albumDao = null;
    private Dao<PoiAlbum, Long> poiAlbumDao = null;
    private Dao<AlbumDocument, Long> albumDocumentDao = null;
    private Dao<Event, Long> eventDao = null;
    private Dao<MapLayer, Long> mapLayerDao = null;
    private Dao<MapLayerPoint, Long> mapLayerPointDao = null;

    /**
     * Kártya template osztály.
     */
    private Dao<CardTemplate, Long> cardTemplateDao = null;

    /**
     * Path and schema version both come from DatabaseUpdateHelper, so the asset copy routine and
     * this helper work on the same file; null selects the default cursor factory.
     */
    public AssetDatabaseHelper(final Context context) {
        super(context, DatabaseUpdateHelper.getDatabaseName(context), null, DatabaseUpdateHelper
                .getDbVersion());
    }

    /**
     * This is called when the database is first created. Usually you should call createTable statements here to create
     * the tables that will store your data.
     */
    @Override
    public void onCreate(final SQLiteDatabase db, final ConnectionSource connectionSource) {
        // Tables are created one at a time; a thrown SQLException is printed and swallowed,
        // leaving every table listed after the failing one uncreated. Creating only when absent
        // keeps tables already copied in from the asset file intact.
        try {
            TableUtils.createTableIfNotExists(connectionSource, Poi.class);
            TableUtils.createTableIfNotExists(connectionSource, Institution.class);
            TableUtils.createTableIfNotExists(connectionSource, InstitutionContact.class);
            TableUtils.createTableIfNotExists(connectionSource, Category.class);
            TableUtils.createTableIfNotExists(connectionSource, InstitutionCategory.class);
            TableUtils.createTableIfNotExists(connectionSource, BusinessHours.class);
            TableUtils.createTableIfNotExists(connectionSource, Album.class);
            TableUtils.createTableIfNotExists(connectionSource, PoiAlbum.class);
            TableUtils.createTableIfNotExists(connectionSource, AlbumDocument.class);
            TableUtils.createTableIfNotExists(connectionSource, Event.class);
            TableUtils.createTableIfNotExists(connectionSource, MapLayer.class);
            TableUtils.createTableIfNotExists(connectionSource, MapLayerPoint.class);
            TableUtils.createTableIfNotExists(connectionSource, CardTemplate.class);
            TableUtils.createTableIfNotExists(connectionSource, Alert.class);
        } catch (SQLException e) {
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
            // The single-argument onCreate of the OrmLite base class wraps db in a connection
            // source and calls the two-argument onCreate above, so an upgrade only adds missing
            // tables and never drops or migrates existing ones; any failure is printed and opening
            // goes on.
            onCreate(db);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Close the database connections and clear any cached DAOs.
     */
    @Override
    public void close() {
        // Locks the same class monitor as the static synchronized getHelper, so
        // decrement-and-reset cannot interleave with creation. Example: after two getHelper calls
        // the count is 2; the first close drops it to 1 and keeps the connection open, the second
        // drops it to 0 and closes it.
        synchronized (AssetDatabaseHelper.class) {
        if (usageCounter.decrementAndGet() == 0) {
            super.close();
            helper = null;
            poiDao = null;
            categoryDao = null;
            institutionDao = null;
            institutionCategoryDao = null;
            institutionContactDao = null;
            businessHoursDao = null;
            albumDao = null;
            poiAlbumDao = null;
            albumDocumentDao = null;
            eventDao = null;
            mapLayerDao = null;
            mapLayerPointDao = null;
            cardTemplateDao = null;

        }
        }
        // Logged on every call, including closes that only decrement the counter.
        Log.i(getClass().getName(), "close");
    }

    /**
     * The first call asks OrmLite for the DAO and caches it; later calls return the cached object
     * until the final close clears it. The typed getters below follow the same pattern.
     */
    public Dao<Poi, Long> getPoiDao() throws SQLException {
        if (poiDao == null) {
            poiDao = getDao(Poi.class);
        }
        return poiDao;
    }

    public Dao<Category, Long> getCategoryDao() throws SQLException {
        if (categoryDao == null) {
            categoryDao = getDao(Category.class);
        }
        return categoryDao;
    }

    public Dao<Institution, Long> getInstitutionDao() throws SQLException {
        if (institutionDao == null) {
            institutionDao = getDao(Institution.class);
        }
        return institutionDao;
    }

    public Dao<InstitutionCategory, Long> getInstitutionCategoryDao() throws SQLException {
        if (institutionCategoryDao == null) {
            institutionCategoryDao = getDao(InstitutionCategory.class);
        }
        return institutionCategoryDao;

    }

    public Dao<InstitutionContact, Long> getInstitutionContactDao() throws SQLException {
        if (institutionContactDao == null) {
            institutionContactDao = getDao(InstitutionContact.class);
        }
        return institutionContactDao;
    }

    public Dao<BusinessHours, Long> getBusinessHoursDao() throws SQLException {
        if (businessHoursDao == null) {
            businessHoursDao = getDao(BusinessHours.class);
        }
        return businessHoursDao;
    }

    public Dao<Album, Long> getAlbumDao() throws SQLException {
        if (albumDao == null) {
            albumDao = getDao(Album.class);
        }
        return albumDao;
    }

    public Dao<PoiAlbum, Long> getPoiAlbumDao() throws SQLException {
        if (poiAlbumDao == null) {
            poiAlbumDao = getDao(PoiAlbum.class);
        }

        return poiAlbumDao;

    }

    public Dao<AlbumDocument, Long> getAlbumDocumentDao() throws SQLException {
        if (albumDocumentDao == null) {
            albumDocumentDao = getDao(AlbumDocument.class);
        }
        return albumDocumentDao;
    }

    public Dao<Event, Long> getEventDao() throws SQLException {
        if (eventDao == null) {
            eventDao = getDao(Event.class);
        }
        return eventDao;
    }

    public Dao<MapLayer, Long> getMapLayerDao() throws SQLException {
        if (mapLayerDao == null) {
            mapLayerDao = getDao(MapLayer.class);
        }
        return mapLayerDao;
    }

    public Dao<MapLayerPoint, Long> getMapLayerPointDao() throws SQLException {
        if (mapLayerPointDao == null) {
            mapLayerPointDao = getDao(MapLayerPoint.class);
        }
        return mapLayerPointDao;
    }

    /**
     * Kártya template osztály getje.
     */
    public Dao<CardTemplate, Long> getCardTemplateDao() throws SQLException {
        if (cardTemplateDao == null) {
            cardTemplateDao = getDao(CardTemplate.class);
        }
        return cardTemplateDao;
    }

    /**
     * The alert list (AlertDbFilter) reads this table.
     */
    public Dao<Alert, Long> getAlertDao() throws SQLException {
        // Nothing is cached here, unlike the getters above: each call goes back to getDao, and
        // close has no field to reset for this table.
        return getDao(Alert.class);
    }

    /**
     * Builds the instance with the first caller's Context and counts every call, so each caller,
     * including one handed an existing instance, owes exactly one close.
     */
    public static synchronized AssetDatabaseHelper getHelper(final Context context) {
        if (helper == null) {
            helper = new AssetDatabaseHelper(context);
        }
        usageCounter.incrementAndGet();
        return helper;
    }

}
