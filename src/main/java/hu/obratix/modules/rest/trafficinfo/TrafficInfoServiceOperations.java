/*
 * Starts traffic-info requests from the client: getTrafficInfo puts the area id into an intent for
 * TrafficInfoServiceAndroid and starts that service, and the list comes back through the given
 * callback.
 */
package hu.obratix.modules.rest.trafficinfo;

import android.content.Context;
import android.content.Intent;

import hu.obratix.android.service.AndroidOperations;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.trafficinfo.vo.TrafficInfoVO;

import java.util.List;

public class TrafficInfoServiceOperations extends AndroidOperations {

    public TrafficInfoServiceOperations(Context context) {
	    super(context, TrafficInfoServiceAndroid.class);
    }

	public void getTrafficInfo(Long areaId, DefaultCallback<List<TrafficInfoVO>> callback) {
		// The action string must match the one TrafficInfoServiceAndroid.handleIntent checks, or
		// nothing is fetched.
		Intent intent = createIntent("getTrafficInfo", callback);

		intent.putExtra("areaId", areaId);

		this.startService(intent);
	}
}
