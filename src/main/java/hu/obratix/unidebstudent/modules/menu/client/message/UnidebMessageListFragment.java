/*
 * Shows a list of messages in a list-and-filter screen and opens a read screen for the row the
 * user picks. Each row shows the item's name plus a second line built from its date and sender.
 * The injected presenter drives loading. onCreateImpl sets the row options, runs the base setup,
 * and then hands the layout, the presenter and a fresh model to afterOnCreate. The filter is built
 * from the intent with only a title set. The selected item travels to the read screen as an intent
 * extra, under the key that UnidebReadMessageFragment reads back.
 */
package hu.obratix.unidebstudent.modules.menu.client.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;

import hu.obratix.android.http.downloader.ImageDownloader;
import hu.obratix.android.localdb.ILocalDb;
import hu.obratix.android.view.enumeration.FragmentEvent;
import hu.obratix.android.view.list.IListAndFilterPresenter;
import hu.obratix.android.view.list.ListAndFilterModel;
import hu.obratix.android.view.util.DateTimeUtil;
import hu.obratix.message.vo.MessageListItem;
import hu.obratix.modules.view.client.message.MessageFilter;
import hu.obratix.modules.view.client.message.MessageListPresenter;
import hu.obratix.modules.view.client.message.ReadMessageView;
import hu.obratix.modules.view.list.ObratixListAndFilterFragment;
import hu.obratix.unidebstudentapp.R;

import java.util.ArrayList;
import java.util.List;

public class UnidebMessageListFragment extends
        ObratixListAndFilterFragment<MessageListItem, MessageFilter> {

    @Override
    protected IListAndFilterPresenter<MessageListItem, MessageFilter> getListPresenter() {
        return presenter;
    }

    @Inject
    protected MessageListPresenter presenter;


    @Inject
    protected ILocalDb localDb;

    public UnidebMessageListFragment() {
        super(R.id.main_list, R.layout.message_list_item);
    }

    @Override
    public void onCreateImpl(final Bundle savedInstanceState) {
        // Row images are switched on, although setItemImage below leaves the image view untouched.
        setDisplaysItemCount(true);
        setDisplayRowImage(true);
        super.onCreateImpl(savedInstanceState);

        super.afterOnCreate(R.layout.message_list_and_filter_fragment,
                presenter, new ListAndFilterModel<MessageListItem, MessageFilter>());
    }

    @Override
    public void initComponentFromIntent(Intent intent) {
        MessageFilter f = new MessageFilter();
        // The title string comes from the shared library's resources, not the app's own R.
        f.setTitle(getResources().getString(hu.obratix.android.R.string.title_message));
        model.setFilter(f);
    }


    @Override
    public void itemLongClick(View v) {

    }

    @Override
    protected void setItemName(TextView nameView, MessageListItem data) {
        nameView.setText(data.getName());
    }

    @Override
    protected void setItemImage(ImageView imageView, MessageListItem data,
                                ImageDownloader ldownloader) {
    }

    @Override
    protected void setExtraFields(View view, MessageListItem data, int position) {
        {
            TextView message_title = (TextView) view.findViewById(R.id.message_title);


            // formatDateTime is called before any null check. The " - " separator is added only
            // when both date and sender exist. For example, a date plus sender "Admin" gives
            // "<formatted date> - Admin", and a date with no sender gives only the formatted date.
            String tmp =  DateTimeUtil.formatDateTime(data.getMsgDate());
            if (data.getMsgDate()!=null && data.getSender() != null) {
                tmp += " - ";
            }
            if (data.getSender() != null) {
                tmp += data.getSender();
            }

            message_title.setText(tmp);
        }
    }

    @Override
    protected void setItemBackground(LinearLayout menuItemLayout, MessageListItem data) {

    }

    @Override
    public void itemSelected() {
        Intent intent;
        intent = new Intent(parent, ReadMessageView.class);
        // The key must match the one UnidebReadMessageFragment.initComponentFromIntent checks.
        // That method reads the value back with getSerializable and casts it to MessageListItem.
        intent.putExtra("ListAndFilterFragment_id", model.getSelectedItem());
        startActivity(intent);


    }

    @Override
    protected void refreshSwipe() {
        // Pull-to-refresh is handled as a remote filter change on the presenter.
        presenter.onRemoteFilterChange();
    }

    @Override
    protected boolean needRemoteReadOnQuickSearch() {
        // Quick search runs on the loaded items and asks for no remote read.
        return false;
    }

    @Override
    public List<FragmentEvent> getSupportedActionTypes() {
        // A new empty list is returned on each call, so the fragment offers no events.
        return new ArrayList<FragmentEvent>();
    }


}
