/*
 * Static conversions between the MapLayerPoint entity, its Long id and MapLayerPointVO. A null
 * input always gives a null output.
 */
package hu.obratix.modules.db.poi.dao;

import com.j256.ormlite.dao.Dao;

import hu.obratix.android.localdb.ILocalDb;
import hu.obratix.modules.db.poi.MapLayerPoint;
import hu.obratix.poi.vo.MapLayerPointVO;

import java.sql.SQLException;

public class MapLayerPointDao {

	public static Long toLong(final MapLayerPoint ent) {
		return (ent == null) ? null : ent.getId();
	}

	/**
	 * Returns null for a null id, and also when queryForId finds no row.
	 */
	public static MapLayerPoint fromVO(final ILocalDb localDb, final Long id)
			throws SQLException {
		MapLayerPoint ent;
		if (id == null) {
			ent = null;
		} else {
			Dao<MapLayerPoint, Long> dao = localDb
					.getDaoImpl(MapLayerPoint.class);
			ent = dao.queryForId(id);
		}

		return ent;
	}

	/**
	 * The parent layer id comes from pLayer, not from the VO, so the caller decides which layer
	 * the point belongs to. The database is not read.
	 */
	public static MapLayerPoint fromVO(final ILocalDb localDb,
			final MapLayerPointVO vo, final Long pLayer) throws SQLException {
		MapLayerPoint ent;
		if (vo == null) {
			ent = null;
		} else {
			ent = new MapLayerPoint();
			ent.setId(vo.getId());
			ent.setLayer(pLayer);
			ent.setLatitude(vo.getLatitude());
			ent.setLongitude(vo.getLongitude());
		}

		return ent;
	}
}
