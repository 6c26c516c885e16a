/*
 * Static conversions between the MapLayer entity, its Long id and MapLayerVO. A null input always
 * gives a null output.
 */
package hu.obratix.modules.db.poi.dao;

import com.j256.ormlite.dao.Dao;

import hu.obratix.android.localdb.ILocalDb;
import hu.obratix.modules.db.poi.MapLayer;
import hu.obratix.poi.vo.MapLayerVO;

import java.sql.SQLException;

public class MapLayerDao {

	public static Long toLong(final MapLayer ent) {
		return (ent == null) ? null : ent.getId();
	}

	/**
	 * Returns null for a null id, and also when queryForId finds no row.
	 */
	public static MapLayer fromVO(final ILocalDb localDb, final Long id)
			throws SQLException {
		MapLayer ent;
		if (id == null) {
			ent = null;
		} else {
			Dao<MapLayer, Long> dao = localDb.getDaoImpl(MapLayer.class);
			ent = dao.queryForId(id);
		}

		return ent;
	}

	/**
	 * Builds an unsaved entity from the VO's scalar fields without reading the database. The VO's
	 * point list is not carried over, so points must be stored separately.
	 */
	public static MapLayer fromVO(final ILocalDb localDb, final MapLayerVO vo)
			throws SQLException {
		MapLayer ent;
		if (vo == null) {
			ent = null;
		} else {
			ent = new MapLayer();
			ent.setId(vo.getId());
			ent.setName(vo.getName());
			ent.setCategory(vo.getCategory());
			ent.setDescription(vo.getDescription());
			ent.setMarkerIcon(vo.getMarkerIcon());
			ent.setBorderColor(vo.getBorderColor());
			ent.setFillColor(vo.getFillColor());
		}

		return ent;
	}

}
