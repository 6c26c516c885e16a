/*
 * Renders a list of KeyValueObject entries as two kinds of rows. An entry whose key equals
 * "diaryHeader" becomes a header row showing its value; any other entry becomes a detail row with
 * the key in one TextView and the value in another. A ViewHolder stored as the row's tag records
 * which kind of row the view was built for. A recycled view is reused only when its recorded type
 * matches the needed one; otherwise a fresh layout is inflated. The context must be an Activity,
 * since inflation goes through its layout inflater.
 */
package hu.obratix.unidebstudent.modules.menu.client.neptun.timetable.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hu.obratix.unidebstudent.modules.util.KeyValueObject;
import hu.obratix.unidebstudentapp.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 
 * Custom adapter for the timetable diary list, with header and detail rows.
 **/
public class UnidebTimeTableDiaryAdapter extends BaseAdapter {
	private Context context;

	
	private final ArrayList<KeyValueObject> mData;


	/**
	 * 
	 * @param data
	 *            arraylist of diary entries in keyvaluepair
	 * @param context
	 */
	public UnidebTimeTableDiaryAdapter(ArrayList<KeyValueObject> data, Context context) {
		this.mData = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Map.Entry<String, Object> getItem(int position) {
		// Casts the stored KeyValueObject to Map.Entry. This throws ClassCastException at runtime
		// if the element is not a Map.Entry.
		return  (Map.Entry<String, Object>)mData.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The id only separates the two row kinds: 0 for a header, 1 for a detail row. It is not
		// unique per position.
		return isHeaderAtPosition(position) ? 0 : 1;
	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		ViewHolder holder;

		// A recycled row is reused only if its holder's type is "sectionHeaderItem"; a detail row
		// handed in here is replaced by a new header layout.
		if (isHeaderAtPosition(position)) {
            // Header cell
			if (row == null || !((ViewHolder) row.getTag()).type.equals("sectionHeaderItem")) {
				holder = new ViewHolder();
				// Casting the context to Activity throws ClassCastException if the adapter was
				// built with any other Context.
				LayoutInflater inflater = ((Activity) context).getLayoutInflater();
				// only inflate when there is no reusable view of this type
				row = inflater
						.inflate(R.layout.unideb_diary_header_item, null);
				holder.text = (TextView) row.findViewById(R.id.copyText);
				row.setTag(holder);
				// The type is set after setTag, which still works because the tag holds the same
				// holder object.
				holder.type = "sectionHeaderItem";
			} else {
				holder = (ViewHolder) row.getTag();
			}
			holder.text.setText(getValueAtPosition(position));


		} else {
            // Non-header cell
			if (row == null || !((ViewHolder) row.getTag()).type.equals("detailItem")) {
				holder = new ViewHolder();
				LayoutInflater inflater = ((Activity) context)
						.getLayoutInflater();
				// only inflate when there is no reusable view of this type
				row = inflater.inflate(R.layout.unideb_diary_item, null);
				holder.text = (TextView) row.findViewById(hu.obratix.R.id.text);
				holder.label = (TextView) row.findViewById(R.id.label);
				row.setTag(holder);
				holder.type = "detailItem";
			} else {
				holder = (ViewHolder) row.getTag();
			}
			// The key goes into text and the value into label. Header rows leave label null, since
			// their layout only looks up text.
			holder.text.setText(getKeyAtPosition(position));
			holder.label.setText(getValueAtPosition(position));
		}

		return row;
	}

	public static class ViewHolder {
		public TextView text;
		public TextView label;
		public String type;
	}

	public boolean isHeaderAtPosition(int position) {
		// Header detection is by exact key match, so the key must not be null or this throws
		// NullPointerException.
		return getKeyAtPosition(position).equals("diaryHeader");
	}

	public String getKeyAtPosition(int position) {

		KeyValueObject kvo = mData.get(position);
		return kvo.getKey();
	}

	public String getValueAtPosition(int position) {
		KeyValueObject kvo = mData.get(position);
		return kvo.getValue();
	}
}
