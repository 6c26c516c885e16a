/*
 * Adapts a list of comments to list rows. getView inflates a comment_list_item row for a position
 * and fills in the author, the formatted creation time and the trimmed text. When an image is
 * present, it is downloaded into the row and opens in a dialog on tap. The adapter keeps the list
 * exactly as passed to the constructor.
 */
package hu.obratix.modules.view.client.user.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hu.obratix.R;
import hu.obratix.android.http.downloader.ImageDownloader;
import hu.obratix.complain.vo.ComplainCommentVO;
import hu.obratix.core.enumeration.ImageSize;
import hu.obratix.modules.view.dialog.BaseImageDialog;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Adapter that shows the comments of a news item.
 */
public class UserNewsCommentListAdapter extends BaseAdapter {

    private final Context context;
    private List<ComplainCommentVO> comments;
    /**
     * One formatter is shared by all adapter instances; the pattern gives year-month-day followed
     * by 24-hour hours and minutes.
     */
    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat sdf = new SimpleDateFormat(
	    "yyyy-MM-dd HH:mm");

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ListAdapter#getCount()
     */
    @Override
    public int getCount() {
	// The list must not be null; its size is the row count.
	return comments.size();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ListAdapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
	return comments.get(position);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ListAdapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
	// Every row reports id 0, so ids cannot tell rows apart.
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
	// convertView is not reused: each call inflates a new row, so every field below starts from
	// the layout's defaults.
	final ComplainCommentVO comment = comments.get(position);
	// 1. Create inflater
	LayoutInflater inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	// 2. Get rowView from inflater
	View rowView = inflater
		.inflate(R.layout.comment_list_item, parent, false);

	ImageDownloader downloader = new ImageDownloader(context,
		ImageSize.LIST_ICON);
	// Rows without an image keep the layout's default visibility for the image view.
	if (comment.getImage() != null) {
	    final ImageView img = (ImageView) rowView
		    .findViewById(R.id.rl_complain_image);
	    img.setVisibility(View.VISIBLE);

	    downloader.downloadDocument(comment.getImage(), img);
	    img.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		    new BaseImageDialog(context, img.getDrawable());

		}
	    });
	}

	TextView textViewName = (TextView) rowView.findViewById(R.id.rl_name);
	// A null or empty user name is shown as anonymous.
	if (comment.getUser() != null && !comment.getUser().equals("")) {
	    textViewName.setText(comment.getUser());
	} else {
	    textViewName.setText("anonymous");
	}

	TextView textViewTime = (TextView) rowView.findViewById(R.id.rl_time);
	// Without a creation date, the time field keeps the layout's text.
	if (comment.getCreateDate() != null) {
	    textViewTime.setText(sdf.format(comment.getCreateDate()));
	}

	TextView textViewComment = (TextView) rowView
		.findViewById(R.id.rl_comment);
	// A null description shows as empty text; otherwise surrounding whitespace is trimmed.
	textViewComment.setText(comment.getDescription() == null ? ""
		: comment.getDescription().trim());

	return rowView;
    }

    /**
     * Instantiates a new comment list adapter.
     * 
     * @param context
     *            the context
     * @param comments
     *            the comments
     */
    public UserNewsCommentListAdapter(Context context,
	    List<ComplainCommentVO> comments) {
	super();
	this.context = context;
	this.comments = comments;
    }

}
