/*
 * Turns a chosen menu node into a started activity. handleMenu first lets offline-capable nodes
 * through or asks checkNetwork, then branches on the node's child type to pick a target class
 * through the injected IMenuMapper, fills intent extras, starts the activity and sends a tracking
 * event. init must run before anything else, because every method uses the stored context and
 * casts it to activity interfaces such as ISimpleActivity, BaseFragmentActivity, IDialogParent or
 * Activity. The class is a Guice singleton, so all callers share that context, and each init call
 * replaces it. The social helpers prefer an installed app and otherwise fall back to a web URL.
 */
package hu.obratix.modules.view.client.menu.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.youtube.player.YouTubeIntents;
import com.google.inject.Singleton;

import hu.obratix.R;
import hu.obratix.android.http.ObratixHttpStatus;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.BaseFragmentActivity;
import hu.obratix.android.view.interfaces.IDialogParent;
import hu.obratix.android.view.interfaces.IGeneralWebView;
import hu.obratix.android.view.interfaces.ISimpleActivity;
import hu.obratix.android.view.util.DialogUtil;
import hu.obratix.core.document.vo.GetDocumentDirVO;
import hu.obratix.menu.enumeration.MenuNodeType;
import hu.obratix.menu.vo.MenuNodeVO;
import hu.obratix.modules.rest.document.DocumentServiceOperations;
import hu.obratix.modules.util.easytracker.EasyTrackerUtil;
import hu.obratix.modules.view.client.gallery.IGalleryView;
import hu.obratix.modules.view.client.menu.IMenuListView;
import hu.obratix.modules.view.client.menu.IMenuMapper;
import hu.obratix.modules.view.client.menu.MenuListPresenter;
import hu.obratix.modules.view.client.menu.enumeration.FunctionMenuType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import roboguice.RoboGuice;

/**
 * Base class for handling the main menu navigation functions.
 * 
 *
 */
@Singleton
public class ObratixMenuHandlerUtil implements IMenuHandlerUtil {

	/** Context defined by the callsite. */
	protected Context context;

	/** Google Analytics class. */
	protected EasyTrackerUtil easyTrackerUtil;
	/** {@link Menu} mapper */
	protected IMenuMapper menuMapper;
	/** Presenter of menus. */
	protected MenuListPresenter presenter;

	/**
	 * Initializes the handler util.
	 */
	@Override
	public void init(Context context) {
		// The context is stored first because the tracker setup and both injector lookups below
		// depend on it.
		this.context = context;
		easyTrackerUtil = EasyTrackerUtil.getInstance();
		easyTrackerUtil.initTracker(this.context);
		// Mapper and presenter come from the RoboGuice injector of this context, not from field
		// injection.
		menuMapper = RoboGuice.getInjector(this.context).getInstance(IMenuMapper.class);
		presenter = RoboGuice.getInjector(this.context).getInstance(MenuListPresenter.class);
	}

	/**
	 * Navigate to the next on the path of the chosen menu..
	 * 
	 * @param menu  the next path to chose.
	 */
	@Override
	public void handleMenu(MenuNodeVO menu) {
		// Nodes marked as offline-capable skip the network check entirely. Otherwise a false
		// result means checkNetwork has already shown a message or dialog and nothing is opened.
		if (menu.getCanWorkOffline() || checkNetwork()) {
			if (menu.getChildType().equals(MenuNodeType.MENU)) {
				if (menu.getURL() != null) {
					// A MENU node with a URL opens the list screen mapped from that URL, with no
					// extras.
					Class<?> clazz = menuMapper.getListActivityClass(menu.getURL());
					Intent intent = new Intent(context, menuMapper.getListActivityClass(menu.getURL()));
					context.startActivity(intent);
					easyTrackerUtil.send(menu.getChildType().name(), clazz.getSimpleName(), menu.getName(), null);
				} else {
					// A MENU node without a URL opens another menu list screen, whose class is
					// resolved through the activity.
					Class<?> clazz = ((ISimpleActivity) context).getInjectedClassName(IMenuListView.class);
					Intent intent = new Intent(context, clazz);
					// Categories come from the whole subtree: getCategories walks submenus
					// breadth-first and collects each distinct category id once.
					List<Long> categories = presenter.getCategories(menu.getId());
					fillIntentWithMenuExtras(intent, menu, categories);
					context.startActivity(intent);
					easyTrackerUtil.send(menu.getChildType().name(), clazz.getSimpleName(), menu.getName(), null);
				}
			} else if (menu.getChildType().equals(MenuNodeType.FUNCTION)) {
				Class<?> clazz = null;
				Intent i;
				List<Intent> ints = new ArrayList<>();
				if (menu.getParams() != null) {
					// Assumes a non-empty params array and a non-null URL, since params[0] and
					// getURL().equals are used directly. params[0] doubles as the tracking label.
					easyTrackerUtil.send(menu.getURL(), menu.getParams()[0], menu.getName(), null);
					// The URL names the function kind. OUTHER_APP launches the package in
					// params[0], and the three web view modes hand all params on. Any other URL is
					// tracked but opens nothing.
					if (menu.getURL().equals(FunctionMenuType.OUTHER_APP.name())) {
						startApp(menu.getParams()[0]);
					} else if (menu.getURL().equals(IGeneralWebView.FileMode.WEB_VIEW_LOCAL_ASSET.name())) {
						startGeneralWebView(IGeneralWebView.FileMode.WEB_VIEW_LOCAL_ASSET, menu.getParams());
					} else if (menu.getURL().equals(IGeneralWebView.FileMode.WEB_VIEW_LOCAL_DOWNLOAD.name())) {
						startGeneralWebView(IGeneralWebView.FileMode.WEB_VIEW_LOCAL_DOWNLOAD, menu.getParams());
					} else if (menu.getURL().equals(IGeneralWebView.FileMode.WEB_VIEW_OUTER_URL.name())) {
						startGeneralWebView(IGeneralWebView.FileMode.WEB_VIEW_OUTER_URL, menu.getParams());
					}
				} else {
					// the fan page menu opens nothing here
					if (!menu.getURL().equals("menu_fan_page")) {
						// Only "game" gets the node id and URL as extras. Other URLs open only
						// when the mapper knows a class for them.
						if (menu.getURL().equals("game")) {
							clazz = menuMapper.getFunctionActivityClass("game");
							i = new Intent(context, menuMapper.getFunctionActivityClass("game"));
							i.putExtra("ListAndFilterFragment_id", menu.getId());
							i.putExtra("ListAndFilterFragment_type", menu.getURL());
							context.startActivity(i);
						} else if (menuMapper.getFunctionActivityClass(menu.getURL()) != null) {
							clazz = menuMapper.getFunctionActivityClass(menu.getURL());
							i = new Intent(context, menuMapper.getFunctionActivityClass(menu.getURL()));
							context.startActivity(i);
						}
					}
					// clazz stays null when nothing was opened, so no event is sent in that case.
					if (clazz != null) {
						easyTrackerUtil.send(menu.getChildType().name(), clazz.getSimpleName(), menu.getName(), null);
					}
				}
			} else if (menu.getChildType().equals(MenuNodeType.LIST)) {
				Class<?> clazz = null;
				if (menu.getURL() != null) {
					// LIST nodes pass only their own category ids, not those of a subtree.
					clazz = menuMapper.getListActivityClass(menu.getURL());
					easyTrackerUtil.send(menu.getChildType().name(), clazz.getSimpleName(), menu.getName(), null);
				}
				if (clazz != null) {
					Intent intent = new Intent(context, clazz);
					fillIntentWithMenuExtras(intent, menu, menu.getCategoryIds());
					context.startActivity(intent);
				}
			} else {
				// Any other child type is treated as a detail screen for a single element.
				Class<?> clazz = null;
				if (menu.getURL() != null) {
					clazz = menuMapper.getDetailActivityClass(menu.getURL());
				}
				if (clazz != null) {
					Intent intent = new Intent(context,	clazz);
					// The screen code joins the URL with the string form of the category ids. For
					// URL "news" and a list printing as [3, 7] it becomes "news_[3, 7]"; with null
					// ids it becomes "news_null".
					intent.putExtra("ItemsListView_SCREEN_CODE", menu.getURL() + "_" + menu.getCategoryIds());
					intent.putExtra("ListAndFilterFragment_id", menu.getDetailElemId());
					easyTrackerUtil.send(menu.getChildType().name(), clazz.getSimpleName(), menu.getName(), menu.getDetailElemId());
					context.startActivity(intent);
				}
			}
		}
	};

	/**
	 * Check if network is available, and if isn't, how to make it available.
	 * 
	 * @return {@code true} if network is available, {@code false} if not.
	 */
	@Override
	public boolean checkNetwork() {
		boolean result;
		// Network is reported missing only in offline mode, and the result is false on both inner
		// paths. Even after the user accepts the Wi-Fi dialog, the menu is not opened, so the user
		// must tap again.
		if (ObratixHttpStatus.isOfflineMode(context)) {
			if (!ObratixHttpStatus.isCompatibleWithServer()) {
				((BaseFragmentActivity) context).showNotification(R.string.msg_server_compatibility_error);
				result = false;
			} else {
				((BaseFragmentActivity) context).showDecision(R.string.msg_offline_mode_go_to_wifi, new ICallback () {
					@Override
					public void callback() {
						// Confirming the dialog opens the system Wi-Fi settings with request code
						// 50.
						Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
						((Activity) context).startActivityForResult(intent, 50);
					}
				});
				result = false;
			}
		} else {
			result = true;
		}
		return result;
	};

	/**
	 * Fills intent with the extra parameters of a specific menu item.
	 * 
	 * @param intent
	 *            that will be filled with the extras.
	 * @param menu
	 *           the menu item whose data will be put into the intent.
	 * @param categories
	 *           the menu item data that will be put into the intent.
	 */
	@Override
	public void fillIntentWithMenuExtras(Intent intent, MenuNodeVO menu, List<Long> categories) {
		// These keys are the extras the list screens read. The screen code uses the same
		// URL_categoryIds format as the detail branch.
		intent.putExtra("ItemsListView_SCREEN_CODE", menu.getURL() + "_" + menu.getCategoryIds());
		intent.putExtra("ItemsListView_FILTER_TITLE", menu.getName());
		// The categories list is put as Serializable; the ArrayList built by getCategories
		// qualifies.
		intent.putExtra("ItemsListView_FILTER_CATEGORY_ID_LIST", (Serializable) categories);
		intent.putExtra("ItemsListView_FILTER_PARENT_ID", menu.getId());
		intent.putExtra("ItemsListView_SORTER_OPTIONS", menu.getSorterOptions());
		intent.putExtra("ItemsListView_DISPLAY_FLAGS", (Serializable) menu.getFlags());
		// The long parameter is added only when the node points at a detail element.
		if (menu.getDetailElemId() != null) {
			intent.putExtra("ListAndFilterFragment_longparam", menu.getDetailElemId());
		}
	};

	/**
	 * Shows the waiting dialog, then starts the page intent in a new task. The dialog is not
	 * hidden here.
	 */
	@Override
	public void startFacebook() {
		DialogUtil.showWaitingForOperation(context);
		Intent intent = getOpenFacebookIntent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	};

	private Intent getOpenFacebookIntent() {
		Intent intent;
		try {
			context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
			String id = context.getResources().getString(R.string.config_facebook_id);
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + id));
		} catch (PackageManager.NameNotFoundException e) {
			String name = context.getResources().getString(R.string.config_facebook_name);
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + name));
		}
		return intent;
	};

	@Override
	public void startTwitter() {
		DialogUtil.showWaitingForOperation(context);
		Intent intent = getOpenTwitterIntent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	};

	private Intent getOpenTwitterIntent() {
		Intent intent;
		try {
			context.getPackageManager().getPackageInfo("com.twitter.android", 0);
			String id = context.getResources().getString(R.string.config_twitter_id);
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=" + id));
		} catch (Exception e) {
			String name = context.getResources().getString(R.string.config_twitter_name);
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/" + name));
		}
		return intent;
	};

	/**
	 * Opens the configured channel as a user intent through the YouTube player library.
	 */
	@Override
	public void startYoutube() {
		String channel = context.getResources().getString(R.string.config_youtube_channel);
		DialogUtil.showWaitingForOperation(context);
		Intent intent = YouTubeIntents.createUserIntent(
				context,
				channel);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	};

	/**
	 * Opens the configured playlist through the YouTube player library.
	 */
	@Override
	public void startYoutubePlayList() {
		String playList = context.getResources().getString(R.string.config_youtube_play_list);
		DialogUtil.showWaitingForOperation(context);
		Intent intent = YouTubeIntents.createOpenPlaylistIntent(
				context,
				playList);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	};

	/**
	 * A plain view of the channel URL. It is pinned to the YouTube package only when that app is
	 * installed, so otherwise any handler, such as a browser, can open it.
	 */
	@Override
	public void startYoutubeChannel() {
		String channelName = context.getResources().getString(R.string.config_youtube_user_channel);
		DialogUtil.showWaitingForOperation(context);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		if (YouTubeIntents.isYouTubeInstalled(context)) {
			intent.setPackage("com.google.android.youtube");
		}
		intent.setData(Uri.parse("https://www.youtube.com/channel/" + channelName));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	};

	/**
	 * The directory listing is asynchronous; clazz is final so the callback can use it.
	 * Subdirectories take priority over documents. If both are empty the gallery still opens
	 * without either extra, and a null response opens nothing.
	 */
	@Override
	public void getDocumentAndStartGallery(Long dirId) {
		final Class clazz = ((ISimpleActivity) context).getInjectedClassName(IGalleryView.class);
		DocumentServiceOperations docOperation = new DocumentServiceOperations(context);
		docOperation.listDocumentDir(dirId, new DefaultCallback<GetDocumentDirVO>() {
			@Override
			public void receiveResult(Bundle resultData, GetDocumentDirVO resp) {
				if (resp != null) {
					Intent i = new Intent(context, clazz);
					if (resp.getDirs() != null && !resp.getDirs().isEmpty()) {
						i.putExtra("directory", (Serializable) resp.getDirs());
					} else if (resp.getDocs() != null && !resp.getDocs().isEmpty()) {
						i.putExtra("documents", (Serializable) resp.getDocs());
					}
					context.startActivity(i);
				}
			}
		});
	}

	/**
	 * params[0] becomes the file name and params[1] the title resource id, both as strings.
	 * Further params are ignored, and a null array sends only the mode.
	 */
	protected void startGeneralWebView(IGeneralWebView.FileMode file_from, String... params) {
		Class clazz = ((ISimpleActivity) context).getInjectedClassName(IGeneralWebView.class);
		Intent i = new Intent(context, clazz);
		i.putExtra("file_from", file_from.name());
		if (params != null) {
			if (params.length > 0) {
				i.putExtra("html_file_name", params[0]);
			}
			if (params.length > 1) {
				i.putExtra("title_resource_id", params[1]);
			}
		}
		context.startActivity(i);
	}

	/**
	 * A null launch intent means the package cannot be launched. In that case the user is offered
	 * its store page through a decision dialog. The waiting dialog is hidden on both paths.
	 */
	@Override
	public void startApp(final String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else {
			((IDialogParent) context).showDecision(R.string.msg_missing_app, new ICallback() {
				@Override
				public void callback() {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setData(Uri.parse("market://details?id=" + packageName));
					context.startActivity(intent);
				}
			});
		}
		DialogUtil.hideWaitingForOperation();
	}

	/**
	 * Same flow as Facebook, with the intent from getOpenInstagramIntent.
	 */
	@Override
	public void startInstagram() {
		DialogUtil.showWaitingForOperation(context);
		Intent intent = getOpenInstagramIntent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	};


	/**
	 * Both paths use the same configured name and differ only in the URL. An installed app gets
	 * the /_u/ path, and otherwise the plain profile URL is used. Any exception selects the
	 * fallback.
	 */
	private Intent getOpenInstagramIntent() {
		Intent intent;
		try {
			context.getPackageManager().getPackageInfo("com.instagram.android", 0);
			String name = context.getResources().getString(R.string.config_instagram_name);
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/_u/" + name));
		} catch (Exception e) {
			String name = context.getResources().getString(R.string.config_instagram_name);
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com/" + name));
		}
		return intent;
	};

}
