/*
 * Shows one news item full screen and lets the user step to the neighbouring items of a list
 * passed in through the launching Intent. initComponentFromIntent loads that list and the chosen
 * position into the model, onCreateView binds the widgets and calls setTexts, and the prev and
 * next buttons move the model's position and call setTexts again to redraw. When online, the
 * item's link is loaded into a WebView, and links on the app's own server get an authenticating
 * client. When offline, the item's description is shown as plain text instead. A drawer entry lets
 * the user archive the current item through the presenter.
 */
package hu.obratix.modules.view.client.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;

import hu.obratix.R;
import hu.obratix.android.http.ObratixHttpStatus;
import hu.obratix.android.prefs.ObratixPrefs;
import hu.obratix.android.view.BaseFragment;
import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.android.view.drawer.interfaces.IUseNavigationDrawerFragment;
import hu.obratix.android.view.list.ListAndFilterModel;
import hu.obratix.modules.http.AuthWebViewClient;
import hu.obratix.modules.util.facebook.FacebookUtil;
import hu.obratix.modules.view.list.ObratixListAndFilterModel;
import hu.obratix.news.vo.RssMessageListItemVo;

import java.util.ArrayList;
import java.util.List;

public class FullNewsFragment extends
		BaseFragment<NewsListPresenter, ListAndFilterModel<RssMessageListItemVo, NewsFilter>> implements IUseNavigationDrawerFragment {

	private TextView headline;
	private WebView newsBody;
	private ImageView next;
	private ImageView prev;

	private LinearLayout fullNewsDetailsLayout;
	private TextView fullNewsDetailsText;

	/** Presenter. */
	@Inject
	private NewsListPresenter presenter;

	private FacebookUtil facebookUtil = null;

	@Override
	public void onCreateImpl(Bundle savedInstanceState) {
		super.onCreateImpl(savedInstanceState);
		// The model is an ObratixListAndFilterModel; initComponentFromIntent fills it later, and
		// setTexts reads its selected item.
		afterOnCreate(R.layout.base_full_news_fragment, presenter, new ObratixListAndFilterModel<RssMessageListItemVo, NewsFilter>());
	}

	/**
	 * Lists the share and archive entries. The numeric ids given here are the ones
	 * onNavigationDrawerItemSelected compares against, so both places must change together.
	 */
	@Override
	public List<NavigationDrawerItem> getNavigationDrawerItems() {
		List<NavigationDrawerItem> ret = new ArrayList<NavigationDrawerItem>();
		ret.add(createDrawerItem(993, getString(R.string.title_share), R.drawable.option_menu_share));
		ret.add(createDrawerItem(995, getString(R.string.lbl_archive), R.drawable.option_menu_add_favorite));
		return ret;
	}

	/**
	 * Returns true for both ids listed by getNavigationDrawerItems and false for any other id, so
	 * the hosting screen can pass that item on to its general drawer handler.
	 */
	@Override
	public boolean onNavigationDrawerItemSelected(NavigationDrawerItem item) {
		boolean ret = true;

		if (item.getId() == 993) {

		} else if (item.getId() == 995) {
			// Archives the model's currently selected item through the presenter.
			presenter.addArchiveNews();
		} else {
			ret = false;
		}

		return ret;
	}

	@Override
	public NavigationDrawerItem createDrawerItem(int id, String name, int image) {
		NavigationDrawerItem item = new NavigationDrawerItem();
		item.setId(id);
		item.setName(name);
		// getDrawable turns the resource id into a Drawable each time an item is built.
		item.setImage(getResources().getDrawable(image));
		return item;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		headline = (TextView) view.findViewById(R.id.headline);
		newsBody = (WebView) view.findViewById(R.id.newsWebText);
		prev = (ImageView) view.findViewById(R.id.prev);
		next = (ImageView) view.findViewById(R.id.next);
		// The default text encoding is set before any page load, so pages that declare no charset
		// are decoded as UTF-8.
		newsBody.getSettings().setDefaultTextEncodingName("utf-8");

		fullNewsDetailsLayout = (LinearLayout) view.findViewById(R.id.fullNewsDetailsLayout);
		fullNewsDetailsText = (TextView) view.findViewById(R.id.fullNewsDetailsText);

		setListenersToButtons();
		// setTexts reads the model's selected item right away, so the items and the selection must
		// already be in the model when the view is created.
		setTexts();

		return view;
	}

	/**
	 * Component paramétereinek beállítása az Intent paraméterei alapján
	 * 
	 * @param intent
	 *            a paraméterek
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void initComponentFromIntent(Intent intent) {
		// Both extras are required; if either one is missing, the model is left untouched. The
		// items are set first and afterStaticDataSet is called before the index is selected, so
		// the index refers to the new list.
		if (intent.hasExtra(IFullNewsView.RSS_LIST) && intent.hasExtra(IFullNewsView.POSITION)) {
			// A lista elemek felvétele
			model.setItems((List<RssMessageListItemVo>) intent.getSerializableExtra(IFullNewsView.RSS_LIST));
			presenter.afterStaticDataSet();
			model.setSelectedItemByIndex(intent.getIntExtra(IFullNewsView.POSITION, 0));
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
		// nincs adatelem beállítás az argumentumból
	}

	@Override
	public void refreshView() {
		// nothing to do
	}

	/**
	 * Redraws the screen for the model's current position. prev is hidden at index 0 or below, and
	 * next at the last index of the sub-list. For a sub-list of 5 items, index 4 hides next and
	 * index 0 hides prev; with a single item, both are hidden.
	 */
	private void setTexts() {
		if (model.getSelectedIndex() <= 0) {
			prev.setVisibility(View.GONE);
		} else {
			prev.setVisibility(View.VISIBLE);
		}
		if (model.getSelectedIndex() >= model.getSubList().size() - 1) {
			next.setVisibility(View.GONE);
		} else {
			next.setVisibility(View.VISIBLE);
		}

		RssMessageListItemVo selected = model.getSelectedItem();
		headline.setText(selected.getTitle());

		if (!ObratixHttpStatus.isOfflineMode(getActivity())) {
			String url = selected.getLink();

			ObratixPrefs prefs = new ObratixPrefs();
			// Built from the stored server address and context path. Absolute links that start
			// with it, and relative getHtml links placed under it, both get the authenticating
			// client.
			String authNeededPrefix = "http://" + prefs.getHttpServerUrl(getActivity()) + ObratixPrefs.CONTEXT_PATH(getActivity()) + "/resources";

			if (url.startsWith("getHtml")) {
				// AuthWebClient, ha a saját szervertől van a letöltés
				url = authNeededPrefix + "/document/" + url;
				newsBody.setWebViewClient(new AuthWebViewClient());
			} else if (url.startsWith("http://")) {
				// AuthWebClient, ha a saját szerverre hivatkozik a link
				if (url.startsWith(authNeededPrefix)) {
					newsBody.setWebViewClient(new AuthWebViewClient());
				} else {
					// külső link
					newsBody.setWebViewClient(new WebViewClient() {
						@Override
						public boolean shouldOverrideUrlLoading(WebView view, String url) {
							view.loadUrl(url);
							return true;
						}
					});
				}
			}

			newsBody.loadUrl(url);
			newsBody.setVisibility(View.VISIBLE);
			// Only one of the WebView and the text layout is visible at a time.
			fullNewsDetailsLayout.setVisibility(View.GONE);

		} else {
			// When offline, only the stored description is shown and no page is loaded.
			fullNewsDetailsText.setText(selected.getDescription());
			fullNewsDetailsLayout.setVisibility(View.VISIBLE);
			newsBody.setVisibility(View.GONE);
		}
	}

	/**
	 * Each button moves the model's position by one and redraws. setTexts hides a button at the
	 * matching end, which keeps the position within the sub-list.
	 */
	private void setListenersToButtons() {
		prev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				model.decrementPosition();
				setTexts();
			}
		});

		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				model.incrementPosition();
				setTexts();
			}
		});

	}
}
