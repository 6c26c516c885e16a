/*
 * Client-side entry point that packs a call into an Intent and starts the map layer service;
 * results come back through the supplied DefaultCallback. The action strings given to createIntent
 * and the extra keys must match the ones handleIntent compares and reads.
 */
package hu.obratix.modules.rest.poi;

import android.content.Context;
import android.content.Intent;

import hu.obratix.android.service.AndroidOperations;
import hu.obratix.android.service.RestService;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.poi.vo.MapLayerVO;

import java.util.List;

/**
 * MapLayer szinkronizáció szolgáltatásai a szerveres háttérben.
 */
public class MapLayerServiceOperations extends AndroidOperations {

	public MapLayerServiceOperations(Context context) {
		super(context, IMapLayerServiceAndroid.class);
	}

	public void getMapLayerListWithCategory(String category, Long lastModTime,
			DefaultCallback<List<MapLayerVO>> ucb) {

		Intent intent = createIntent("getMapLayerListWithCategory", ucb);

		intent.putExtra("category", category);
		// The Long is stored as a Serializable extra; the service reads it with getLong,
		// defaulting to -1 when absent.
		intent.putExtra("lastModTime", lastModTime);

		startService(intent);
	}

	@Deprecated
	public void getChangedMapLayers(Long lastModTime, DefaultCallback<List<MapLayerVO>> ucb) {

		Intent intent = createIntent("getChangedMapLayers", ucb);

		// Only the two deprecated calls ask for no progress dialog; the category call leaves this
		// flag unset.
		intent.putExtra(RestService.RestAttrib.NO_PROGRESS_DIALOG.name(), true);
		intent.putExtra("lastModTime", lastModTime);

		startService(intent);
	}

	@Deprecated
	public void getAllMapLayer(DefaultCallback<List<MapLayerVO>> ucb) {

		Intent intent = createIntent("getAllMapLayer", ucb);

		intent.putExtra(RestService.RestAttrib.NO_PROGRESS_DIALOG.name(), true);

		startService(intent);
	}

}
