/*
 * Binds navigation drawer entries to rows of the layout passed in, which must contain views with
 * the ids image and name. Rows are recycled through a ViewHolder stored as the view's tag. Calling
 * notifyDataSetChanged with a list replaces the data and redraws the rows.
 */
package hu.obratix.android.view.drawer;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hu.obratix.android.R;

import java.util.List;

public class DrawerItemCustomAdapter extends BaseAdapter {
	private List<NavigationDrawerItem> items;
	private final int layout;

	private final Context context;

	public DrawerItemCustomAdapter(Context context, List<NavigationDrawerItem> items, int layout) {
		this.context = context;
		this.items = items;
		this.layout = layout;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public NavigationDrawerItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so rows cannot be told apart by id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		NavigationDrawerItem item = items.get(position);
		View row = convertView;
		// New row: the views are looked up once and cached in a holder.
		if (row == null) {
			viewHolder = new ViewHolder();
			LayoutInflater inflator = ((android.app.Activity) context).getLayoutInflater();
			row = inflator.inflate(layout, null);

			viewHolder.image = (ImageView) row.findViewById(R.id.image);
			if (item.getImage() != null) {
				viewHolder.image.setImageDrawable(item.getImage());
			} else {
				// An entry without a drawable hides its icon with GONE, so the name takes the
				// icon's space.
				viewHolder.image.setVisibility(View.GONE);
			}

			viewHolder.name = (TextView) row.findViewById(R.id.name);
			viewHolder.name.setText(item.getName());

			row.setTag(viewHolder);
		} else {
			// Recycled row: the holder saved with setTag is reused, and the image and name are set
			// again because the row may have shown another entry.
			viewHolder = (ViewHolder) row.getTag();

			if (item.getImage() != null) {
				viewHolder.image.setImageDrawable(item.getImage());
				// a recycled row may have had its image hidden
				viewHolder.image.setVisibility(View.VISIBLE);
			} else {
				viewHolder.image.setVisibility(View.GONE);
			}

			viewHolder.name.setText(item.getName());
		}

		return row;
	}

	public void notifyDataSetChanged(List<NavigationDrawerItem> items) {
		// The list is replaced before notifying so that getCount and getView read the new items.
		this.items = items;
		super.notifyDataSetChanged();
	}

	/**
	 * Caches the row's two views so recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		public ImageView image;
		public TextView name;
	}
}
