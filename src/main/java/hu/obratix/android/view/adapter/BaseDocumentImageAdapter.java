/*
 * Shows a list of documents by id as images: each row inflates a single-image layout and passes
 * its ImageView to the downloader together with the id at that position.
 */
package hu.obratix.android.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import hu.obratix.android.R;
import hu.obratix.android.http.downloader.ImageDownloader;

import java.util.List;

public class BaseDocumentImageAdapter extends BaseAdapter {
    private List<Long> documentIds;

    private Context context;

    private ImageDownloader downloader;

    public BaseDocumentImageAdapter(Context context, List<Long> documentIds, ImageDownloader downloader) {
        this.documentIds = documentIds;
        this.downloader = downloader;
        this.context = context;
    }

    @Override
    public int getCount() {
        return documentIds.size();
    }

    @Override
    public Long getItem(int position) {
        return documentIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The document id itself is the row id; a null element would fail when unboxed.
        return documentIds.get(position);
    }

    /* create a new ImageView for each item referenced by the Adapter */
    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast requires the context given to the constructor to be an Activity.
        LayoutInflater inflator = ((Activity) context).getLayoutInflater();
        View view = inflator.inflate(R.layout.simple_image_list_item, null);

        ImageView image = (ImageView) view.findViewById(R.id.image);
        // The downloader fills the image for this id; getView returns the row without waiting for
        // the image.
        downloader.downloadDocument(documentIds.get(position), image);

        return view;
    }
}
