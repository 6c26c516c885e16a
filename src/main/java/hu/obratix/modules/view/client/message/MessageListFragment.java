/*
 * Shows the user's messages as a filterable list whose data comes from MessageListPresenter.
 * onCreateImpl turns on the item count and row images, runs the superclass setup, then binds the
 * layout, presenter and a fresh model. Selecting a row opens ReadMessageView with the selected
 * item as an intent extra, a long press deletes the selected message through the presenter, and a
 * swipe refresh reloads from the server.
 */
package hu.obratix.modules.view.client.message;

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
import hu.obratix.message.vo.MessageListItem;
import hu.obratix.modules.view.list.ObratixListAndFilterFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * MessageListFragment
 */
public class MessageListFragment extends
        ObratixListAndFilterFragment<MessageListItem, MessageFilter>{

	@Inject
	protected MessageListPresenter presenter;

    @Inject
    protected ILocalDb localDb;

	public MessageListFragment() {
		super(R.id.main_list, R.layout.message_list_item);
	}

    @Override
    protected IListAndFilterPresenter<MessageListItem, MessageFilter> getListPresenter() {
        return presenter;
    }

    @Override
	public void onCreateImpl(final Bundle savedInstanceState) {
        setDisplaysItemCount(true);
        setDisplayRowImage(true);
		super.onCreateImpl(savedInstanceState);
        // The model starts empty; its items arrive later through the presenter's
        // readAsyncDataFinish.
        afterOnCreate(R.layout.message_list_and_filter_fragment, presenter, new ListAndFilterModel<MessageListItem, MessageFilter>());
    }

	@Override
	public void initComponentFromIntent(Intent intent) {
        MessageFilter filter = new MessageFilter();
		// No format is set here; when the filter's format is null, the presenter's filterChain
		// keeps only TXT messages.
		filter.setTitle(getResources().getString(R.string.title_message));
        model.setFilter(filter);

	}

    @Override
    protected void setItemName(TextView itemName, MessageListItem item) {
        itemName.setText(item.getName());
    }

    /**
     * Left empty, so rows get no per-item image from this class.
     */
    @Override
    protected void setItemImage(ImageView image, MessageListItem item, ImageDownloader imageDownloader) {

    }

	@Override
	protected void setItemBackground(LinearLayout menuItemLayout, MessageListItem item) {
	}

    @Override
    protected void refreshSwipe() {
        // A swipe refresh triggers a remote reload through the presenter.
        presenter.onRemoteFilterChange();
    }

    @Override
	protected void setExtraFields(View rowView, MessageListItem item, int position) {
        TextView message_title = (TextView) rowView.findViewById(R.id.message_title);
        // The separator is added only when both date and sender exist, giving "<formatted date> -
        // <sender>"; a sender without a date is appended straight after the formatted date.
        String tmp = DateTimeUtil.formatDateTime(item.getMsgDate());
        if (item.getMsgDate() != null && item.getSender() != null) {
            tmp += " - ";
        }
        if (item.getSender() != null) {
            tmp += item.getSender();
        }
        message_title.setText(tmp);
    }
                                   
	@Override
	public void itemSelected() {
		Intent intent = new Intent(parent, ReadMessageView.class);
        // This extra key must match the one ReadMessageFragment.initComponentFromIntent looks for.
        intent.putExtra("ListAndFilterFragment_id", model.getSelectedItem());
		startActivity(intent);
	}

	@Override
	public void itemLongClick(View view) {
        // Deletes the currently selected item; the presenter reloads the list once the server
        // answers.
        presenter.deleteUserMessage();
	}

    @Override
    protected boolean needRemoteReadOnQuickSearch() {
        // Quick search works only on the items already loaded.
        return false;
    }

    @Override
	public List<FragmentEvent> getSupportedActionTypes() {
		// No action types are offered for this list.
		return new ArrayList<FragmentEvent>();
	}

}
