package hu.obratix.modules.view.client.news;

/** News list and filter view interface. */
public interface INewsListView {

	/** only_article kulcs. */
	public final String ONLY_ARTICLE = "only_article";

	/** favorite kulcs. */
	public final String FAVORITE = "favorite";
}
