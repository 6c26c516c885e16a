/*
 * Supplies the navigation drawer's rows from a list of drawer items. Top-level items (null parent
 * id) are always listed, and child items are listed only while they report visible. The
 * constructor and both notifyDataSetChanged variants rebuild showingItems with that same filter,
 * and getCount, getItem and getView read only that filtered list. getView inflates a fresh row on
 * every call and ignores convertView. It picks the top-level layout, whose arrow shows the opened
 * state, or the sub-item layout. After toggling an item's visibility, callers must call a
 * notifyDataSetChanged variant, because the filter runs only then.
 */
package hu.obratix.unidebstudent.modules.drawer.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hu.obratix.android.R;
import hu.obratix.unidebstudent.modules.drawer.UnidebDrawerItem;

import java.util.ArrayList;
import java.util.List;

public class UnidebDrawerItemAdapter extends BaseAdapter {

    private final Context context;
    private final int     layout;

    /**
     * Filtered view of items that the list actually displays. Each refresh replaces it with a new
     * list rather than editing it.
     */
    private List<UnidebDrawerItem> showingItems = new ArrayList<UnidebDrawerItem>();
    /**
     * Full source list, held by reference, so visibility changes made to its items reach
     * showingItems only on the next refresh.
     */
    private       List<UnidebDrawerItem> items;

    public UnidebDrawerItemAdapter(Context context, List<UnidebDrawerItem> items, int layout) {
        this.context = context;
        this.items = items;
        this.layout = layout;
        for (UnidebDrawerItem item : items) {

            // Example: for [A (no parent), B (child, hidden), C (child, visible)] the shown list
            // is [A, C], so getCount returns 2.
            if (item.getParentId() == null || item.isVisible()) {
                showingItems.add(item);
            }
        }
    }

    @Override
    public int getCount() {
        return showingItems.size();
    }

    @Override
    public UnidebDrawerItem getItem(int position) {
        return (UnidebDrawerItem) showingItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UnidebDrawerItem item = showingItems.get(position);


        final View row;
        // A null parent id selects the top-level row layout with an arrow; any other value selects
        // the sub-item layout without one.
        if (item.getParentId() == null) {
            ViewHolder viewHolder = new ViewHolder();
            // The cast requires the adapter to be built with an Activity as its context; any other
            // Context throws ClassCastException here.
            row = ((Activity) context).getLayoutInflater().inflate(R.layout.default_navigation_drawer_item, null);
            viewHolder.image = (ImageView) row.findViewById(hu.obratix.unidebstudentapp.R.id.profile_image);
            if (item.getImage() != null) {
                viewHolder.image.setImageDrawable(item.getImage());
            } else {
                viewHolder.image.setVisibility(View.GONE);
            }

            viewHolder.name = (TextView) row.findViewById(hu.obratix.unidebstudentapp.R.id.name);
            viewHolder.name.setText(item.getName());

            viewHolder.arrow = (ImageView) row.findViewById(hu.obratix.R.id.arrow);
            // A closed item gets the right-pointing arrow and an opened one the down arrow, so
            // redrawing after a toggle updates the icon.
            if (!item.isOpened()) {
                viewHolder.arrow.setImageResource(hu.obratix.R.drawable.arrow_right);

            } else {
                viewHolder.arrow.setImageResource(hu.obratix.unidebstudentapp.R.drawable.arrow_down);
            }

            row.setTag(viewHolder);
        } else {
            ViewHolder viewHolder = new ViewHolder();
            row = ((Activity) context).getLayoutInflater()
                    .inflate(hu.obratix.unidebstudentapp.R.layout.default_navigation_drawer_sub_item, null);
            viewHolder.image = (ImageView) row.findViewById(hu.obratix.unidebstudentapp.R.id.profile_image);
            if (item.getImage() != null) {
                viewHolder.image.setImageDrawable(item.getImage());
            } else {
                viewHolder.image.setVisibility(View.GONE);
            }
            viewHolder.name = (TextView) row.findViewById(hu.obratix.unidebstudentapp.R.id.name);
            viewHolder.name.setText(item.getName());

            row.setTag(viewHolder);

            // Children in showingItems were visible at the last refresh, so this hides a row only
            // if the item was hidden since then.
            row.setVisibility(item.isVisible() ? View.VISIBLE : View.GONE);
        }


        return row;
    }

    @Override
    public void notifyDataSetChanged() {
        showingItems = new ArrayList<UnidebDrawerItem>();

        for (UnidebDrawerItem item : items) {

            if (item.getParentId() == null || item.isVisible()) {
                showingItems.add(item);
            }
        }
        super.notifyDataSetChanged();
    }

    /**
     * Swaps in a new source list and re-filters it, so later parameterless refreshes filter this
     * list instead of the constructor's.
     */
    public void notifyDataSetChanged(List<UnidebDrawerItem> data) {
        this.items = data;
        showingItems = new ArrayList<UnidebDrawerItem>();

        for (UnidebDrawerItem item : items) {

            if (item.getParentId() == null || item.isVisible()) {
                showingItems.add(item);
            }
        }
        super.notifyDataSetChanged();
    }

    /**
     * Row views cached as the row's tag; arrow is filled only for top-level rows and stays null
     * for sub-items.
     */
    public static class ViewHolder {
        public ImageView image;

        public TextView name;

        public ImageView arrow;
    }
}
