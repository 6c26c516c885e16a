/*
 * Loads news from the remote news service in pages and keeps the list model in step.
 * readAsyncDataStart requests rows 0 to 59, and readAsyncDataFinish builds a list as long as the
 * total row count, leaving later rows as null. readFetchDataForward asks for the next block, and
 * fetchedCallback writes those rows into place. All three reads pick the same source: the device's
 * saved news, the single channel 0 for articles only, or the channel ids from configuration.
 * Archiving and un-archiving act on the selected item, keyed by the device id.
 */
package hu.obratix.modules.view.client.news;

import android.os.Bundle;

import hu.obratix.R;
import hu.obratix.android.prefs.ObratixPrefs;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.view.list.ListAndFilterModel;
import hu.obratix.core.vo.FetchResponse;
import hu.obratix.core.vo.ResponseVO;
import hu.obratix.modules.db.news.RssNewsDao;
import hu.obratix.modules.rest.news.NewsServiceOperations;
import hu.obratix.modules.view.list.ObratixListAndFilterFragment;
import hu.obratix.modules.view.list.ObratixListAndFilterPresenter;
import hu.obratix.news.vo.RssMessageListItemVo;
import hu.obratix.news.vo.RssMessageVo;

import java.util.ArrayList;

/** News list and filter presenter. */
public class NewsListPresenter extends ObratixListAndFilterPresenter<RssMessageListItemVo, NewsFilter, FetchResponse<RssMessageVo>> implements INewsListPresenter {

	private NewsServiceOperations newsServiceOperations;
	private ObratixPrefs prefs = new ObratixPrefs();
	/**
	 * Shared by every forward read. It writes each returned row to its index in the sub-list,
	 * offset by the response's start row. When endRow equals totalRows, the last index is skipped
	 * so the loop stays in range. For example, start 60 and end 119 write indexes 60 to 119 from
	 * data 0 to 59. Clearing reading last means getView can start the next read only after the
	 * adapter has been refreshed.
	 */
	private DefaultCallback<FetchResponse<RssMessageVo>> fetchedCallback = new DefaultCallback<FetchResponse<RssMessageVo>>() {

		@Override
		public void receiveResult(Bundle result, FetchResponse<RssMessageVo> resp) {
			for (int i = resp.getStartRow(); i <= (resp.getEndRow() == resp.getTotalRows() ? resp.getEndRow() - 1 : resp
					.getEndRow()); i++) {
				((ListAndFilterModel) model).getSubList().set(i,
						RssNewsDao.convertItemToRssMessageListItem((RssMessageVo) resp.getData().get(i - resp.getStartRow())));
			}
			NewsFilter filter = (NewsFilter) ((ListAndFilterModel) model).getFilter();
			filter.setStartRow(resp.getStartRow());
			filter.setEndRow(resp.getEndRow());

			((ObratixListAndFilterFragment) view).getAdapter().notifyDataSetChanged();
			filter.setReading(false);
		}
	};

	/** Init after assign. */
	@Override
	public void initAfterAssign() {
		// Must run before any read or archive call, since all of them use this service object.
		newsServiceOperations = new NewsServiceOperations(getContext());
	}

	@Override
	public void viewResumed() {
		// Nothing to do
	}

	@Override
	public void viewPaused() {
		// Nothing to do
	}

	/** Fetch data async operation finished: fills the list, unread rows stay null. */
	@Override
	public void readAsyncDataFinish(String result, FetchResponse<RssMessageVo> resp) {
		NewsFilter filter = model.getFilter();

		((ListAndFilterModel) model).setItems(new ArrayList<RssMessageListItemVo>());
		// Data items are indexed from 0, matching the first page request, which starts at row 0.
		// For example, a total of 150 with end row 59 gives 60 converted items and 90 nulls; a
		// total of 0 leaves the list empty.
		for (int i = 0; i < resp.getTotalRows(); i++) {
			if (i <= resp.getEndRow()) {
				((ListAndFilterModel) model).getItems()
						.add(i, RssNewsDao.convertItemToRssMessageListItem((RssMessageVo) resp.getData().get(i)));
			} else {
				((ListAndFilterModel) model).getItems().add(i, null);
			}
		}
		filter.setStartRow(resp.getStartRow());
		filter.setEndRow(resp.getEndRow());
		filter.setTotalRow(resp.getTotalRows());
		// reading is cleared so that getView may start forward reads.
		filter.setReading(false);
		view.refreshView();
	}

	/**
	 * Start read data async operation
	 * 
	 * @param action
	 *            callback param
	 */
	@Override
	public void readAsyncDataStart(DefaultCallback<FetchResponse<RssMessageVo>> action) {
		if (model.isFavoriteFilter()) {
			String deviceId = prefs.getDeviceId(getContext());
			// The first page always covers rows 0 to 59.
			newsServiceOperations.getMyFetchedNewsList(0, 59, deviceId, action);
		} else if (model.getFilter().isOnlyArticle()) {
			ArrayList<Long> channels = new ArrayList<Long>();
			channels.add(Long.valueOf(0L));
			newsServiceOperations.listFetchedRssMessageFromMoreChannels(0, 59, channels, action);
		} else {
			ArrayList<Long> channels = new ArrayList<Long>();
			String[] newsChannelIdsInString = getContext().getResources().getStringArray(R.array.config_news_channel_ids);
			if (newsChannelIdsInString != null) {
				for (String id : newsChannelIdsInString) {
					// Every configured channel id must parse as a long; otherwise Long.parseLong
					// throws NumberFormatException.
					channels.add(Long.valueOf(Long.parseLong(id)));
				}
			}
			newsServiceOperations.listFetchedRssMessageFromMoreChannels(0, 59, channels, action);
		}
	}

	public void removeArchiveNews() {
		// The selected item is captured before the request, so the callback removes that same item
		// even if the selection changes in the meantime.
		final RssMessageListItemVo selected = model.getSelectedItem();
		String deviceId = prefs.getDeviceId(getContext());
		newsServiceOperations.removeMyNews(deviceId, RssNewsDao.convertItemToRssMessageVo(selected).getId(), new DefaultCallback<ResponseVO>() {
			@Override
			public void receiveResult(Bundle resultData, ResponseVO resp) {
				((ListAndFilterModel) model).getSubList().remove(selected);
				view.refreshView();
			}
		});

	}

	public void addArchiveNews() {
		String deviceId = prefs.getDeviceId(getContext());
		newsServiceOperations.addMyNews(deviceId, RssNewsDao.convertItemToRssMessageVo(model.getSelectedItem()),
				new DefaultCallback<ResponseVO>() {
					@Override
					public void receiveResult(Bundle resultData, ResponseVO resp) {
						view.getDialogParent().makeShortText(R.string.msg_news_archived);
						view.refreshView();
					}
				});
	}

	public void readFetchDataForward() {
		// Holds the filter's lock while the next range is computed. The request spans endRow + 1
		// to endRow + 59, so with endRow 59 it asks for rows 60 to 118.
		synchronized (model.getFilter()) {
			NewsFilter filter = model.getFilter();
			if (model.isFavoriteFilter()) {
				String deviceId = prefs.getDeviceId(getContext());
				newsServiceOperations.getMyFetchedNewsList(filter.getEndRow() + 1, filter.getEndRow() + 60 - 1, deviceId, fetchedCallback);
			} else if (model.getFilter().isOnlyArticle()) {
				ArrayList<Long> channels = new ArrayList<Long>();
				channels.add(Long.valueOf(0L));
				newsServiceOperations.listFetchedRssMessageFromMoreChannels(filter.getEndRow() + 1, filter.getEndRow() + 60 - 1, channels, fetchedCallback);

			} else {
				ArrayList<Long> channels = new ArrayList<Long>();
				String[] newsChannelIdsInString = getContext().getResources().getStringArray(R.array.config_news_channel_ids);
				if (newsChannelIdsInString != null) {
					for (String id : newsChannelIdsInString) {
						channels.add(Long.valueOf(Long.parseLong(id)));
					}
				}
				newsServiceOperations.listFetchedRssMessageFromMoreChannels(filter.getEndRow() + 1, filter.getEndRow() + 60 - 1, channels, fetchedCallback);

			}
		}
	}

}
