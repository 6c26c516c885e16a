/*
 * Renders the news list, fetches further pages as the user nears the last loaded row, and opens a
 * full-screen pager when a row is chosen. initComponentFromIntent installs a new NewsFilter,
 * optionally limited to articles, and NewsListPresenter reads that filter to pick its remote
 * source. getView may start presenter.readFetchDataForward and then fills one row from an
 * RssMessageListItemVo, downloading its image when the device is online. refreshSwipe dismisses
 * cached data and makes the presenter reload. The host activity must be a NewsListView, because
 * screen metrics are read through that cast.
 */
package hu.obratix.modules.view.client.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;

import hu.obratix.R;
import hu.obratix.android.http.ObratixHttpStatus;
import hu.obratix.android.http.downloader.ImageDownloader;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.enumeration.FragmentEvent;
import hu.obratix.android.view.list.IListAndFilterPresenter;
import hu.obratix.android.view.list.ListAndFilterModel;
import hu.obratix.android.view.pager.interfaces.IFullPagerView;
import hu.obratix.android.view.util.DateTimeUtil;
import hu.obratix.android.view.util.interfaces.IMainContentFragment;
import hu.obratix.core.enumeration.ImageSize;
import hu.obratix.modules.prefs.news.NewsPrefs;
import hu.obratix.modules.view.list.ObratixListAndFilterFragment;
import hu.obratix.news.vo.RssMessageListItemVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** News list and filter fragment. */
public class NewsListFragment extends
		ObratixListAndFilterFragment<RssMessageListItemVo, NewsFilter> implements IMainContentFragment {

	// Attributes
	/** Presenter. */
	@Inject
	protected NewsListPresenter presenter;

	/**
	 * Konstruktor.
	 */
	public NewsListFragment() {
		super(R.id.main_list, R.layout.news_list_item);
	}

	/**
	 * The base list fragment drives loading and filtering through this injected presenter.
	 */
	@Override
	protected IListAndFilterPresenter<RssMessageListItemVo, NewsFilter> getListPresenter() {
		return presenter;
	}

	/**
	 * Fragment létrehozása.
	 * 
	 * @param savedInstanceState A Fragment korábbi állapota
	 */
	@Override
	public void onCreateImpl(Bundle savedInstanceState) {
		super.onCreateImpl(savedInstanceState);
		// Uses a plain ListAndFilterModel, which the presenter's readAsyncDataFinish fills later.
		afterOnCreate(R.layout.news_list_and_filter_fragment, presenter, new ListAndFilterModel<RssMessageListItemVo, NewsFilter>());
	}

	/** Item selected. */
	@Override
	public void itemSelected() {
		Log.i("news választás", "igen");
		// When offline, only highlighted items can be opened. For any other item, the user is
		// offered the Wi-Fi settings, which open with request code 50.
		if (!ObratixHttpStatus.checkNetworkConnected(getActivity()) && !model.getSelectedItem().getHighlighted()) {
			parent.showDecision(R.string.msg_offline_mode_go_to_wifi, new ICallback() {

				@Override
				public void callback() {
					Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
					startActivityForResult(intent, 50);
				}
			});
		} else {
			NewsPrefs prefs = new NewsPrefs();
			// The chosen index is stored through NewsPrefs before the pager is started.
			prefs.setPosition(parent, model.getSelectedIndex());

			// The pager activity class is resolved from IFullPagerView through injection, and the
			// pager receives the currently loaded sub-list.
			Intent intent = new Intent(parent, getInjectedClassName(IFullPagerView.class));
			intent.putExtra("PagerFragment_full_screen_mode", true);
			intent.putExtra("PagerFragment_element_list", (Serializable) model.getSubList());

			// Id-k feltöltése
			long[] idList;

			// The array holds positions, not item ids: with a total of 3 rows it is {0, 1, 2}. Its
			// length comes from the filter's total row count, not from the size of the loaded
			// sub-list.
			idList = new long[model.getFilter().getTotalRow()];
			for (int i = 0; i < model.getFilter().getTotalRow(); i++) {
				idList[i] = Long.valueOf(i);
			}
			intent.putExtra("adapter_class", "news");
			intent.putExtra("PagerFragment_id_list", idList);
			intent.putExtra(INewsListView.ONLY_ARTICLE, model.getFilter().isOnlyArticle());
			intent.putExtra(INewsListView.FAVORITE, model.isFavoriteFilter());

			parent.startActivity(intent);
		}
	}

	/**
	 * Component paramétereinek beállítása az Intent paraméterei alapján
	 * 
	 * @param intent
	 *            a paraméterek
	 */
	@Override
	public void initComponentFromIntent(Intent intent) {
		// A new filter is created on every call and replaces the previous one, so the earlier
		// start, end and total row values are dropped. ONLY_ARTICLE is tested by its presence
		// only; its value is never read.
		NewsFilter newsFilter = new NewsFilter();
		newsFilter.setTitle(getActivity().getResources().getString(R.string.title_news));
		model.setFilter(newsFilter);
		if (intent.hasExtra(INewsListView.ONLY_ARTICLE)) {
			model.getFilter().setOnlyArticle(true);
		}
	}

	/**
	 * Component paramétereinek beállítása Bundle paraméterek alapján
	 * 
	 * @param bundle
	 *            the arguments supplied when the fragment was instantiated
	 */
	@Override
	public void initComponentFromArgs(Bundle bundle) {
	}

	/**
	 * Item kijelzési adatok beállítása
	 * 
	 * @param itemName
	 *            kijelző mező
	 * @param newsObject
	 *            a lista adata
	 */
	@Override
	protected void setItemName(TextView itemName, RssMessageListItemVo newsObject) {
	}

	@Override
	public View getView(int position, RssMessageListItemVo newsObject, View convertView, ViewGroup parentViewGroup, ImageDownloader imageDownloader) {
		NewsFilter filter = model.getFilter();

		// A forward read starts when the row being drawn is within 30 rows of the last loaded row,
		// more rows exist, and no read is running. For example, endRow 59 and position 30 give 59
		// < 60, so with totalRow above 60 the next rows are requested. Setting reading to true
		// first blocks repeat requests from further getView calls until the presenter's callback
		// clears it.
		if (filter.getEndRow() < position + 30 && filter.getTotalRow() > filter.getEndRow() + 1 && !filter.isReading()) {
			filter.setReading(true);
			presenter.readFetchDataForward();
		}

		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The row layout is chosen per item by getItemBg, and a fresh row is inflated on every
		// call.
		View rowView = inflater.inflate(getItemBg(newsObject), parentViewGroup, false);

		TextView headline = (TextView) rowView.findViewById(R.id.headline);

		// An empty title falls back to the link as the headline.
		if (!newsObject.getTitle().equals("")) {
			headline.setText(newsObject.getTitle());
		} else {
			headline.setText(newsObject.getLink());
		}

		TextView channelLine = (TextView) rowView.findViewById(R.id.channelLine);
		channelLine.setText(newsObject.getChannel());
		TextView pubDateLine = (TextView) rowView.findViewById(R.id.pubDateLine);
		ImageView item_image = (ImageView) rowView.findViewById(R.id.item_image);
		RelativeLayout imageLayout = (RelativeLayout) rowView.findViewById(R.id.imageLayout);

		if (newsObject.getPubDate() != null) {
			pubDateLine.setText(DateTimeUtil.formatDateTime(newsObject.getPubDate()));
			pubDateLine.setVisibility(View.VISIBLE);
		} else {
			pubDateLine.setVisibility(View.GONE);
		}

		TextView newsTextView = (TextView) rowView.findViewById(R.id.newsText);
		// A null or empty description falls back to the headline text, which may itself be the
		// link.
		if (newsObject.getDescription() != null && !newsObject.getDescription().equals("")) {
			newsTextView.setText(newsObject.getDescription());
		} else {
			newsTextView.setText(headline.getText());
		}

		// Rows whose channel name equals this fixed label never show the body text.
		if (channelLine.getText().equals("Hír csatorna")) {
			newsTextView.setVisibility(View.GONE);
		}
		// The image is hidden when the item has no image URL or the device has no network
		// connection.
		if (newsObject.getImageUrl() == null || !ObratixHttpStatus.checkNetworkConnected(getActivity())) {
			item_image.setVisibility(View.GONE);
		} else {

			// Dinamikusan méretezzük az ImageView-t

			ViewGroup.LayoutParams params = item_image.getLayoutParams();
			// The image area is sized to the full screen width and half that height, so a screen
			// 1080 pixels wide gives 1080 by 540. The ImageView's LayoutParams object is resized
			// and then set on the surrounding image layout.
			DisplayMetrics metrics = new DisplayMetrics();
			((NewsListView) parent).getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int screenWidth = metrics.widthPixels;

			params.width = screenWidth;
			int height = screenWidth / 2;
			params.height = height;
			imageLayout.setLayoutParams(params);

			String imageFullUrl = newsObject.getImageUrl();

			try {
				// Inner-channel images whose URL contains a documentId are fetched as a server
				// document by id. Every other image is fetched as an external URL through the
				// adapter's downloader.
				if (newsObject.getChannel().equals("Inner channel") && imageFullUrl.contains("documentId=")) {
					ImageDownloader downloader = new ImageDownloader(getActivity(), ImageSize.NORMAL_IMAGE);
					// az azonosító a következő '&'-ig vagy az URL végéig tart
					int documentIdStart = imageFullUrl.indexOf("documentId=") + 11;
					int documentIdEnd = imageFullUrl.indexOf("&", documentIdStart);
					String documentId = imageFullUrl.substring(documentIdStart,
							documentIdEnd < 0 ? imageFullUrl.length() : documentIdEnd);
					// A non-numeric id makes the Long constructor throw, and the catch then hides
					// the image.
					downloader.downloadDocument(new Long(documentId), item_image);
				} else if (newsObject.getChannel().equals("Inner channel")) {
					ImageDownloader downloaderNew = new ImageDownloader(getActivity(), ImageSize.NORMAL_IMAGE);
					imageDownloader.downloadExternalImage(imageFullUrl, item_image);
				} else {
					imageDownloader.downloadExternalImage(imageFullUrl, item_image);
				}
			} catch (Exception e) {
				item_image.setVisibility(View.GONE);
				e.printStackTrace();
			}

			item_image.setHorizontalScrollBarEnabled(false);
			item_image.setVerticalScrollBarEnabled(false);
			// The listener returns false for every event, so touches on the image are never
			// consumed here.
			item_image.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_MOVE) {
						return false;
					} else {
						return false;
					}
				}
			});
		}

		ImageView view = (ImageView) rowView.findViewById(R.id.favorite_image);
		return rowView;
	}

	/**
	 * Lekérdezi, hogy ha a megadott ActionBar menü elem szerepel-e a képernyőn.
	 * 
	 * @return Listájú menü elemei
	 */
	@Override
	public List<FragmentEvent> getSupportedActionTypes() {
		// Only the favorite action is offered in the action bar for this screen.
		ArrayList<FragmentEvent> ret = new ArrayList<FragmentEvent>();
		ret.add(FragmentEvent.action_favorite);
		return ret;
	}

	/**
	 * Call remote load by filter change even if the client filter has new elements.
	 * 
	 * @return need remote load
	 */
	@Override
	protected boolean needRemoteReadOnQuickSearch() {
		// Quick search works on the items already held locally and never forces a remote read.
		return false;
	}

	@Override
	protected void setItemBackground(LinearLayout menuItemLayout, RssMessageListItemVo item) {

	}

	@Override
	public ImageDownloader getImageDownloader() {
		DisplayMetrics metrics = new DisplayMetrics();
		((NewsListView) parent).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenWidth = metrics.widthPixels;
		// Works in density-independent units: the screen width divided by density, minus 12 pixels
		// converted to the same unit. A 1080-pixel screen at density 3 gives 360 - 4 = 356.
		int imageSizeValue2 = (int) ((int) (screenWidth / (metrics.density)) - 12 / (metrics.density));

		return new ImageDownloader(parent, imageSizeValue2);

	}

	@Override
	protected void refreshSwipe() {
		// Cached news data is dismissed first, and then the presenter's remote filter change
		// reloads the list.
		NewsPrefs prefs = new NewsPrefs();
		prefs.dismissCacheData(parent);
		presenter.onRemoteFilterChange();

	}

}
