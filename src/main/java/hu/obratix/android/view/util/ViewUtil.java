package hu.obratix.android.view.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Nézetekhez kapcsolódó segédmetódusok.
 */
public class ViewUtil {

    /**
     * Wraps the text in an HTML page with the given text colour and a transparent background.
     */
    public static String getWebViewTextWithColors(int color, String text) {
        return String.format("<html><body style=\"color:#%06X;background-color:transparent\">%s</body></html>",
                0xFFFFFF & color, text);
    }

    /**
     * Sets the height of a ListView inside a ScrollView to the height of all its rows.
     */
    public static void setListViewHeightBasedOnChildren(Context context, ListView listView) {
        setListViewHeightBasedOnChildrenWithExtra(context, listView, 0);
    }

    /**
     * Like setListViewHeightBasedOnChildren, plus extra dp.
     */
    public static void setListViewHeightBasedOnChildrenWithExtra(Context context, ListView listView, int extra) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(width, View.MeasureSpec.UNSPECIFIED);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1)
                + (int) (extra * context.getResources().getDisplayMetrics().density);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }
}
