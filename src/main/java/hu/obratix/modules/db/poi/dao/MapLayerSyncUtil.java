/*
 * Writes map layers received as value objects into the local MapLayer and MapLayerPoint tables,
 * and records progress (total and a running counter) through MapLayerDbCachePrefs. fillDatabase is
 * the bulk path. It resolves the column indexes once into the int fields, then inserts every layer
 * and its points through InsertHelper in one transaction. insertMapLayer and insertMapLayerPoint
 * read those fields, so they are only valid after fillDatabase has set them. saveMapLayer is the
 * incremental path. Using the ORMLite DAOs, it handles each VO by deleting, creating or updating
 * the layer, and replaces the layer's points as a whole.
 */
package hu.obratix.modules.db.poi.dao;

import android.content.Context;
import android.database.DatabaseUtils.InsertHelper;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;

import hu.obratix.android.localdb.ILocalDb;
import hu.obratix.modules.db.poi.MapLayer;
import hu.obratix.modules.db.poi.MapLayerPoint;
import hu.obratix.modules.prefs.maplayer.MapLayerDbCachePrefs;
import hu.obratix.poi.vo.MapLayerPointVO;
import hu.obratix.poi.vo.MapLayerVO;

import java.sql.SQLException;
import java.util.List;

public class MapLayerSyncUtil {

	private Context context = null;
	private MapLayerDbCachePrefs prefs = new MapLayerDbCachePrefs();
	ILocalDb localDb;

	/**
	 * These are column positions inside the InsertHelper statements. They are assigned at the
	 * start of each fillDatabase call.
	 */
	private int mapLayer_id;
	private int mapLayer_name;
	private int mapLayer_category;
	private int mapLayer_description;
	private int mapLayer_markerIcon;
	private int mapLayer_fillColor;
	private int mapLayer_borderColor;

	private int mapLayerPoint_id;
	private int mapLayerPoint_layer;
	private int mapLayerPoint_latitude;
	private int mapLayerPoint_longitude;

	public MapLayerSyncUtil(Context context) {
		this.context = context;
	}

	public boolean fillDatabase(ILocalDb localDb, List<MapLayerVO> mapLayers) {

		this.localDb = localDb;
		OrmLiteSqliteOpenHelper helper = localDb.getDatabaseHelper();
		SQLiteDatabase database = helper.getWritableDatabase();
		InsertHelper mapLayerHelper = null;
		InsertHelper pointHelper = null;

		try {
			// The total is published before any row is written, so progress readers can compare
			// the counter against it.
			prefs.setTotalNumber(context, (long) mapLayers.size());

			mapLayerHelper = new InsertHelper(database, "MapLayer");

			mapLayer_id = mapLayerHelper.getColumnIndex("id");
			mapLayer_name = mapLayerHelper.getColumnIndex("name");
			mapLayer_category = mapLayerHelper.getColumnIndex("category");
			mapLayer_description = mapLayerHelper.getColumnIndex("description");
			mapLayer_markerIcon = mapLayerHelper.getColumnIndex("markerIcon");
			mapLayer_fillColor = mapLayerHelper.getColumnIndex("fillColor");
			mapLayer_borderColor = mapLayerHelper.getColumnIndex("borderColor");

			pointHelper = new InsertHelper(database,
					"MapLayerPoint");

			mapLayerPoint_id = pointHelper.getColumnIndex("id");
			mapLayerPoint_layer = pointHelper.getColumnIndex("layer");
			mapLayerPoint_latitude = pointHelper.getColumnIndex("latitude");
			mapLayerPoint_longitude = pointHelper.getColumnIndex("longitude");

			database.beginTransaction();

			for (int i = 0; i < mapLayers.size(); i++) {

				// The counter is written only on every tenth layer. For 25 layers it is set to 0,
				// 10 and 20.
				if (i % 10 == 0) {
					prefs.setCounter(context, (long) i);
				}

				MapLayerVO vo = mapLayers.get(i);

				insertMapLayer(mapLayerHelper, vo);

				// Each point takes the parent VO's id as its layer. A null point list throws,
				// which lands in the catch and returns false.
				for (MapLayerPointVO mapLayerPointVO : vo.getPoints()) {
					insertMapLayerPoint(pointHelper, mapLayerPointVO,
							vo.getId());
				}
			}

			// Only reached if no exception occurred. Without it, endTransaction rolls back, so
			// either the whole batch is stored or none of it is.
			database.setTransactionSuccessful();

			// The finally block still runs after this return, ending the transaction and closing
			// both helpers.
			return true;

		} catch (Exception e) {
			// Errors are only printed. The caller learns of failure solely through the false
			// result.
			e.printStackTrace();
		} finally {
			database.endTransaction();
			if (mapLayerHelper != null) {
				mapLayerHelper.close();
			}
			if (pointHelper != null) {
				pointHelper.close();
			}
		}

		return false;
	}

	private void insertMapLayer(InsertHelper helper, MapLayerVO vo) {
		// prepareForInsert clears the previous row's bindings, so any column left unbound below is
		// inserted as NULL instead of the last layer's value.
		helper.prepareForInsert();

		helper.bind(mapLayer_id, vo.getId());
		helper.bind(mapLayer_name, vo.getName());
		helper.bind(mapLayer_category, vo.getCategory());
		helper.bind(mapLayer_description, vo.getDescription());

		// Optional style columns are bound only when present, otherwise they stay NULL.
		if (vo.getMarkerIcon() != null) {
			helper.bind(mapLayer_markerIcon, vo.getMarkerIcon());
		}
		
		if (vo.getFillColor() != null) {
			helper.bind(mapLayer_fillColor, vo.getFillColor());
		}
		
		if (vo.getBorderColor() != null) {
			helper.bind(mapLayer_borderColor, vo.getBorderColor());
		}

		helper.execute();
	}

	private void insertMapLayerPoint(InsertHelper helper,
			MapLayerPointVO vo, Long mapLayerId) throws SQLException {
		helper.prepareForInsert();

		helper.bind(mapLayerPoint_id, vo.getId());
		helper.bind(mapLayerPoint_layer, mapLayerId);
		helper.bind(mapLayerPoint_latitude, vo.getLatitude());
		helper.bind(mapLayerPoint_longitude, vo.getLongitude());

		helper.execute();
	}

	/**
	 * Unlike fillDatabase, this path runs without a transaction, so layers handled before a
	 * failing one stay written. Errors surface as SQLException rather than a false result.
	 */
	public boolean saveMapLayer(List<MapLayerVO> list, ILocalDb localDb)
			throws SQLException {

		prefs.setTotalNumber(context, (long) list.size());

		int i = 0;
		boolean newMapLayer;
		MapLayer mapLayer;
		MapLayerVO vo;
		Dao<MapLayer, Long> mapLayerDao = localDb.getDaoImpl(MapLayer.class);
		Dao<MapLayerPoint, Long> mapLayerPointDao = localDb
				.getDaoImpl(MapLayerPoint.class);

		// An empty list writes nothing and still returns true.
		if (list != null && list.size() > 0) {
			for (MapLayerVO mapLayerVO : list) {
				if (i % 10 == 0) {
					prefs.setCounter(context, (long) i);
				}

				// Both checks see i before it is advanced. For 12 layers the counter is set to 0,
				// then 10, and reset to 0 on the last one at index 11.
				if (i == list.size() - 1) {
					prefs.setCounter(context, (long) 0);
				}

				mapLayer = null;
				newMapLayer = true;
				// The counter is advanced here, keeping list.get(i) on the same element the
				// for-each is visiting.
				vo = list.get(i++);

				if (vo != null && vo.getDeleted() != null && vo.getDeleted()) {
					deleteMapLayer(vo, mapLayerDao, mapLayerPointDao);
				} else {
					// get mapLayer from local db
					mapLayer = mapLayerDao.queryForId(vo.getId());

					// If no row is found, a new entity is created with the server's id, and create
					// is used below instead of update.
					if (mapLayer == null) {
						// manually set mapLayer ID
						mapLayer = new MapLayer();
						mapLayer.setId(vo.getId());
					} else {
						newMapLayer = false;
					}

					mapLayer.setCategory(vo.getCategory());
					mapLayer.setName(vo.getName());
					mapLayer.setDescription(vo.getDescription());
					mapLayer.setBorderColor(vo.getBorderColor());
					mapLayer.setFillColor(vo.getFillColor());
					mapLayer.setMarkerIcon(vo.getMarkerIcon());

					// A null point list leaves the stored points untouched. A non-null list, even
					// an empty one, replaces them all.
					if (vo.getPoints() != null) {
						List<MapLayerPoint> mapLPL = mapLayerPointDao
								.queryForEq("layer", vo.getId());
						// Old points are removed first, so points sent again with the same ids can
						// be created without clashing.
						mapLayerPointDao.delete(mapLPL);

						for (MapLayerPointVO mapLayerPointVO : vo.getPoints()) {
							handleMapLayerPoints(mapLayerPointVO,
									mapLayerPointDao, mapLayer);
						}
					}

					if (newMapLayer) {
						mapLayerDao.create(mapLayer);
					} else {
						mapLayerDao.update(mapLayer);
					}

				}
			}
		}

		return true;
	}

	/**
	 * Always creates and never updates, which depends on the caller having deleted the layer's
	 * previous points.
	 */
	private void handleMapLayerPoints(MapLayerPointVO vo,
			Dao<MapLayerPoint, Long> mapLayerPointDao, MapLayer mapLayer)
			throws SQLException {
		MapLayerPoint mapLayerPoint;
		mapLayerPoint = new MapLayerPoint();
		mapLayerPoint.setId(vo.getId());
		mapLayerPoint.setLatitude(vo.getLatitude());
		mapLayerPoint.setLongitude(vo.getLongitude());
		mapLayerPoint.setLayer(mapLayer.getId());
		mapLayerPointDao.create(mapLayerPoint);
	}

	/**
	 * Points are deleted before their layer, so no point row is left pointing at a removed layer
	 * id.
	 */
	private void deleteMapLayer(MapLayerVO vo,
			Dao<MapLayer, Long> mapLayerDao,
			Dao<MapLayerPoint, Long> mapLayerPointDao) throws SQLException {

		Log.i(getClass().getSimpleName(), "Delete mapLayer..");

		MapLayer ml = mapLayerDao.queryForId(vo.getId());
		// nothing stored locally for this layer
		if (ml == null) {
			return;
		}

		List<MapLayerPoint> pointList = mapLayerPointDao.queryForEq("layer",
				ml.getId());
		if (pointList != null && pointList.size() > 0) {
			mapLayerPointDao.delete(pointList);
		}

		mapLayerDao.delete(ml);
	}

}
