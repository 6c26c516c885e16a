/*
 * Runs news requests on the service side: onCreate builds a CRest proxy for
 * NewsServiceRestMethods, and handleIntent maps each Intent action to one proxy call. Arguments
 * are read from the Intent extras under the keys NewsServiceOperations writes, and the response
 * goes back into that same Bundle under "CB_DATA". rmNewsService is the only state and must be set
 * by onCreate before any intent is handled.
 */
package hu.obratix.modules.rest.news;

import android.content.Intent;
import android.os.Bundle;

import hu.obratix.android.service.RestService;
import hu.obratix.core.vo.FetchResponse;
import hu.obratix.core.vo.ResponseVO;
import hu.obratix.news.vo.RssMessageVo;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.List;

import org.codegist.crest.CRest;
import org.codegist.crest.HttpException;

public class NewsServiceAndroid extends RestService implements INewsServiceAndroid {

	public NewsServiceAndroid () {
		super("NewsService");
	}
	
	@Override
	public void onCreate() {
		// The parent's setup runs first; serverAccessManager, used next, is inherited from
		// RestService.
		super.onCreate();
		CRest client = serverAccessManager.createCRestClient();
		rmNewsService = serverAccessManager.getRestMethods(NewsServiceRestMethods.class, client);

	}
	
	/**
	 * Remote proxy shared by every action; null until onCreate assigns it.
	 */
	protected NewsServiceRestMethods rmNewsService;

	@Override
	public Bundle handleIntent(Intent intent) throws HttpException, SQLException {
		// The action string picks the remote call; the ifs are not chained, but each action name
		// is distinct, so at most one branch runs and an unknown action returns the extras
		// untouched.
		String action = intent.getAction();
		// The extras Bundle is both input and output, so the caller's arguments come back next to
		// the CB_DATA result.
		Bundle resultData = intent.getExtras();
		
		if("getMyNewsList".equals(action)) {
			String deviceId = (String)resultData.getString("deviceId");
			
			// The cast to Serializable succeeds only if the list the proxy returns is a
			// Serializable type.
			resultData.putSerializable("CB_DATA", (Serializable)rmNewsService.getMyNewsList(deviceId));
		}
		if("getMyFetchedNewsList".equals(action)) {
			String deviceId = (String)resultData.getString("deviceId");
			// getInt yields 0 for a missing key, so absent paging extras become startRow 0 and
			// endRow 0.
			int startRow = (int)resultData.getInt("startRow");
			int endRow = (int)resultData.getInt("endRow");
			
			FetchResponse<RssMessageVo> result = rmNewsService.getMyFetchedNewsList(startRow, endRow, deviceId);
			
			resultData.putSerializable("CB_DATA", result);
		}
		if("addMyNews".equals(action)) {
			String deviceId = (String)resultData.getString("deviceId");
			RssMessageVo body = (RssMessageVo)resultData.getSerializable("body");
			
			ResponseVO result = rmNewsService.addMyNews(deviceId, body);
			
			resultData.putSerializable("CB_DATA", result);
		}
		if("removeMyNews".equals(action)) {
			String deviceId = (String)resultData.getString("deviceId");
			// A missing or null newsId extra reads as the -1 default, which is boxed and sent to
			// the server as is.
			Long newsId = (Long)resultData.getLong("newsId", -1);
			
			ResponseVO result = rmNewsService.removeMyNews(deviceId, newsId);
			
			resultData.putSerializable("CB_DATA", result);
		}
		if("listHaonMessage".equals(action)) {
			
			resultData.putSerializable("CB_DATA", (Serializable)rmNewsService.listHaonMessage());
		}
		if("listDehirMessage".equals(action)) {
			
			resultData.putSerializable("CB_DATA", (Serializable)rmNewsService.listDehirMessage());
		}
		if("listRssMessage".equals(action)) {
			String feedUrl = (String)resultData.getString("feedUrl");
			
			resultData.putSerializable("CB_DATA", (Serializable)rmNewsService.listRssMessage(feedUrl));
		}
		if("listRssMessageFromMoreChannels".equals(action)) {
			@SuppressWarnings("unchecked")
			List<Long> body = (List<Long>)resultData.getSerializable("body");
			
			// Goes through the protected helper below instead of the proxy directly, so a subclass
			// can override this one action.
			resultData.putSerializable("CB_DATA", (Serializable)listRssMessageFromMoreChannels(body));
		}
		if("listFetchedRssMessageFromMoreChannels".equals(action)) {
			@SuppressWarnings("unchecked")
			List<Long> body = (List<Long>)resultData.getSerializable("body");
			int startRow = (int)resultData.getInt("startRow");
			int endRow = (int)resultData.getInt("endRow");
			
			FetchResponse<RssMessageVo> result = rmNewsService.listFetchedRssMessageFromMoreChannels(startRow, endRow, body);
			
			resultData.putSerializable("CB_DATA", result);
		}
		if("listChannelArticle".equals(action)) {
			String channelName = (String)resultData.getString("channelName");
			
			FetchResponse<RssMessageVo> result = rmNewsService.listChannelArticle(channelName);
			
			resultData.putSerializable("CB_DATA", result);
		}

		return resultData;
	}

	protected List<RssMessageVo> listRssMessageFromMoreChannels(
			List<Long> body) throws SQLException {
		List<RssMessageVo> result = rmNewsService.listRssMessageFromMoreChannels(body);
		return result;
	}

}
