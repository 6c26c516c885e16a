/*
 * Handles page-feed requests that arrive as service intents. handleIntent reads the action and,
 * for "getPageFeed", stores the result of getPageFeed under "CB_DATA" in the intent's own extras
 * bundle, which it then returns. Any other action returns the extras unchanged.
 */
package hu.obratix.modules.rest.facebook;

import android.content.Intent;
import android.os.Bundle;

import hu.obratix.android.service.RestService;
import hu.obratix.android.service.interfaces.IAndroidService;
import hu.obratix.facebook.vo.FacebookPostItem;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.List;

import org.codegist.crest.HttpException;

public class FacebookServiceAndroid extends RestService implements IAndroidService {

	public FacebookServiceAndroid() {
		super("FacebookService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public Bundle handleIntent(Intent intent) throws HttpException, SQLException {
		String action = intent.getAction();
		Bundle resultData = intent.getExtras();

		if ("getPageFeed".equals(action)) {
			// The Serializable cast only satisfies the compiler; the list actually returned must
			// itself be serializable for the bundle to carry it, and a null result is stored as
			// null.
			resultData.putSerializable("CB_DATA", (Serializable)getPageFeed());
		}

		return resultData;
	}
	
	protected List<FacebookPostItem> getPageFeed() throws SQLException {
		return null;
	}
}
