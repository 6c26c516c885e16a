/*
 * Starts MainDataAndroidService with an Intent whose action names the request, and hands the
 * caller's callback to createIntent along with it.
 */
package hu.obratix.modules.rest.maindata;

import android.content.Context;
import android.content.Intent;

import hu.obratix.android.service.AndroidOperations;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.poi.vo.CountryVO;

import java.util.List;

public class MainDataAndroidOperations extends AndroidOperations {

	public MainDataAndroidOperations(final Context context) {
		super(context, MainDataAndroidService.class);
	}

	public void listCountry(final DefaultCallback<List<CountryVO>> callback) {
		// The action string must match the one MainDataAndroidService.handleIntent compares
		// against.
		Intent intent = createIntent("listCountry", callback);
		startService(intent);
	}

}
