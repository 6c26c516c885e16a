/*
 * Answers one intent action, LIST_PUBLIC_POI, by asking the server for public POIs around a point
 * and returning a reduced list. handleIntent picks a ShopRequest filter, requestPoiPublicList
 * sends it through the mapRestMethods proxy set up in onCreate, and the converted list goes into
 * the intent's extras under CB_DATA. Any other action returns the extras untouched.
 */
package hu.obratix.modules.rest.poi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import hu.obratix.android.service.RestService;
import hu.obratix.android.service.interfaces.IAndroidService;
import hu.obratix.jpa.enumeration.FilterType;
import hu.obratix.jpa.vo.ShopRequest;
import hu.obratix.poi.vo.PoiDetailsVO;
import hu.obratix.poi.vo.PoiVO;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.codegist.crest.HttpException;

/**
 * Térképes megjelenítés szolgáltatásai.
 */
@Deprecated
public class MapService extends RestService implements IAndroidService {

	/**
	 * name() is the action string compared in handleIntent, so callers must send exactly
	 * LIST_PUBLIC_POI.
	 */
	public enum MapAction {
		LIST_PUBLIC_POI
	}

	/**
	 * name() is the extras key under which a caller supplies its own ShopRequest.
	 */
	public enum CustomMapParameter {
		POI_LIST_FILTER
	}

	/**
	 * A megadott szűrő alapján kigyűjti azokat a poi-kat,
	 * amelyekhez nem kell bejelentkezni.
	 */
	private List<PoiDetailsVO> requestPoiPublicList(ShopRequest poiFilter) throws SQLException {
		Log.i("MapService-------", poiFilter.getLatitude()+","+poiFilter.getLongitude()+","+poiFilter.getRadius()+","+poiFilter.getBrandCategoryIds());
		List<PoiVO> listPoi = mapRestMethods.listPublicPois(
				poiFilter.getLatitude(),
				poiFilter.getLongitude(),
				poiFilter.getRadius(),
				poiFilter.getFilterType(),
				poiFilter.getBrandCategoryIds()
				);
		// Only latitude, longitude, name and address are copied into each PoiDetailsVO; other
		// PoiVO data is dropped, and the output keeps the server's order.
		List<PoiDetailsVO> ret = new ArrayList<PoiDetailsVO>();
		for (PoiVO poiVO : listPoi) {
			PoiDetailsVO item = new PoiDetailsVO();
			item.setLatitude(poiVO.getLatitude());
			item.setLongitude(poiVO.getLongitude());
			item.setName(poiVO.getName());
			item.setAddress(poiVO.getAddress());
			ret.add(item);
		}
		return ret;
	}

	/** Kiszolgálás a szerver oldali rest metódusaihoz. */
	private MapRestMethods mapRestMethods;

	public MapService() {
		super("MapService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Rest szolgáltatások implementációjának betöltése
		mapRestMethods = serverAccessManager.getRestMethods(MapRestMethods.class);
	}

	@Override
	public Bundle handleIntent(Intent intent) throws HttpException, SQLException {
		String action = intent.getAction();

		Bundle resultData = intent.getExtras();

		// The caller's POI_LIST_FILTER extra is used when present; otherwise the filter fixed in
		// code sets position, radius, filter type and brand.
		if (MapAction.LIST_PUBLIC_POI.name().equals(action)) {
			Object filterExtra = intent.getSerializableExtra(CustomMapParameter.POI_LIST_FILTER.name());
			ShopRequest poiFilter;
			// instanceof is false both for a missing extra, which arrives as null, and for a value
			// of another type, so either case falls back to the built-in filter.
			if (filterExtra instanceof ShopRequest) {
				poiFilter = (ShopRequest) filterExtra;
			} else {
			poiFilter = new ShopRequest();
			poiFilter.setLatitude(47.5454);
			poiFilter.setLongitude(21.6471);
			poiFilter.setRadius(100.0);
			poiFilter.setFilterType(FilterType.SELLER);
			ArrayList<Long> branList = new ArrayList<Long>();
			branList.add(new Long(3971));
			poiFilter.setBrandCategoryIds(branList);
			}
			// The ArrayList built in requestPoiPublicList satisfies the Serializable cast.
			resultData.putSerializable("CB_DATA", (Serializable) requestPoiPublicList(poiFilter));
		}

		return resultData;
	}

}
