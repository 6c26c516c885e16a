/*
 * Binds a list of complaint comments to list rows, showing each comment's author, creation time,
 * text and optional image. Every getView call inflates a new row and creates a new image
 * downloader; convertView is not reused. Tapping a comment's image opens it in a BaseImageDialog.
 */
package hu.obratix.modules.view.client.complain;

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

public class ComplainCommentListAdapter extends BaseAdapter {
	
	@SuppressLint("SimpleDateFormat")
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private final Context context;
	/**
	 * The caller's list is held by reference, so getCount and getItem read whatever that list
	 * contains at call time.
	 */
	private List<ComplainCommentVO> comments;
	
	public ComplainCommentListAdapter(Context context, List<ComplainCommentVO> comments) {
		this.context = context;
		this.comments = comments;

	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ComplainCommentVO comment = comments.get(position);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View rowView = inflater.inflate(R.layout.comment_list_item, parent, false);
		
		ImageDownloader downloader = new ImageDownloader(context, ImageSize.NORMAL_IMAGE);
		
		// The image view is made visible only for comments that have an image; rows without one
		// keep the layout's default visibility.
		if (comment.getImage() != null) {
			final ImageView img = (ImageView) rowView.findViewById(R.id.rl_complain_image);	
			img.setVisibility(View.VISIBLE);
			downloader.downloadDocument(comment.getImage(), img);
			img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes the drawable the view holds when it is tapped, which may still be
					// empty if the download has not finished.
					new BaseImageDialog(context, img.getDrawable());
				}
			});
		}
		
		TextView textViewName = (TextView) rowView.findViewById(R.id.rl_name);
		// A null or empty user name is shown as "anonymous".
		if (comment.getUser() != null && !comment.getUser().equals("")) {
			textViewName.setText(comment.getUser());
		} else {
			textViewName.setText("anonymous");
		}
		
		TextView textViewTime = (TextView) rowView.findViewById(R.id.rl_time);
		// Without a creation date, the time field keeps the layout's default text.
		if (comment.getCreateDate() != null) {
			textViewTime.setText(sdf.format(comment.getCreateDate()));
		}
		
		TextView textViewComment = (TextView) rowView.findViewById(R.id.rl_comment);
		// A null description becomes an empty string; any other description is shown with leading
		// and trailing whitespace removed.
		textViewComment.setText(comment.getDescription() == null ? "" : comment.getDescription().trim());
		
		return rowView;
	}

}
