/*
 * Shared constants for web view screens: FileMode lists four sources a document can come from, and
 * the strings name keys for title, file name, URL, source mode and document list.
 */
package hu.obratix.android.view.interfaces;

public interface IGeneralWebView {
	public enum FileMode {
		WEB_VIEW_LOCAL_ASSET, WEB_VIEW_LOCAL_DOWNLOAD, WEB_VIEW_OUTER_URL, WEB_VIEW_INNER_URL
	}

	public final static String  TITLE      = "title_resource_id";
	public final static String  FILENAME   = "html_file_name";
	public final static String  URL        = "html_url";

	public final static String  FILE_FROM  = "file_from";
	public final static String  DOCUMENT_LIST  = "document_list";
}
