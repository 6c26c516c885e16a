/*
 * Loads the user's messages for this device, filters and sorts them for MessageListFragment, and
 * deletes messages. initAfterAssign must run before readAsyncDataStart or deleteUserMessage,
 * because both use the service object it creates. When a load finishes, the items go into the
 * model, the last-read time is stored and an EVENT_MSG_CHANGE broadcast is sent.
 */
package hu.obratix.modules.view.client.message;

import android.os.Bundle;

import hu.obratix.android.broadcast.BroadcastEvent;
import hu.obratix.android.broadcast.BroadcastHelper;
import hu.obratix.android.prefs.ObratixPrefs;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.core.vo.ResponseVO;
import hu.obratix.message.enumeration.MessageFormat;
import hu.obratix.message.vo.MessageListItem;
import hu.obratix.modules.prefs.message.MsgPrefs;
import hu.obratix.modules.rest.message.MessageServiceOperations;
import hu.obratix.modules.view.list.ObratixListAndFilterPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * MessageListPresenter
 *
 */
public class MessageListPresenter extends ObratixListAndFilterPresenter<MessageListItem, MessageFilter, List<MessageListItem>> {
	
	private MessageServiceOperations filterOperations;

	@Override
	public void initAfterAssign() {
		filterOperations = new MessageServiceOperations(getContext());
	}

	@Override
	public void readAsyncDataStart(DefaultCallback<List<MessageListItem>> callback) {
        ObratixPrefs obratixPrefs = new ObratixPrefs();
		// The device id is read from preferences on every load.
		filterOperations.getUserMessagesWithDevice(-1L, obratixPrefs.getDeviceId(getContext()), callback);
	}

	@Override
	public void readAsyncDataFinish(String command, List<MessageListItem> resp) {
        model.setItems(resp);

        MsgPrefs prefs = new MsgPrefs();
        prefs.setLastMsgReadTime(getContext());

        // The broadcast follows the stored read time, so anything listening for EVENT_MSG_CHANGE
        // sees the updated value.
        BroadcastHelper.sendBroadcast(getContext(), new BroadcastEvent("EVENT_MSG_CHANGE", null));
    }

    @Override
    protected List<MessageListItem> filterChain(List<MessageListItem> items) {
        List<MessageListItem> ret = new ArrayList<MessageListItem>();
        for (MessageListItem messageListItem : items) {
            // With no format in the filter only TXT messages pass; otherwise only messages whose
            // format equals the filter's format pass.
            if ((model.getFilter().getFormat() == null && messageListItem.getFormat().equals(MessageFormat.TXT))
                    || messageListItem.getFormat().equals(model.getFilter().getFormat())) {
                ret.add(messageListItem);
            }
        }

        return ret;
    }

    @Override
    public void sortElements(List<MessageListItem> subList) {
        // Newest first, undated last: dates 5, none, 9 sort as 9, 5, none.
        Collections.sort(subList, new Comparator<MessageListItem>() {
            @Override
            public int compare(MessageListItem lhs, MessageListItem rhs) {
                if (lhs.getMsgDate() == null && rhs.getMsgDate() == null) {
                    return 0;
                } else if (lhs.getMsgDate() != null && rhs.getMsgDate() == null) {
                    return -1;
                } else if (lhs.getMsgDate() == null && rhs.getMsgDate() != null) {
                    return 1;
                }
                return rhs.getMsgDate().compareTo(lhs.getMsgDate());
            }
        });
    }

    public void deleteUserMessage(){
        filterOperations.deleteUserMesage(model.getSelectedItem().getId(), new DefaultCallback<ResponseVO>() {
            @Override
            public void receiveResult(Bundle resultData, ResponseVO resp) {
                // Whatever the response holds, the list is reloaded from the server.
                onRemoteFilterChange();
            }
        });
    }
}
