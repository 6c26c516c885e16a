/*
 * Reads map layers from the local database and turns each into a MapLayerVO that carries its
 * outline points. getMapLayerListByCategory picks the rows, either filtered by the "category"
 * column or all of them. getList then loads each layer again by id through getMapLayerVO, which
 * copies the display fields and attaches the points whose "layer" column equals that id.
 */
package hu.obratix.modules.db.poi;

import hu.obratix.android.localdb.ILocalDb;
import hu.obratix.poi.vo.MapLayerPointVO;
import hu.obratix.poi.vo.MapLayerVO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MapLayerAndroidHelper {

	public static List<MapLayerVO> getMapLayerListByCategory(ILocalDb localDb, String category) throws SQLException {
		
		List<MapLayer> mapLayerList;
		// A null category means no filter: every stored layer is returned, not an empty list.
		if (category != null) {
			mapLayerList = localDb.getDaoImpl(MapLayer.class).queryForEq("category", category);
		} else {
			mapLayerList = localDb.getDaoImpl(MapLayer.class).queryForAll();
		}
		
		return getList(localDb, mapLayerList);
	}
	
	private static List<MapLayerVO> getList(ILocalDb localDb, List<MapLayer> mapLayerList) throws SQLException {
		List<MapLayerVO> result = new ArrayList<MapLayerVO>();
		for (MapLayer i : mapLayerList) {
			// Each layer is looked up again by id and its points are queried separately. For 5
			// layers this makes 1 list query, 5 id queries and 5 point queries.
			result.add(getMapLayerVO(localDb, i.getId()));
		}
		return result;
	}
	
	public static MapLayerVO getMapLayerVO(ILocalDb localDb, Long mapLayerId) throws SQLException {
		MapLayer mapLayer = localDb.getDaoImpl(MapLayer.class).queryForId(mapLayerId);

		MapLayerVO vo = new MapLayerVO();
		vo.setId(mapLayer.getId());
		vo.setCategory(mapLayer.getCategory());
		vo.setName(mapLayer.getName());
		vo.setDescription(mapLayer.getDescription());
		vo.setMarkerIcon(mapLayer.getMarkerIcon());
		vo.setBorderColor(mapLayer.getBorderColor());
		vo.setFillColor(mapLayer.getFillColor());
		
		// Points are loaded per layer, so a layer with no stored points gets an empty list, not
		// null.
		vo.setPoints(getMapLayerPointList(localDb, mapLayer));
		
		return vo;
	}
	
	private static List<MapLayerPointVO> getMapLayerPointList(ILocalDb localDb, MapLayer mapLayer) throws SQLException {
		// Points are matched on the "layer" column holding the parent id. No ordering is
		// requested, so they keep whatever order the query returns.
		List<MapLayerPoint> mapLayerPoints = localDb.getDaoImpl(MapLayerPoint.class).queryForEq("layer", mapLayer.getId());
		List<MapLayerPointVO> result = new ArrayList<MapLayerPointVO>();
		
		for (MapLayerPoint mapLayerPoint : mapLayerPoints) {
			MapLayerPointVO vo = new MapLayerPointVO();
			vo.setLatitude(mapLayerPoint.getLatitude());
			vo.setLongitude(mapLayerPoint.getLongitude());
			result.add(vo);
		}
		
		return result;
	}
}
