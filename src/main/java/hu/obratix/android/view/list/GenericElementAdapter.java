/*
 * ArrayAdapter that counts and indexes rows from the list it was built with and hands the building
 * of each row view to an IListContainer. Every getView call passes the container the item at that
 * position, the recycled view and one ImageDownloader shared by all rows of this adapter. The
 * container therefore decides the row layout and how images are loaded.
 */
package hu.obratix.android.view.list;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import hu.obratix.android.http.downloader.ImageDownloader;
import hu.obratix.core.enumeration.ImageSize;
import hu.obratix.core.intf.ListItem;

import java.util.List;

/**
 * Általános template lista szállító osztály
 */
public class GenericElementAdapter<I extends ListItem> extends ArrayAdapter<I> {

    private List<I> list;
    private IListContainer<I> container;
    private ImageDownloader imageDownloader;

    public GenericElementAdapter(Activity context, IListContainer<I> container, int textViewResourceId, List<I> listElemName) {
        super(context, textViewResourceId, listElemName);
        this.container = container;
        this.list = listElemName;
        imageDownloader = container.getImageDownloader();
        // A container that returns null here, as ListAndFilterFragment does by default, makes
        // every new adapter create its own list-icon downloader.
        if (imageDownloader == null) {
            imageDownloader = new ImageDownloader(context, ImageSize.LIST_ICON);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public I getItem(int index) {
        return list.get(index);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        I currDataItem = getItem(position);
        return container.getView(position, currDataItem, convertView, parent, imageDownloader);
    }

}
