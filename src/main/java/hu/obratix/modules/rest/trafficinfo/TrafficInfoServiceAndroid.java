/*
 * Handles traffic-info requests on the service side: the REST proxy is built in onCreate, and an
 * intent whose action is getTrafficInfo is answered by fetching the list for its area id and
 * putting it under CB_DATA in the intent's own extras, which are then returned.
 */
package hu.obratix.modules.rest.trafficinfo;

import android.content.Intent;
import android.os.Bundle;

import hu.obratix.android.service.RestService;
import hu.obratix.android.service.interfaces.IAndroidService;

import java.io.Serializable;
import java.sql.SQLException;

import org.codegist.crest.HttpException;

public class TrafficInfoServiceAndroid extends RestService implements IAndroidService {

    protected TrafficInfoServiceRestMethods rmTrafficInfoService;

    public TrafficInfoServiceAndroid() {
        super("TrafficInfoService");
    }

    @Override
    public void onCreate() {
    	super.onCreate();
	    // Built after super.onCreate() runs; handleIntent relies on this field being set.
	    rmTrafficInfoService = serverAccessManager.getRestMethods(TrafficInfoServiceRestMethods.class);
    }

    @Override
    public Bundle handleIntent(Intent intent) throws HttpException, SQLException {
	    String action = intent.getAction();
	    Bundle resultData = intent.getExtras();

	    if ("getTrafficInfo".equals(action)) {
		    // A missing areaId reads as -1, and that value is sent to the server as it is.
		    Long areaId = resultData.getLong("areaId", -1L);
		    resultData.putSerializable("CB_DATA", (Serializable) rmTrafficInfoService.getTrafficInfo(areaId));
	    }
	    return resultData;
    }
}
