/*
 * Runs map layer requests inside a REST-backed service. handleIntent reads the intent's action and
 * extras, calls the matching protected method, and puts the returned list back into the same
 * extras Bundle under CB_DATA. onCreate must run first, because it builds the CRest client and the
 * rmMapLayerService proxy that the server calls use. The server-backed methods return the proxy's
 * list unchanged, and MapLayerServiceAndroidImpl overrides them to add local database and
 * sync-state work.
 */
package hu.obratix.modules.rest.poi;

import android.content.Intent;
import android.os.Bundle;

import hu.obratix.android.service.RestService;
import hu.obratix.poi.vo.MapLayerVO;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.List;

import org.codegist.crest.CRest;
import org.codegist.crest.HttpException;

/**
 * A MapLayer service változásainak lekérdezése és a kliens oldal szinkronizálása.
 */
public class MapLayerServiceAndroid extends RestService implements
		IMapLayerServiceAndroid {

	/** MapLayer-ek szinkronizálásának szolgáltatása. */
	protected MapLayerServiceRestMethods rmMapLayerService;

	public MapLayerServiceAndroid() {
		super("MapLayerService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Szerverhez csatlakás
		CRest cRest = serverAccessManager.createCRestClient();
		// Kapcsolat és a kiszolgálási metódusok beállítása.
		rmMapLayerService = serverAccessManager.getRestMethods(
				MapLayerServiceRestMethods.class, cRest);
	}

	@Override
	public Bundle handleIntent(Intent intent) throws HttpException, SQLException {
		String action = intent.getAction();
		// The incoming extras Bundle doubles as the reply, so every extra the caller sent comes
		// back alongside CB_DATA.
		Bundle resultData = intent.getExtras();

		if ("getMapLayerListWithCategory".equals(action)) {
			String category = resultData.getString("category");
			// getLong falls back to -1 when lastModTime is missing from the extras.
			Long lastModTime = resultData.getLong("lastModTime", -1L);
			// The cast needs the returned List to be Serializable at runtime; a null result passes
			// the cast and is stored as null.
			resultData.putSerializable("CB_DATA", (Serializable) getMapLayerListWithCategory(category, lastModTime));
		}

		if ("getChangedMapLayers".equals(action)) {
			Long lastModTime = resultData.getLong("lastModTime", -1L);
			resultData.putSerializable("CB_DATA", (Serializable) getChangedMapLayers(lastModTime));
		}

		if ("getAllMapLayer".equals(action)) {
			resultData.putSerializable("CB_DATA", (Serializable) getAllMapLayer());
		}

		return resultData;
	}

	protected List<MapLayerVO> getMapLayerListWithCategory(String category, Long lastModTime) throws SQLException {
		throw new UnsupportedOperationException("getMapLayerListWithCategory");

	}

	protected List<MapLayerVO> getChangedMapLayers(Long lastModTime) throws SQLException {
		List<MapLayerVO> result = rmMapLayerService.getChangedMapLayers(lastModTime);
		return result;
	}

	protected List<MapLayerVO> getAllMapLayer() throws SQLException {
		List<MapLayerVO> result = rmMapLayerService.getAllMapLayer();
		return result;
	}
}
