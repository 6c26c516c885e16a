/*
 * Runs rating requests on the service side. handleIntent picks a branch by the intent's action and
 * reads the typed arguments from the extras. It calls the REST proxy through a private helper and
 * puts the reply into the same Bundle under CB_DATA before returning it. The proxy is set in
 * onCreate, so onCreate must run before any intent can be handled. RatingServiceOperations writes
 * the extras that are read here.
 */
package hu.obratix.modules.rest.rating;

import android.content.Intent;
import android.os.Bundle;

import hu.obratix.android.service.RestService;
import hu.obratix.android.service.interfaces.IAndroidService;
import hu.obratix.core.vo.FetchRequest;
import hu.obratix.core.vo.JpaResponse;
import hu.obratix.rating.vo.RatingListVO;
import hu.obratix.rating.vo.RatingUpdateResponseVO;
import hu.obratix.rating.vo.RatingVO;

import java.sql.SQLException;

import org.codegist.crest.HttpException;

public class RatingServiceAndroid extends RestService implements IAndroidService {
	protected RatingServiceRestMethods rmRaitingService;
	
	public RatingServiceAndroid() {
		super("RaitingService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.rmRaitingService = serverAccessManager.getRestMethods(RatingServiceRestMethods.class);
	}

	@Override
	public Bundle handleIntent(Intent intent) throws HttpException, SQLException {

		String action = intent.getAction();
		Bundle resultData = intent.getExtras();

		if ("getRatingOfPoi".equals(action)) {
			// Extras are read with getSerializable and then cast, so a value of another type
			// stored under the key throws ClassCastException, and a missing key gives null.
			Long poiId = (Long) resultData.getSerializable("poiId");
			RatingVO result = getRatingOfPoi(poiId);
			resultData.putSerializable("CB_DATA", result);
		}
		if ("updatePoiRating".equals(action)) {
			Long poiId = (Long) resultData.getSerializable("poiId");
			Integer ratingValue = (Integer) resultData.getSerializable("ratingValue");
			// The extra is named comment, but it is sent to the server as description.
			String description = (String) resultData.getSerializable("comment");
			RatingUpdateResponseVO result = updatePoiRating(poiId, ratingValue, description);
			resultData.putSerializable("CB_DATA", result);
		}
		if ("getRatingList".equals(action)) {
			FetchRequest request = (FetchRequest) resultData.getSerializable("request");
			JpaResponse<RatingListVO> result = getRatingList(request);
			resultData.putSerializable("CB_DATA", result);
		}

		return resultData;
	}

	/**
	 * These three helpers only forward their arguments to the proxy and return its result
	 * unchanged.
	 */
	private RatingVO getRatingOfPoi(Long poiId) {

		RatingVO result = rmRaitingService.getPoiRating(poiId);
		return result;
	}
	
	private RatingUpdateResponseVO updatePoiRating(Long poiId, Integer ratingValue, String description) {

		RatingUpdateResponseVO result = rmRaitingService.updatePoiRating(poiId, ratingValue, description);
		return result;
	}
	
	private JpaResponse<RatingListVO> getRatingList(FetchRequest request) {

		JpaResponse<RatingListVO> result = rmRaitingService.getRatingList(request);
		return result;
	}
}
