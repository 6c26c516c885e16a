/*
 * Extends the map layer service so that server results are also written into the local database
 * and each sync outcome is recorded through MapLayerDbCachePrefs. Category queries are answered
 * from localDb without a server call. Full and incremental fetches check the network, call the
 * inherited REST method, hand the list to MapLayerSyncUtil and then call syncFinished; any
 * exception is caught, printed and recorded as a failed sync, so callers get a null list rather
 * than an error.
 */
package hu.obratix.modules.rest.poi;

import android.content.Context;
import android.util.Log;

import com.google.inject.Inject;

import hu.obratix.modules.db.poi.MapLayerAndroidHelper;
import hu.obratix.modules.db.poi.dao.MapLayerSyncUtil;
import hu.obratix.modules.prefs.maplayer.MapLayerDbCachePrefs;
import hu.obratix.poi.vo.MapLayerVO;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * A MapLayerService változásainak lekérdezése és a kliens oldal szinkronizálása.
 */
public class MapLayerServiceAndroidImpl extends MapLayerServiceAndroid {

	@Inject
	protected Context context;

	@Override
	protected List<MapLayerVO> getMapLayerListWithCategory(String category,
			Long lastModTime) throws SQLException {
		return MapLayerAndroidHelper.getMapLayerListByCategory(localDb, category);

	}

	@Override
	protected List<MapLayerVO> getAllMapLayer() throws SQLException {
		List<MapLayerVO> result = null;
		MapLayerDbCachePrefs mapLayerDbCache = new MapLayerDbCachePrefs();

		try {
			// When this check fails, nothing is recorded in the prefs and null is returned.
			if (this.checkNetwork(true)) {
				// szerver-kliens szinkronizáció itt zajlik
				result = super.getAllMapLayer();

				// A szerverről kapott adatok mentése az adatbázisba
				MapLayerSyncUtil syncUtil = new MapLayerSyncUtil(this);
				// fillDatabase receives the complete server list, whereas the incremental path
				// uses saveMapLayer.
				boolean success = syncUtil.fillDatabase(localDb, result);

				// A full sync stores the current time, while the incremental path stores the time
				// it was asked about.
				mapLayerDbCache.syncFinished(context, success, new Date().getTime());
			}
		} catch (Exception e) {
			mapLayerDbCache.syncFinished(context, false, null);
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected List<MapLayerVO> getChangedMapLayers(Long time) throws SQLException {
		// szerver-kliens szinkronizáció itt zajlik

		List<MapLayerVO> result = null;
		MapLayerDbCachePrefs mapLayerDbCache = new MapLayerDbCachePrefs();

		try {
			if (checkNetwork(false)) {

				result = super.getChangedMapLayers(time);

				SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd HH:mm");
				// A null time fails when unboxed for new Date, which lands in the catch block and
				// is recorded as a failed sync.
				Log.i("SYNC", "server changes (mapLayer) since " + sdf.format(new Date(time)) + ":" + (result != null ? result.size() : "null"));

				MapLayerSyncUtil syncUtil = new MapLayerSyncUtil(this);
				boolean success = syncUtil.saveMapLayer(result, localDb);

				mapLayerDbCache.syncFinished(context, success, time);
			} else {
				// offline
				mapLayerDbCache.syncFinished(context, false, null);
			}
		} catch (Exception e) {
			mapLayerDbCache.syncFinished(context, false, null);
			e.printStackTrace();
		} finally {
			// Runs after success, offline and failure alike, resetting both prefs values to zero.
			mapLayerDbCache.setCounter(context, 0L);
			mapLayerDbCache.setTotalNumber(context, 0L);
		}

		return result;
	}
}
