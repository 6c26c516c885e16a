package hu.obratix.android.view.interfaces;

/**
 * ListAndFilterFragment turns on the quick search field only when its parent implements this
 * interface.
 */
public interface ISearchScreen {
	
	/** a felhasználó éppen a szűrőt kereső módban használja */
	public static final String ACTIVE_SEARCH_MODE = "active_search_mode";

}
