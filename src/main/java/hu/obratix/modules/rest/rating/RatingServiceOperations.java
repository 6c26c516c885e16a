/*
 * Starts RatingServiceAndroid with one intent per request, so nothing is returned to the caller
 * directly. Each method gets an intent from createIntent with the action name and the callback. It
 * adds its arguments as extras under the keys that handleIntent reads, and then starts the
 * service.
 */
package hu.obratix.modules.rest.rating;

import android.content.Context;
import android.content.Intent;

import hu.obratix.android.service.AndroidOperations;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.core.vo.FetchRequest;
import hu.obratix.core.vo.JpaResponse;
import hu.obratix.rating.vo.RatingListVO;
import hu.obratix.rating.vo.RatingUpdateResponseVO;
import hu.obratix.rating.vo.RatingVO;

public class RatingServiceOperations extends AndroidOperations {

	public RatingServiceOperations(Context context) {
		super(context, RatingServiceAndroid.class);
	}
	
	public void getRatingOfPoi(Long poiId, DefaultCallback<RatingVO> callback) {
		Intent intent = createIntent("getRatingOfPoi", callback);
		intent.putExtra("poiId", poiId);
		startService(intent);
	}
	
	public void updatePoiRating(Long poiId, Integer ratingValue, String comment, DefaultCallback<RatingUpdateResponseVO> callback) {
		Intent intent = createIntent("updatePoiRating", callback);
		intent.putExtra("poiId", poiId);
		intent.putExtra("ratingValue", ratingValue);
		intent.putExtra("comment", comment);
		startService(intent);
	}
    
    /**
     * The whole FetchRequest goes as a single extra, and the service later posts it as the JSON
     * body of getRatingList.
     */
    public void getRatingList(FetchRequest request, DefaultCallback<JpaResponse<RatingListVO>> callback) {
        Intent intent = createIntent("getRatingList", callback);
        intent.putExtra("request", request);
        startService(intent);
    }
}
