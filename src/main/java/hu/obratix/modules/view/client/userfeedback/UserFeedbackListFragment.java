/*
 * Lists the feedback that this device has sent, showing an item count and row images. The injected
 * UserFeedbackListPresenter supplies the items. initComponentFromIntent installs a filter with a
 * fixed title. Each row shows the item's name, its creation date formatted by DateTimeUtil, and a
 * fixed mail icon. A swipe refresh triggers a remote filter change through the presenter, while
 * quick search reads no remote data.
 */
package hu.obratix.modules.view.client.userfeedback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;

import hu.obratix.R;
import hu.obratix.android.http.downloader.ImageDownloader;
import hu.obratix.android.localdb.ILocalDb;
import hu.obratix.android.view.enumeration.FragmentEvent;
import hu.obratix.android.view.list.IListAndFilterPresenter;
import hu.obratix.android.view.list.ListAndFilterModel;
import hu.obratix.android.view.util.DateTimeUtil;
import hu.obratix.modules.view.list.ObratixListAndFilterFragment;
import hu.obratix.modules.view.list.ObratixListAndFilterModel;
import hu.obratix.userfeedback.vo.UserFeedbackVO;

import java.util.ArrayList;
import java.util.List;

public class UserFeedbackListFragment extends ObratixListAndFilterFragment<UserFeedbackVO, UserFeedbackFilter> {

    @Inject
    protected UserFeedbackListPresenter presenter;

    public UserFeedbackListFragment() {
        // Sets the list view id and the layout used for each row.
        super(R.id.main_list, R.layout.userfeedback_list_item);
    }

    @Override
    protected IListAndFilterPresenter<UserFeedbackVO, UserFeedbackFilter> getListPresenter() {
        return presenter;
    }

    @Inject
    protected ILocalDb localDb;


    @Override
    public void onCreateImpl(Bundle savedInstanceState) {
        // Both display flags are set before super.onCreateImpl runs.
        setDisplaysItemCount(true);
        setDisplayRowImage(true);

        super.onCreateImpl(savedInstanceState);

        afterOnCreate(R.layout.userfeedback_list_and_filter_fragment, presenter,
                new ObratixListAndFilterModel<UserFeedbackVO, UserFeedbackFilter>());
    }

    @Override
    public void initComponentFromIntent(Intent intent) {
        UserFeedbackFilter filter = new UserFeedbackFilter();
        filter.setTitle("Visszajelzéseim");
        ((ListAndFilterModel) model).setFilter(filter);
    }

    @Override
    public List<FragmentEvent> getSupportedActionTypes() {
        // Returns a new empty list, so the fragment declares no supported fragment events.
        return new ArrayList<FragmentEvent>();
    }

    @Override
    protected void setItemBackground(LinearLayout menuItemLayout, UserFeedbackVO item) {

    }

    @Override
    protected void setItemName(TextView itemName, UserFeedbackVO item) {
        itemName.setText(item.getName());
    }

    @Override
    protected void setExtraFields(View view, UserFeedbackVO item, int position) {
        TextView message_title = (TextView)view.findViewById(R.id.message_title);

        // Puts the formatted creation timestamp into the row's message_title view.
        String tmp = DateTimeUtil.formatDateTime(item.getCreateDate());
        message_title.setText(tmp);
    }

    @Override
    protected void setItemImage(ImageView image, UserFeedbackVO item, ImageDownloader imageDownloader) {
        // A null item leaves the image view unchanged; any other item gets the same mail icon.
        if (item != null) {
            image.setImageDrawable(getResources().getDrawable(
                    R.drawable.icon_mail_big));
        }
    }

    @Override
    protected boolean needRemoteReadOnQuickSearch() {
        // Returning false makes quick search work without a remote read.
        return false;
    }

    @Override
    protected void refreshSwipe() {
        // A pull-to-refresh is routed through the presenter's remote filter change.
        presenter.onRemoteFilterChange();
    }

    @Override
    public void itemSelected() {

    }
}
