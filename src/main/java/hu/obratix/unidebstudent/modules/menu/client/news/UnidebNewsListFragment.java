/*
 * Shows news items from the injected presenter as a scrolling list, binds each row, and opens a
 * full-screen pager when an item is picked. onCreateImpl hands the presenter and a new empty model
 * to the base class, and initComponentFromIntent then puts a NewsFilter into that model. getView
 * reads the filter's row counters to ask the presenter for the next rows as the user nears the end
 * of what is loaded. The filter's reading flag keeps those requests from repeating. itemSelected
 * packs the model's rows and filter flags into an intent, and refreshSwipe clears cached news
 * before a remote reload.
 */
package hu.obratix.unidebstudent.modules.menu.client.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;

import hu.obratix.android.http.ObratixHttpStatus;
import hu.obratix.android.http.downloader.ImageDownloader;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.enumeration.FragmentEvent;
import hu.obratix.android.view.list.IListAndFilterPresenter;
import hu.obratix.android.view.list.ListAndFilterModel;
import hu.obratix.android.view.pager.interfaces.IFullPagerView;
import hu.obratix.android.view.util.DateTimeUtil;
import hu.obratix.android.view.util.interfaces.IMainContentFragment;
import hu.obratix.core.enumeration.ImageSize;
import hu.obratix.modules.prefs.news.NewsPrefs;
import hu.obratix.modules.view.client.news.NewsFilter;
import hu.obratix.modules.view.client.news.NewsListPresenter;
import hu.obratix.modules.view.client.news.NewsListView;
import hu.obratix.modules.view.list.ObratixListAndFilterFragment;
import hu.obratix.news.vo.RssMessageListItemVo;
import hu.obratix.unidebstudentapp.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UnidebNewsListFragment extends ObratixListAndFilterFragment<RssMessageListItemVo, NewsFilter>
        implements IMainContentFragment {
    /**
     * The same instance is returned by getListPresenter and passed to afterOnCreate, so list
     * reads, forward paging and swipe reloads all go through it.
     */
    @Inject
    protected NewsListPresenter presenter;

    public UnidebNewsListFragment() {
        super(R.id.main_list, R.layout.news_list_item);
    }

    @Override
    protected IListAndFilterPresenter<RssMessageListItemVo, NewsFilter> getListPresenter() {
        return presenter;
    }

    @Override
    public void onCreateImpl(Bundle savedInstanceState) {
        super.onCreateImpl(savedInstanceState);
        // The model starts with no filter here; initComponentFromIntent and getView cast model to
        // ListAndFilterModel and NewsFilter, so they rely on the model being created here.
        afterOnCreate(R.layout.news_list_and_filter_fragment, presenter, new ListAndFilterModel<RssMessageListItemVo, NewsFilter>());
    }

    @Override
    public void itemSelected() {
        Log.i("news választás", "igen");

        // Highlighted items open even when offline; any other item needs a network connection, or
        // the user is offered the wifi settings instead.
        if (ObratixHttpStatus.checkNetworkConnected(getActivity()) || model.getSelectedItem().getHighlighted()) {
            NewsPrefs prefs = new NewsPrefs();
            // The selected index is saved through NewsPrefs before the pager activity starts.
            prefs.setPosition(parent, model.getSelectedIndex());

            Intent intent = new Intent(parent, getInjectedClassName(IFullPagerView.class));
            intent.putExtra("PagerFragment_full_screen_mode", true);

            ListAndFilterModel<RssMessageListItemVo, NewsFilter> tmpModel = (ListAndFilterModel<RssMessageListItemVo, NewsFilter>) model;
            intent.putExtra("PagerFragment_element_list",
                    (Serializable) tmpModel.getSubList());
            // The id list holds row positions, not item ids: with totalRow 3 it becomes {0, 1, 2}.
            long[] idList = new long[model.getFilter().getTotalRow()];
            for (int i = 0; i < model.getFilter().getTotalRow(); i++) {
                idList[i] = (long) i;
            }
            intent.putExtra("adapter_class", "news");

            intent.putExtra("PagerFragment_id_list", idList);
            intent.putExtra("only_article", model.getFilter().isOnlyArticle());

            intent.putExtra("favorite", model.isFavoriteFilter());
            parent.startActivity(intent);
        } else {
            // The callback runs only if the user accepts the dialog, and starts the system wifi
            // settings with request code 50.
            parent.showDecision(R.string.msg_offline_mode_go_to_wifi, new ICallback() {
                @Override
                public void callback() {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivityForResult(intent, 50);
                }
            });
        }
    }

    @Override
    public void initComponentFromIntent(Intent intent) {

        NewsFilter newsFilter = new NewsFilter();
        // The title string comes from the library's resources, not this app's R class.
        newsFilter.setTitle(getActivity().getResources().getString(hu.obratix.android.R.string.title_news));
        ((ListAndFilterModel) model).setFilter(newsFilter);

        // Only the presence of the extra is checked, so any value turns the article-only mode on.
        if (intent.hasExtra("only_article")) {
            model.getFilter().setOnlyArticle(true);
        }
    }

    @Override
    public void initComponentFromArgs(Bundle args) {
        //only implemented parent method
    }

    @Override
    protected void setItemName(TextView itemName, RssMessageListItemVo item) {
        //only implemented parent method
    }

    @Override
    public View getView(int position, RssMessageListItemVo newsObject, View convertView, ViewGroup parentViewGroup, ImageDownloader imageDownloader) {
        NewsFilter filter = (NewsFilter) model.getFilter();
        // Fetches forward when the row being drawn is within 30 of the last loaded row and more
        // rows exist. With endRow 40, position 15 and totalRow 100: 40 < 45 and 100 > 41, so
        // reading is set and one request is sent. While reading stays set, later rows send no
        // further requests.
        if (filter.getEndRow() < position + 30 && filter.getTotalRow() > filter.getEndRow() + 1 && !filter.isReading()) {
            filter.setReading(true);
            presenter.readFetchDataForward();
        }
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, and the layout is picked per item by getItemBg.
        View rowView = inflater.inflate(getItemBg(newsObject), parentViewGroup, false);


        TextView headline = (TextView) rowView.findViewById(R.id.headline);
        // Items with an empty title show their link as the headline.
        if (!newsObject.getTitle().equals("")) {
            headline.setText(newsObject.getTitle());
        } else {
            headline.setText(newsObject.getLink());
        }

        TextView channelLine = (TextView) rowView.findViewById(R.id.channelLine);
        channelLine.setText(newsObject.getChannel());

        TextView pubDateLine = (TextView) rowView.findViewById(R.id.pubDateLine);

        ImageView item_image = (ImageView) rowView.findViewById(R.id.item_image);

        if (newsObject.getPubDate() != null) {
            pubDateLine.setText(DateTimeUtil.formatDateTime(newsObject.getPubDate()));
            pubDateLine.setVisibility(View.VISIBLE);
        } else {
            pubDateLine.setVisibility(View.GONE);
        }
        TextView newsTextView = (TextView) rowView.findViewById(R.id.newsText);

        // A missing or empty description falls back to the headline text, so the body is never
        // left blank.
        if (newsObject.getDescription() != null && !newsObject.getDescription().equals("")) {
            newsTextView.setText(newsObject.getDescription());
        } else {
            newsTextView.setText(headline.getText());
        }

        // Rows from the channel labelled "Hír csatorna" hide the body text entirely.
        if (channelLine.getText().equals("Hír csatorna")) {
            newsTextView.setVisibility(View.GONE);
        }

        // Images are loaded only when the item has a URL and the device is online; otherwise the
        // image view is hidden.
        if (newsObject.getImageUrl() != null && ObratixHttpStatus.checkNetworkConnected(getActivity())) {
            ViewGroup.LayoutParams params = item_image.getLayoutParams();

            DisplayMetrics dm = new DisplayMetrics();
            ((NewsListView) parent).getWindowManager().getDefaultDisplay().getMetrics(dm);

            int screenWidth = dm.widthPixels;

            params.width = screenWidth;
            // Sets the image box to full screen width and half that height; the height is replaced
            // by the 230 dp value further down.
            params.height = (screenWidth / 2);


            String imageFullUrl = newsObject.getImageUrl();
            try {
                // Inner-channel URLs that carry a documentId are fetched as documents by id; all
                // other URLs go to the list's shared downloader as external images.
                if (newsObject.getChannel().equals("Inner channel") && imageFullUrl.contains("documentId=")) {
                    ImageDownloader imgDown = new ImageDownloader(getActivity(), ImageSize.NORMAL_IMAGE);
                    // Skips the 11 characters of "documentId=" and stops at the next "&" or the
                    // end of the URL, so ".../get?documentId=42&t=1" yields "42". An id that is
                    // not a number throws here, and the catch below hides the image.
                    String documentId = imageFullUrl.substring(imageFullUrl.indexOf("documentId=") + 11).split("&")[0];
                    imgDown.downloadDocument(new Long(documentId), item_image);
                } else if (newsObject.getChannel().equals("Inner channel")) {
                    ImageDownloader imgDown = new ImageDownloader(getActivity(), ImageSize.NORMAL_IMAGE);
                    imageDownloader.downloadExternalImage(imageFullUrl, item_image);
                } else {
                    imageDownloader.downloadExternalImage(imageFullUrl, item_image);
                }
            } catch (Exception ex) {
                item_image.setVisibility(View.GONE);
                ex.printStackTrace();
            }


            int dimensionInDp = 230; // height in dp

            int dimensionInPixel = dimensionInDp;

            // Converts 230 dp to pixels for this screen; at density 2.0 the height becomes 460 px.
            dimensionInPixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dimensionInDp, getResources().getDisplayMetrics());

            item_image.getLayoutParams().height = dimensionInPixel;

            item_image.requestLayout();
            item_image.setHorizontalScrollBarEnabled(false);
            item_image.setVerticalScrollBarEnabled(false);
            // The listener returns false, so touches on the image are not consumed and still reach
            // the row and list.
            item_image.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return (false);
                }
            });
        } else {
            item_image.setVisibility(View.GONE);
        }


        ImageView favorite_image = (ImageView) rowView.findViewById(R.id.favorite_image);


        return rowView;
    }


    @Override
    public List<FragmentEvent> getSupportedActionTypes() {
        // No fragment actions are offered, so an empty list is returned.
        ArrayList<FragmentEvent> ret = new ArrayList<>();
        return ret;
    }

    @Override
    protected boolean needRemoteReadOnQuickSearch() {
        // Quick search on this list works without a remote read.
        return false;
    }

    @Override
    public ImageDownloader getImageDownloader() {
        DisplayMetrics dm = new DisplayMetrics();
        ((NewsListView) parent).getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels;

        // Screen width in dp, less 12 px expressed in dp. With 1080 px at density 3.0: 1080 / 3 =
        // 360, minus 4 gives 356, which is the size passed to the downloader.
        int imageSizeValue2 = (int) (screenWidth / dm.density);
        imageSizeValue2 -= (12 / dm.density);

        return new ImageDownloader(parent, imageSizeValue2);
    }

    @Override
    protected void setItemBackground(LinearLayout menuItemLayout, RssMessageListItemVo item) {
    }

    @Override
    protected void refreshSwipe() {
        // Cached news data is dropped first so the presenter's reload fetches from the server
        // rather than reusing stored rows.
        NewsPrefs prefs = new NewsPrefs();
        prefs.dismissCacheData(parent);
        presenter.onRemoteFilterChange();
    }
}
