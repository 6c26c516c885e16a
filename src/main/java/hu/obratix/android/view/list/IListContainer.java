package hu.obratix.android.view.list;

import android.view.View;
import android.view.ViewGroup;

import hu.obratix.android.http.downloader.ImageDownloader;
import hu.obratix.core.intf.ListItem;

/**
 * GenericElementAdapter calls getView for every row. When getImageDownloader returns null, the
 * adapter creates its own downloader.
 */
public interface IListContainer<I extends ListItem> {

	/**
	 * View előállítása
	 * @param position
	 * @param currDataItem
	 * @param convertView
	 * @param parent
	 * @param imageDownloader
	 * @return
	 */
    public View getView(int position, I currDataItem, View convertView, ViewGroup parent, ImageDownloader imageDownloader);
    
    /**
     * Az adaptereknek adott image downloader-t lehet a konténerben tárolni
     * @return
     */
    public ImageDownloader getImageDownloader();

}
