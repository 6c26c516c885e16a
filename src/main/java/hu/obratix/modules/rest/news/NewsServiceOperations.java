/*
 * Client-side half of the news calls: each public method builds an Intent with createIntent, using
 * an action name that NewsServiceAndroid.handleIntent checks, attaches the arguments as extras
 * under the keys handleIntent reads, and hands it to startService. The callback goes into
 * createIntent together with the action, and the data handleIntent stores under CB_DATA has the
 * type the callback is declared for, such as a list or a FetchResponse of RssMessageVo.
 */
package hu.obratix.modules.rest.news;

import android.content.Context;
import android.content.Intent;

import hu.obratix.android.service.AndroidOperations;
import hu.obratix.android.service.RestService;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.core.vo.FetchResponse;
import hu.obratix.core.vo.ResponseVO;
import hu.obratix.news.vo.RssMessageVo;

import java.io.Serializable;
import java.util.List;

public class NewsServiceOperations extends AndroidOperations {

	/**
	 * INewsServiceAndroid, which NewsServiceAndroid implements, is passed to the parent
	 * constructor.
	 */
	public NewsServiceOperations(Context context) {
		super(context, INewsServiceAndroid.class);
	}
	
	public void getMyNewsList(String deviceId, DefaultCallback<List<RssMessageVo>> callback) {
		Intent intent = createIntent("getMyNewsList", callback);
		intent.putExtra("deviceId", deviceId);
		startService(intent);
	}

	public void getMyFetchedNewsList(int startRow, int endRow, String deviceId, DefaultCallback<FetchResponse<RssMessageVo>> callback) {
		Intent intent = createIntent("getMyFetchedNewsList", callback);
		// Stored as int extras, matching the getInt reads on the service side.
		intent.putExtra("startRow", startRow);
		intent.putExtra("endRow", endRow);
		intent.putExtra("deviceId", deviceId);
		startService(intent);
	}

	public void addMyNews(String deviceId, RssMessageVo body, DefaultCallback<ResponseVO> callback) {
		Intent intent = createIntent("addMyNews", callback);
		intent.putExtra("deviceId", deviceId);
		intent.putExtra("body", body);
		startService(intent);
	}

	public void removeMyNews(String deviceId, Long newsId, DefaultCallback<ResponseVO> callback) {
		Intent intent = createIntent("removeMyNews", callback);
		intent.putExtra("deviceId", deviceId);
		// A Long object selects the Serializable overload of putExtra; a null newsId stores null,
		// which the service's getLong turns into -1.
		intent.putExtra("newsId", newsId);
		startService(intent);
	}

	public void listHaonMessage(DefaultCallback<List<RssMessageVo>> callback) {
		Intent intent = createIntent("listHaonMessage", callback);
		startService(intent);
	}

	public void listDehirMessage(DefaultCallback<List<RssMessageVo>> callback) {
		Intent intent = createIntent("listDehirMessage", callback);
		startService(intent);
	}

	public void listRssMessage(String feedUrl, DefaultCallback<List<RssMessageVo>> callback) {
		Intent intent = createIntent("listRssMessage", callback);
		intent.putExtra("feedUrl", feedUrl);
		startService(intent);
	}

	public void listRssMessageFromMoreChannels(List<Long> body, DefaultCallback<List<RssMessageVo>> callback) {
		Intent intent = createIntent("listRssMessageFromMoreChannels", callback);
		// List is not Serializable by type, so the cast is needed, and it fails with
		// ClassCastException if the list given is not a Serializable implementation.
		intent.putExtra("body", (Serializable)body);
		startService(intent);
	}

	public void listFetchedRssMessageFromMoreChannels(int startRow, int endRow, List<Long> body, DefaultCallback<FetchResponse<RssMessageVo>> callback) {
		// Passes null, so the progress dialog is not suppressed.
		this.listFetchedRssMessageFromMoreChannels(startRow, endRow, body, callback, null);
	}
	public void listFetchedRssMessageFromMoreChannels(int startRow, int endRow, List<Long> body, DefaultCallback<FetchResponse<RssMessageVo>> callback, Boolean hideProgressDialog) {
		Intent intent = createIntent("listFetchedRssMessageFromMoreChannels", callback);
		// only a true value suppresses the progress dialog
		if(Boolean.TRUE.equals(hideProgressDialog)) {
			intent.putExtra(RestService.RestAttrib.NO_PROGRESS_DIALOG.name(), true);				
		}
		intent.putExtra("body", (Serializable)body);
		intent.putExtra("startRow", startRow);
		intent.putExtra("endRow", endRow);
		startService(intent);
	}

	public void listChannelArticle(String channelName, DefaultCallback<FetchResponse<RssMessageVo>> callback) {
		Intent intent = createIntent("listChannelArticle", callback);
		// This action suppresses the progress dialog unconditionally, with no option to show it.
		intent.putExtra(RestService.RestAttrib.NO_PROGRESS_DIALOG.name(), true);				
		intent.putExtra("channelName", channelName);
		startService(intent);
	}

}
