/*
 * Pages through news items, fetching them in blocks of 30 rows through NewsServiceOperations and
 * rendering each page either as a gallery card or as a full article. init picks one of three
 * sources from intent extras (favorites, channel 0, or the configured channel). It either takes an
 * already loaded list or first fetches only the total row count, after which loadByIds and the
 * shared fetchResponseCallback fill missing elements. Tapping a gallery card opens the full-screen
 * pager activity with the current element and id lists, and the selected position is kept in
 * NewsPrefs.
 */
package hu.obratix.modules.view.pager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import hu.obratix.R;
import hu.obratix.android.http.ObratixHttpStatus;
import hu.obratix.android.http.downloader.ImageDownloader;
import hu.obratix.android.prefs.ObratixPrefs;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.android.view.enumeration.FragmentEvent;
import hu.obratix.android.view.interfaces.IDialogParent;
import hu.obratix.android.view.pager.ObratixPagerAdapter;
import hu.obratix.android.view.pager.ObratixPagerFragment;
import hu.obratix.android.view.pager.interfaces.IFullPagerView;
import hu.obratix.core.enumeration.ImageSize;
import hu.obratix.core.vo.FetchResponse;
import hu.obratix.core.vo.ResponseVO;
import hu.obratix.modules.db.news.RssNewsDao;
import hu.obratix.modules.http.AuthWebViewClient;
import hu.obratix.modules.prefs.news.NewsPrefs;
import hu.obratix.modules.rest.news.NewsServiceOperations;
import hu.obratix.news.vo.RssMessageListItemVo;
import hu.obratix.news.vo.RssMessageVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import roboguice.RoboGuice;

public class PagerAdapterToNewsView extends ObratixPagerAdapter<RssMessageListItemVo> {
	
	/**
	 * Request code passed to startActivityForResult when the full-screen view is opened.
	 */
	public static int POSITION_REQUEST = 0;
	protected static final int SHARE_MENU_ID = 100;
	protected static final int ARCHIVE_MENU_ID = 101;
	/**
	 * Rows per fetch; a request for block start s covers s to s + OFFSET - 1, e.g. 30 to 59.
	 */
	private static final int OFFSET = 30;
	private NewsPrefs prefs = new NewsPrefs();
	private ImageDownloader downloader;
	/**
	 * inProgress and startRowSet together gate loadByIds: while a fetch is pending, a block start
	 * already in the set is not requested again.
	 */
	private boolean inProgress = false;
	private Set<Integer> startRowSet = new HashSet<>();
	private ObratixPrefs p = new ObratixPrefs();
	/**
	 * Set from intent extras in init and read again by loadByIds, so the first fetch and the block
	 * fetches use the same source.
	 */
	private boolean onlyArticle = false;
	private boolean favorite = false;
	protected NewsServiceOperations oper;
	/**
	 * galleryScrollView, fullNewsDetailsLayout and fullNewsDetailsText are overwritten each time a
	 * page is built, so they refer to the most recently created page.
	 */
	private ScrollView galleryScrollView; 
	private LinearLayout fullNewsDetailsLayout;
	private TextView fullNewsDetailsText;
	
	@Override
	public void init(ObratixPagerFragment pager, Long parentId, List<Long> categoryIdList, 
			long[] idList, List<RssMessageListItemVo> loadedList) {
		// parentId is later forwarded in the details intent by onFragmentEvent.
		this.parentId = parentId;
		
		super.init(pager);

		oper = new NewsServiceOperations(activity);
		
		downloader = new ImageDownloader(activity, ImageSize.NORMAL_IMAGE);

		Intent intent = activity.getIntent();
		if (intent != null) {
			// Both flags can only be turned on here; a missing or false extra leaves them false,
			// and favorite wins over onlyArticle both here and in loadByIds.
			if (intent.hasExtra("only_article") && intent.getBooleanExtra("only_article", false)) {
				onlyArticle = true;
			}
			if (intent.hasExtra("favorite") && intent.getBooleanExtra("favorite", false)) {
				favorite = true;
			}
		}
		
		// With a supplied list the pager can render at once; buffering starts only if the
		// ViewPager already exists.
		if (loadedList != null) {
			setElemAndIdList(loadedList, idList);
			setLoadingData(false);
			notifyDataSetChanged();
			if (pager.getPager() != null) { 
				loadBufferIfNeeded(pager.getPager().getCurrentItem());
			}
		} else {
			if (favorite) {
				// Rows 0 to 0 are requested; receiveInitResult uses only the total row count from
				// the reply, and the rows themselves arrive later through loadByIds.
				oper.getMyFetchedNewsList(0, 0, p.getDeviceId(activity), new DefaultCallback<FetchResponse<RssMessageVo>>() {
					
					@Override
					public void receiveResult(Bundle resultData, FetchResponse<RssMessageVo> resp) {
						PagerAdapterToNewsView.this.receiveInitResult(resp);
					}
				});
				// Returning here keeps the channel fetches below from also running for favorites.
				return;
			}
			ArrayList<Long> ids = new ArrayList<>();
			if (onlyArticle) {
				// Channel id 0 is the source used when only_article is set.
				ids.add((long)0);
				oper.listFetchedRssMessageFromMoreChannels(0, 0, ids, 
						new DefaultCallback<FetchResponse<RssMessageVo>>() {
					
					@Override
					public void receiveResult(Bundle resultData, FetchResponse<RssMessageVo> resp) {
						PagerAdapterToNewsView.this.receiveInitResult(resp);
					}
				});
			} else {
				// The channel id comes from a string resource; parseLong throws
				// NumberFormatException if it is not numeric.
				Long channelId = Long.parseLong(activity.getResources().getString(R.string.config_news_channel_id));
				ids.add(channelId);
				oper.listFetchedRssMessageFromMoreChannels(0, 0, ids, 
						new DefaultCallback<FetchResponse<RssMessageVo>>() {
					
					@Override
					public void receiveResult(Bundle resultData, FetchResponse<RssMessageVo> resp) {
						PagerAdapterToNewsView.this.receiveInitResult(resp);
					}
				});
			}
		}
	}
	
	
	/**
	 * Ids are just row indices 0 to totalRows - 1, so idList[position] equals position; e.g. 3
	 * rows give ids 0, 1, 2. The fetched rows are dropped.
	 */
	private void receiveInitResult(FetchResponse<RssMessageVo> resp) {
		List<Long> ids = new ArrayList<>();
		for (long i = 0; i < resp.getTotalRows(); i++) {
			ids.add(i);
		}
		setIdListOnly(ids.toArray(new Long[(int) resp.getTotalRows()]));
		setLoadingData(false);
		notifyDataSetChanged();
		loadBufferIfNeeded(pager.getPager().getCurrentItem());
	}

	@Override
	public Object instantiateItem(View collection, int position) {
		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// A missing element triggers a load for its id, but the page is still built right away
		// from getItem(position).
		if (getItem(position) == null) {
			loadById(idList[position], position);
		}
		
		View newsView;
		// fullMode selects the layout: gallery cards in the list pager, the article view in the
		// full-screen pager.
		if (!pager.fullMode) {
			newsView = setItemsForGalleryView(inflater, position);
		} else {
			newsView = setItemsForDetailsView(inflater, position);
		}
		((ViewPager) collection).addView(newsView, 0);
        return newsView;
	}

	@SuppressLint("InflateParams") 
	private View setItemsForGalleryView(LayoutInflater inflater, int position) {
		View newsGalleryView = inflater.inflate(R.layout.news_gallery_item, null);
		
		TextView newsDetails = (TextView)newsGalleryView.findViewById(R.id.newsDetails); 
		TextView textName = (TextView)newsGalleryView.findViewById(R.id.textName);
		ImageView newsImage = (ImageView)newsGalleryView.findViewById(R.id.newsImage);
		
		RssMessageListItemVo item = getItem(position);
		// The title falls back from name to link; if both are empty textName keeps its layout
		// text.
		if (!item.getName().equals("")) {
			textName.setText(item.getName());
		} else 	if (item.getLink() != null && !item.getLink().equals("")){
			textName.setText(item.getLink());
		}
		
		// Without a description the details repeat whatever textName now shows.
		if (item.getDescription() != null && !item.getDescription().equals("")) {
			newsDetails.setText(item.getDescription());
		} else {
			newsDetails.setText(textName.getText());
		}		
		
		if (item.getImageUrl() != null) {
			// Inner-channel images are documents fetched by id; other channels, and inner-channel
			// URLs without documentId=, are downloaded as external images.
			if (item.getChannel().equals("Inner channel")) {
				String imageFullUrl = getItem(position).getImageUrl();
				if (imageFullUrl.contains("&") && imageFullUrl.contains("documentId=")) {
					// The value after "documentId=" (11 characters) runs up to the next "&" or the
					// end: "documentId=42&x=1" yields "42". Long.valueOf throws if the value is not
					// numeric.
					String documentId = imageFullUrl.substring(imageFullUrl.indexOf("documentId=")+11).split("&")[0];
					downloader.downloadDocument(Long.valueOf(documentId), newsImage);
				} else if (imageFullUrl.contains("documentId=")){
					// Without an ampersand the id runs to the end of the URL.
					String documentId = imageFullUrl.substring(imageFullUrl.indexOf("documentId=")+11);
					downloader.downloadDocument(Long.valueOf(documentId), newsImage);
				} else {
					// This replaces the shared downloader field with one built with 1000 instead
					// of ImageSize.NORMAL_IMAGE, so later document downloads on any page go
					// through this instance.
					downloader = new ImageDownloader(activity, 1000);
					downloader.downloadExternalImage(item.getImageUrl(), newsImage);	
				}
			} else {
				downloader = new ImageDownloader(activity, 1000);
				downloader.downloadExternalImage(item.getImageUrl(), newsImage);				
			}
		}
		
		// Wires the card's scroll view so a tap or click opens the details view.
		tap(pager, newsGalleryView, position);
		return newsGalleryView;
	}
	
	@SuppressLint({"InflateParams", "SetJavaScriptEnabled"}) 
	private View setItemsForDetailsView(LayoutInflater inflater, int position) {
		View newsDetailsView = inflater.inflate(R.layout.base_full_news_fragment, null);
		
		TextView headline = (TextView) newsDetailsView.findViewById(R.id.headline);
		WebView newsBody = (WebView)newsDetailsView.findViewById(R.id.newsWebText);
		ImageView prev = (ImageView)newsDetailsView.findViewById(R.id.prev);
		ImageView next = (ImageView)newsDetailsView.findViewById(R.id.next);
		fullNewsDetailsLayout = (LinearLayout)newsDetailsView.findViewById(R.id.fullNewsDetailsLayout);
		fullNewsDetailsText = (TextView) newsDetailsView.findViewById(R.id.fullNewsDetailsText);
		
		// The previous and next arrows are always hidden on this page.
		prev.setVisibility(WebView.GONE);
		next.setVisibility(WebView.GONE);
		
		newsBody.getSettings().setJavaScriptEnabled(true);
		newsBody.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		
		RssMessageListItemVo selected = getItem(position);
		headline.setText(selected.getTitle());
		// Non-highlighted items load their link in the WebView; highlighted items show only their
		// description as text, with no network load.
		if (!selected.getHighlighted()) {
            String url = selected.getLink();
            if (url.startsWith("getHtml")) {

                ObratixPrefs p = new ObratixPrefs();

                url = "http://" + p.getHttpServerUrl(activity)
                                + ObratixPrefs.CONTEXT_PATH(activity) + "/resources/document/"
                                + url;
                newsBody.setWebViewClient(new AuthWebViewClient());
            }
            // The windows-1250 default applies only when the loaded page declares no encoding.
            newsBody.getSettings().setDefaultTextEncodingName("windows-1250");
            newsBody.loadUrl(url);
            
            newsBody.setVisibility(WebView.VISIBLE);
            fullNewsDetailsLayout.setVisibility(LinearLayout.GONE);
		} else {
			fullNewsDetailsText.setText(selected.getDescription());
			fullNewsDetailsLayout.setVisibility(LinearLayout.VISIBLE);
			newsBody.setVisibility(WebView.GONE);
		}
		return newsDetailsView;
	}
	
	@Override
	public void onFragmentEvent(FragmentEvent fe, int selectedPosition) {
		if (fe == FragmentEvent.element_details) {
			// The target activity class is whatever RoboGuice binds to IFullPagerView; the element
			// and id lists are passed so the receiving pager starts from the items already loaded
			// here.
			Intent intent = new Intent(activity,
					RoboGuice.getInjector(activity).getInstance(
							IFullPagerView.class).getClass());
			// The position goes to NewsPrefs before launch; getPosition reads it back.
			storePosition(selectedPosition);
			intent.putExtra("PagerFragment_full_screen_mode", true);
			intent.putExtra("PagerFragment_element_list",
					(Serializable) elemList);
			intent.putExtra("PagerFragment_id_list", idList);
			intent.putExtra("ItemsListView_FILTER_PARENT_ID", parentId);
			pager.startActivityForResult(intent, POSITION_REQUEST);
		}
	}

	@Override
	public List<FragmentEvent> getSupportedActionTypes(int selectedPosition) {
		// No fragment actions are offered for news items.
		ArrayList<FragmentEvent> list = new ArrayList<>();
		return list;
	}
	
	@Override
	public boolean onNavigationDrawerSelected(NavigationDrawerItem item,
			int selectedPosition) {
		boolean result = true;
		final RssMessageListItemVo newItem = getItem(selectedPosition);
		
		// Share returns true without doing anything; archive saves the item for this device and
		// shows a short confirmation once the call answers; any other item returns false.
		if (item.getId() == SHARE_MENU_ID) {
			
		} else if (item.getId() == ARCHIVE_MENU_ID) {
			ObratixPrefs p = new ObratixPrefs();
			oper.addMyNews(p.getDeviceId(activity), RssNewsDao.convertItemToRssMessageVo(newItem), new DefaultCallback<ResponseVO>() {
				@Override
				public void receiveResult(Bundle resultData, ResponseVO resp) {
					((IDialogParent)activity).makeShortText(R.string.msg_news_archived);
				}
			});
		} else {
			result = false;
		}
		
		return result;
	}
	
	@Override
	protected void storePosition(int pos) {
		prefs.setPosition(activity, pos);
	}

	@Override
	public int getPosition() {
		return prefs.getPosition(activity);
	}

	@Override
	protected void tap(final ObratixPagerFragment pager,
			final View detailsLayout, final int position) {
		galleryScrollView = (ScrollView) detailsLayout.findViewById(R.id.galleryScrollView);
		// Asks the parents not to intercept touches, so taps reach this scroll view.
		galleryScrollView.requestDisallowInterceptTouchEvent(true);
		final GestureDetector tapGestureDetector = new GestureDetector(
				pager.getActivity(),
				new GestureDetector.SimpleOnGestureListener() {

					@Override
					public boolean onSingleTapConfirmed(MotionEvent e) {						
						RssMessageListItemVo item = getItem(position);
			        	// && binds tighter than ||: details open when the network is available and
			        	// connected, or when the item is highlighted, since highlighted items
			        	// render without a network load.
			        	if (ObratixHttpStatus.checkNetworkAvailable(pager.getActivity())
			        			&& ObratixHttpStatus.checkNetworkConnected(pager.getActivity()) 
			        			|| item.getHighlighted()) {
							onFragmentEvent(FragmentEvent.element_details,position);
						} else {
							Toast.makeText(pager.getActivity(), 
									pager.getActivity().getText(R.string.disconnect_news_this_just_online), Toast.LENGTH_LONG).show();
						}
						return true;
					}
				});
		galleryScrollView.setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				tapGestureDetector.onTouchEvent(event);
				pager.stopAutoPagerAnim();
				// Returning false leaves the event to the scroll view, so scrolling still works
				// while the detector watches for taps.
				return false;
			}
			
		});
		galleryScrollView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Unlike the tap path, clicks ignore the highlighted flag and always need the
				// network.
				if (ObratixHttpStatus.checkNetworkAvailable(pager.getActivity())
    					&& ObratixHttpStatus.checkNetworkConnected(pager.getActivity())) {
					onFragmentEvent(FragmentEvent.element_details,
							position);
				}
				else {
					Toast.makeText(pager.getActivity(), pager.getActivity().getText(R.string.disconnect_news_this_just_online), Toast.LENGTH_LONG).show();
				}
					
			}
		});
	}

	@Override
	protected void loadByIds(ArrayList<Long> ids, List<Integer> positions) {
		for (Integer i : positions) {
			if (elemList.get(i) == null) {
				// Block start for position i: e.g. i = 47 gives 30, so rows 30 to 59 are
				// requested.
				Integer startRow = ((i/30) * 30);
				// While a fetch is pending only new block starts go out; once none is pending, a
				// block already in startRowSet may be requested again. startRowSet is only ever
				// added to.
				if (!inProgress || !startRowSet.contains(startRow)) {
					inProgress = true;
					startRowSet.add(startRow);
					if (favorite) {
						oper.getMyFetchedNewsList(startRow, startRow + OFFSET - 1, p.getDeviceId(activity), fetchResponseCallback);
					} else if (!onlyArticle) {
						Long channelId = Long.parseLong(activity.getResources().getString(R.string.config_news_channel_id));
						ArrayList<Long> channelIds = new ArrayList<>();
						channelIds.add(channelId);
						oper.listFetchedRssMessageFromMoreChannels(startRow, startRow + OFFSET - 1, channelIds, fetchResponseCallback);
					} else {
						ArrayList<Long> channelIds = new ArrayList<>();
						channelIds.add((long)0);
						oper.listFetchedRssMessageFromMoreChannels(startRow, startRow + OFFSET - 1, channelIds, fetchResponseCallback);
					}
				}
			}
		}
	}
	
	private DefaultCallback<FetchResponse<RssMessageVo>> fetchResponseCallback = new DefaultCallback<FetchResponse<RssMessageVo>>() {
		
		@Override
		public void receiveResult(Bundle resultData, FetchResponse<RssMessageVo> resp) {
			List<Integer> pos = new ArrayList<>();
			// Positions run from startRow to endRow - 1, and endRow is added when the data has
			// more items than that; e.g. startRow 30, endRow 59 and 30 items give positions 30 to
			// 59.
			for (int j = resp.getStartRow(); j < resp.getEndRow(); j++) {
				pos.add(j);
			}
			if (pos.size() < resp.getData().size()) {
				pos.add(resp.getEndRow());
			}
			fillElemBuffer(RssNewsDao.convertToRssMessageListItemVoList(resp.getData()), pos);
			// Clearing inProgress lets loadByIds send any block start again.
			inProgress = false;
		}
	};
}
