/*
 * Shares one reference-counted ORMLite open helper across the app and caches one DAO per entity.
 * getHelper creates the instance on its first call and increments a counter, and each close
 * decrements it. Only the close that brings the counter to zero closes the database, drops the
 * singleton and clears the cached DAOs, so the next getHelper builds a fresh instance. getHelper
 * and close both lock on the class object, so creation and teardown cannot interleave. The file
 * name and version come from DatabaseUpdateHelper, and the tables are expected in the file it
 * copies, since onCreate creates none.
 */
package hu.obratix.localdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;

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

public class ObratixDatabaseHelper extends OrmLiteSqliteOpenHelper {
 
        private static final String TAG = "DatabaseHelper.java";

        /**
         * Counts getHelper calls not yet matched by close, which decides when the shared database
         * is really closed.
         */
        private static final AtomicInteger usageCounter = new AtomicInteger(0);
        /**
         * The single shared instance: null before first use and again after the last close.
         */
        private static ObratixDatabaseHelper helper = null;

        /**
         * Per-instance DAO caches, filled lazily by the getters below and reset to null on the
         * final close.
         */
        private Dao<Alert, Long> alertDao = null;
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
        
        private Dao<CardTemplate, Long> cardTemplateDao = null;
        
        /**
         * The name is the files-directory path of the copied file, or the bare name in test mode;
         * the version is the fixed value from getDbVersion.
         */
        public ObratixDatabaseHelper(Context ctx) {
            super(ctx, DatabaseUpdateHelper.getDatabaseName(ctx), null, DatabaseUpdateHelper.getDbVersion());
        }

        /**
         * Every call counts as one user even when it returns the existing instance, so each call
         * needs a matching close. A Context passed after the first call is ignored.
         */
        public static synchronized ObratixDatabaseHelper getHelper(Context context)
        {
            if (helper == null)
            {
                helper = new ObratixDatabaseHelper(context);
            }

            usageCounter.incrementAndGet();

            return helper;
        }
        
        /**
         * This is called when the database is first created. Usually you should call createTable statements here to create
         * the tables that will store your data.
         */
        @Override
        public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        }
 
        /**
         * This is called when your application is upgraded and it has a higher version number. This allows you to adjust
         * the various data to match the new version number.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
            // Exceptions from the create step are printed and swallowed, so the upgrade callback
            // itself does not fail on them.
            try {
                onCreate(db);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
 
        /**
         * Close the database connections and clear any cached DAOs.
         */
        @Override
        public void close() {
            synchronized (ObratixDatabaseHelper.class) {
            // Earlier closes only decrement. For example, two getHelper calls followed by one
            // close leave the count at 1 and the database open.
            if (usageCounter.decrementAndGet() == 0) {
                super.close();
                // Clearing the singleton makes the next getHelper construct a new helper instead
                // of returning a closed one.
                helper = null;

                // These DAOs were built on the closed connection source, so they are dropped and
                // the getters rebuild them on demand.
                alertDao = null;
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

            // This is logged on every call, including calls where the count has not reached zero.
            Log.i("DatabaseHelper", "close");
        }
 
        /**
         * Returns the Database Access Object (DAO) for our Alert class. It will create it or just give the cached
         * value.
         */
        public Dao<Alert, Long> getAlertDao() throws SQLException
        {
            // The first call creates the DAO through ORMLite, and later calls reuse it until the
            // final close clears it. All getters below follow this pattern.
            // ObratixLocalDb.getDaoImpl finds them by the name get<SimpleName>Dao, so renaming one
            // breaks that lookup.
            if (alertDao == null) {
                alertDao = getDao(Alert.class);
            }
            return alertDao;
        }
 
        public Dao<Poi, Long> getPoiDao() throws SQLException
        {
            if (poiDao == null)
            {
                poiDao = getDao(Poi.class);
            }

            return poiDao;
        }

        /**
         * ObratixLocalDb.getCategory reaches this getter through its reflective lookup.
         */
        public Dao<Category, Long> getCategoryDao() throws SQLException
        {
            if (categoryDao == null)
            {
                categoryDao = getDao(Category.class);
            }

            return categoryDao;
        }

        public Dao<Institution, Long> getInstitutionDao() throws SQLException {
            if (institutionDao == null)
            {
                institutionDao = getDao(Institution.class);
            }

            return institutionDao;
        }

        /**
         * DatabaseUpdateHelper reads this table through getDao directly on the helper it is given,
         * bypassing this cache.
         */
        public Dao<InstitutionCategory, Long> getInstitutionCategoryDao() throws SQLException {
            if (institutionCategoryDao == null)
            {
                institutionCategoryDao = getDao(InstitutionCategory.class);
            }

            return institutionCategoryDao;
        }

        public Dao<InstitutionContact, Long> getInstitutionContactDao() throws SQLException
        {
            if (institutionContactDao == null)
            {
                institutionContactDao = getDao(InstitutionContact.class);
            }

            return institutionContactDao;
        }
        
        public Dao<BusinessHours, Long> getBusinessHoursDao() throws SQLException
        {
            if (businessHoursDao == null)
            {
                businessHoursDao = getDao(BusinessHours.class);
            }

            return businessHoursDao;
        }

        public Dao<Album, Long> getAlbumDao() throws SQLException
        {
            if (albumDao == null)
            {
                albumDao = getDao(Album.class);
            }

            return albumDao;
        }

        public Dao<PoiAlbum, Long> getPoiAlbumDao() throws SQLException
        {
            if (poiAlbumDao == null)
            {
                poiAlbumDao = getDao(PoiAlbum.class);
            }

            return poiAlbumDao;
        }

        public Dao<AlbumDocument, Long> getAlbumDocumentDao() throws SQLException
        {
            if (albumDocumentDao == null)
            {
                albumDocumentDao = getDao(AlbumDocument.class);
            }

            return albumDocumentDao;
        }

        public Dao<Event, Long> getEventDao() throws SQLException
        {
            if (eventDao == null)
            {
                eventDao = getDao(Event.class);
            }

            return eventDao;
        }

        public Dao<MapLayer, Long> getMapLayerDao() throws SQLException
        {
            if (mapLayerDao == null)
            {
                mapLayerDao = getDao(MapLayer.class);
            }

            return mapLayerDao;
        }

        public Dao<MapLayerPoint, Long> getMapLayerPointDao() throws SQLException
        {
            if (mapLayerPointDao == null)
            {
                mapLayerPointDao = getDao(MapLayerPoint.class);
            }

            return mapLayerPointDao;
        }
        
        public Dao<CardTemplate, Long> getCardTemplateDao() throws SQLException
        {
            if (cardTemplateDao == null)
            {
                cardTemplateDao = getDao(CardTemplate.class);
            }

            return cardTemplateDao;
        }
}
