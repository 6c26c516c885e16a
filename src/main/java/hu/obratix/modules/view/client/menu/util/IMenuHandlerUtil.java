package hu.obratix.modules.view.client.menu.util;

import android.content.Context;
import android.content.Intent;

import hu.obratix.menu.vo.MenuNodeVO;

import java.util.List;

/**
 * Interface class for handling the main menu navigation functions.
 * 
 * 
 */
public interface IMenuHandlerUtil {

	/**
	 * Initializes the handler util.
	 */
	public void init(Context context);

	/**
	 * Navigate to the next custom code on the path of the chosen menu.
	 * 
	 * @param menu
	 *            the next path to chose.
	 */
	public void handleMenu(MenuNodeVO menu);

	/**
	 * Check if network is available, and if isn't, how to make it available.
	 * 
	 * @return {@code true} if network is available, {@code false} if not.
	 */
	public boolean checkNetwork();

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
	void fillIntentWithMenuExtras(Intent intent, MenuNodeVO menu, List<Long> categories);

	/**
	 * Calls Facebook application with the configured page id.
	 */
	void startFacebook();

	/**
	 * Calls Twitter application with the configured user id.
	 */
	void startTwitter();

	/**
	 * Calls Youtube application with the channel id of the organizer.
	 */
	void startYoutube();

	/**
	 * Calls Youtube application with the playlist id.
	 */
	void startYoutubePlayList();

	/**
	 * Calls Youtube application with the channel id.
	 */
	void startYoutubeChannel();

	/**
	 * Gets {@link Document} or a {@link DocumentDir} entries with the id dirId and
	 * starts an image gallery in order to represent them.
	 * 
	 * @param dirId
	 *            of the required {@link Document} or {@link DocumentDir} entries.
	 */
	void getDocumentAndStartGallery(Long dirId);

	/**
	 * Starts the application with the given package name, or offers to open it in the market if missing.
	 */
	void startApp(String packageName);

	/**
	 * Calls Instagram application with the configured user name.
	 */
	void startInstagram();

}
