/*
 * Feeds a ListView from a list of key/value rows and draws two kinds of row. A row whose key is
 * exactly "holding" becomes a section header that shows only its value; every other row shows its
 * key and its value in a two-field layout. Each inflated view carries a ViewHolder in its tag that
 * records which layout it came from. A recycled view is reused only for a row of the same kind;
 * otherwise a fresh view is inflated.
 */
package hu.obratix.unidebstudent.modules.menu.client.library.detail;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hu.obratix.unidebstudent.modules.util.KeyValueObject;
import hu.obratix.unidebstudentapp.R;

import java.util.ArrayList;
import java.util.Map;

public class BookDetailAdapter extends BaseAdapter {

    /**
     * Rows in display order, indexed directly by list position; the constructor keeps the caller's
     * list reference.
     */
    private final ArrayList<KeyValueObject> mData;
    /**
     * Must be an Activity: getView casts it to get a layout inflater, so any other Context throws
     * ClassCastException when the first row is drawn.
     */
    private Context context;

    public BookDetailAdapter(ArrayList<KeyValueObject> data, Context context) {
        this.mData = data;
        this.context=context;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Map.Entry<String, Object> getItem(int position) {
        return (Map.Entry<String, Object>) mData.get(position);
    }

    /**
     * Returns 0 for header rows and 1 for detail rows, so ids tell the two kinds apart but are not
     * unique per row.
     */
    @Override
    public long getItemId(int position) {
        return isHeaderAtPosition(position) ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View returnedView = convertView;
        ViewHolder viewHolder;

        if (isHeaderAtPosition(position)) {

            // A recycled view is reused only if its holder was built for a header. For example, a
            // detail view scrolled off screen and offered for a header row fails this check and is
            // replaced by a newly inflated header layout.
            if (returnedView == null || ((ViewHolder) returnedView.getTag()).type.equals("sectionHeaderItem")==false) {

                viewHolder = new ViewHolder();
                returnedView = ((Activity)context).getLayoutInflater().inflate(R.layout.book_detail_holding_item, null);
                viewHolder.text = (TextView) returnedView.findViewById(R.id.copyText);
                returnedView.setTag(viewHolder);
                viewHolder.type="sectionHeaderItem";
            }
            else {
                viewHolder=(ViewHolder) returnedView.getTag();
            }

            // Headers show only the value, such as the numbered copy caption built by the
            // fragment.
            viewHolder.text.setText(getValueAtPosition(position));

        } else {
            // Same reuse check as for headers; a header view offered here is discarded because its
            // holder has no label field.
            if (returnedView == null || ((ViewHolder) returnedView.getTag()).type.equals("detailItem")==false) {

                viewHolder = new ViewHolder();
                returnedView = ((Activity)context).getLayoutInflater().inflate(R.layout.book_detail_item, null);
                viewHolder.text = (TextView) returnedView.findViewById(R.id.text);
                viewHolder.label = (TextView) returnedView.findViewById(R.id.label);
                returnedView.setTag(viewHolder);
                viewHolder.type="detailItem";

            }
            else {
                viewHolder=(ViewHolder) returnedView.getTag();
            }

            // The view found as "text" receives the row key and the "label" view receives the
            // value.
            viewHolder.text.setText(getKeyAtPosition(position));
            viewHolder.label.setText(getValueAtPosition(position));
        }

        return returnedView;
    }

    /**
     * The key must not be null. Any row whose key is the literal "holding" is drawn as a header,
     * whatever its value.
     */
    public boolean isHeaderAtPosition(int position){
        return getKeyAtPosition(position).equals("holding");
    }

    public String getKeyAtPosition(int position){
        KeyValueObject kvo= (KeyValueObject) mData.get(position);
        return kvo.getKey();
    }

    public String getValueAtPosition(int position){
        KeyValueObject kvo= (KeyValueObject) mData.get(position);
        return kvo.getValue();
    }

    /**
     * Caches the looked-up text views so recycled views skip findViewById. type is
     * "sectionHeaderItem" or "detailItem"; label stays null in header holders.
     */
    public static class ViewHolder {
        public TextView text;
        public TextView label;
        public String type;
    }
}
