/*
 * Serves main-data requests in the background. onCreate obtains the REST proxy. handleIntent then
 * reads the action, calls the matching REST method and stores its result under CB_DATA in the
 * intent's own extras bundle, which it returns.
 */
package hu.obratix.modules.rest.maindata;

import android.content.Intent;
import android.os.Bundle;

import hu.obratix.android.service.RestService;
import hu.obratix.android.service.interfaces.IAndroidService;

import java.io.Serializable;
import java.sql.SQLException;

import org.codegist.crest.HttpException;

public class MainDataAndroidService extends RestService implements IAndroidService {

    private MainDataRestMethods mainDataRestMethods;

	public MainDataAndroidService() {
		super("MainDataAndroidService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// handleIntent uses this proxy, so it must be set here before any intent is handled.
		mainDataRestMethods = serverAccessManager.getRestMethods(MainDataRestMethods.class, true);
	}

	@Override
	public Bundle handleIntent(final Intent intent) throws HttpException, SQLException {
		String action = intent.getAction();
		Bundle resultData = intent.getExtras();
		if (action.equals("listCountry")) {
			// The cast needs the returned list to implement Serializable; otherwise a
			// ClassCastException is thrown.
			resultData.putSerializable("CB_DATA", (Serializable) this.mainDataRestMethods.listCountry());
		}
		// An unrecognised action returns the extras unchanged, with no CB_DATA.
		return resultData;
	}

}
