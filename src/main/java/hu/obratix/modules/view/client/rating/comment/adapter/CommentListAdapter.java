/*
 * Binds a list of RatingListVO rating entries to list rows, each showing the user name, comment
 * text, star rating and date. getView inflates a new row on every call, fills a ViewHolder with
 * the row's widgets and stores it as the row's tag; convertView is not used. countLines decides
 * whether a comment is long enough to get a tappable "more" text. Its click listener lifts the
 * comment's line limit and then hides itself.
 */
package hu.obratix.modules.view.client.rating.comment.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import hu.obratix.R;
import hu.obratix.rating.vo.RatingListVO;

import java.text.SimpleDateFormat;
import java.util.List;

public class CommentListAdapter extends BaseAdapter {

    private Context context;
    private List<RatingListVO> ratingComments;


    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public CommentListAdapter(Context context, List<RatingListVO> ratingComments) {
        this.context = context;
        this.ratingComments = ratingComments;
    }

    /**
     * Splits on CRLF, a lone CR or a lone LF, so "a\r\nb" counts 2; String.split drops trailing
     * empty pieces, so "a\n\n" counts 1.
     */
    private static int countLines(String str) {
        String[] lines = str.split("\r\n|\r|\n");
        return lines.length;
    }

    @Override
    public int getCount() {
        return ratingComments.size();
    }

    @Override
    public RatingListVO getItem(int position) {
        return ratingComments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final RatingListVO ratingComment = getItem(position);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view      = inflater.inflate(R.layout.comment_adapter_list_item, parent, false);
        final ViewHolder viewHolder     = new ViewHolder();
        viewHolder.name = (TextView) view.findViewById(R.id.rl_name);
        viewHolder.comment = (TextView) view.findViewById(R.id.rl_comment);
        viewHolder.rating = (RatingBar) view.findViewById(R.id.rtbRating);
        viewHolder.date    = (TextView) view.findViewById(R.id.rl_time);
        viewHolder.moreCommentText = (TextView) view.findViewById(R.id.moreTextInfo);

        viewHolder.name .setText(ratingComment.getUserName());
        viewHolder.comment.setText(ratingComment.getDescription());
        // The rating value is truncated to a whole number before display, so 3.7 shows as 3 stars.
        viewHolder.rating.setRating(ratingComment.getValue().intValue());

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");

        // Without a date the time view keeps its layout text; dates show as year.month.day.
        if(ratingComment.getRatingDate() != null)
            viewHolder.date    .setText(formatter.format(ratingComment.getRatingDate()));

        // Long comments get a "more" link that expands the text
        if(ratingComment.getDescription() != null && !ratingComment.getDescription().equals("") && countLines(ratingComment.getDescription()) > 5){
            // Only comments of six or more lines reveal the link; shorter ones keep the visibility
            // set in the layout.
            viewHolder.moreCommentText.setVisibility(View.VISIBLE);
        }

        viewHolder.moreCommentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 50000 lines acts as no practical limit, so the full comment shows; the link is
                // then hidden because it has nothing left to expand.
                viewHolder.comment.setMaxLines(50000);
                viewHolder.moreCommentText.setVisibility(View.GONE);
            }
        });

        view.setTag(viewHolder);
        return view;
    }

    private static class ViewHolder {
        TextView name;
        TextView comment;
        TextView date;
        RatingBar rating;
        TextView moreCommentText;
    }

}
