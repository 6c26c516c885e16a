/*
 * Binds a list of searched-book value objects to list rows, one row per book. Each row view is
 * built once and later reused through a ViewHolder kept in the row's tag. Empty fields are shown
 * as "---". Tapping a row opens BookDetailScreen for that book. The context must be an Activity,
 * because getView casts it to get the layout inflater.
 */
package hu.obratix.unidebstudent.modules.menu.client.library.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hu.obratix.unidebstudent.modules.menu.client.library.detail.BookDetailScreen;
import hu.obratix.unidebstudentapp.R;
import hu.obratix.university.service.corvina.CorvinaSearchedBookVO;

import java.util.List;

/**
 * Konyvtari kereses konyveinek adaptere
 */
public class SearchBookAdapter extends BaseAdapter {

	/**
	 * Used both to inflate rows, through the Activity cast in getView, and to start the detail
	 * screen.
	 */
	private Context context;

	/**
	 * The list passed in is kept by reference; getCount and getItem index straight into it, so a
	 * position outside it throws.
	 */
	private List<CorvinaSearchedBookVO> bookList;

	public SearchBookAdapter(Context context, List<CorvinaSearchedBookVO> bookList) {
		this.context = context;
		this.bookList = bookList;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return bookList.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public CorvinaSearchedBookVO getItem(int position) {
		return bookList.get(position);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final CorvinaSearchedBookVO item = getItem(position);
		ViewHolder viewHolder;
		View row = convertView;
		// A null convertView means the ListView has no recycled row to offer, so a row is inflated
		// and its four TextViews are looked up once and stored as the tag; recycled rows only read
		// the tag back.
		if (row == null) {
			viewHolder = new ViewHolder();
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(R.layout.search_book_list_item, null);
			viewHolder.author = (TextView) row.findViewById(R.id.authors);
			viewHolder.title = (TextView) row.findViewById(R.id.book_title);
			viewHolder.publisher = (TextView) row.findViewById(R.id.publisher);
			viewHolder.available = (TextView) row.findViewById(R.id.available);

			row.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) row.getTag();
		}

		// A null or empty string shows the "---" placeholder; title and publication below follow
		// the same rule.
		if (item.getAuthor() == null || item.getAuthor().equals("")) {
			viewHolder.author.setText("---");
		} else {
			viewHolder.author.setText(item.getAuthor());
		}

		if (item.getTitle() == null || item.getTitle().equals("")) {
			viewHolder.title.setText("---");
		} else {
			viewHolder.title.setText(item.getTitle());
		}

		if (item.getPublication() == null || item.getPublication().equals("")) {
			viewHolder.publisher.setText("---");
		} else {
			viewHolder.publisher.setText(item.getPublication());
		}

		// Only null is replaced here; a count of 0 prints "0", and 3 prints "3" through string
		// concatenation.
		if (item.getAvailableItemCount() == null) {
			viewHolder.available.setText("---");
		} else {
			viewHolder.available.setText("" + item.getAvailableItemCount());
		}

		// The listener is set again on every bind, so a recycled row opens the book now bound to
		// it and not the one it showed before.
		row.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(context, BookDetailScreen.class);
				intent.putExtra("book", item);
				// Marks the book passed under "book" as coming from this search list.
				intent.putExtra("isSearchedBook", true);
				context.startActivity(intent);

			}
		});

		return row;
	}

	public static class ViewHolder {
		public TextView author;

		public TextView title;

		public TextView publisher;

		public TextView available;
	}

}
