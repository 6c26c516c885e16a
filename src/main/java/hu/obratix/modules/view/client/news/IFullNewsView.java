package hu.obratix.modules.view.client.news;

/**
 * Intent extra keys for the full news screen. Both must be present for the list to load.
 */
public interface IFullNewsView {

	/** Az átadott híreket tartalmazó paraméter. */
	String RSS_LIST = "rssList";

	/** A megnyitandó hír pozíciója a fenti listában. */
	String POSITION = "position";

}
