/*
 * Loads the poll list for a list-and-filter screen. initAfterAssign creates the poll service
 * client. readAsyncDataStart passes the framework's callback to that client, and
 * readAsyncDataFinish stores the returned items in the model. The client must exist before any
 * read starts, because readAsyncDataStart uses it without a check.
 */
package hu.obratix.modules.view.client.poll;

import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.view.list.ListAndFilterModel;
import hu.obratix.modules.rest.poll.PollServiceOperations;
import hu.obratix.modules.view.list.ObratixListAndFilterPresenter;
import hu.obratix.poll.vo.PollListItem;

import java.util.List;

public class PollListPresenter extends ObratixListAndFilterPresenter<PollListItem, PollFilter, List<PollListItem>> {

    private PollServiceOperations filterOperations;

    @Override
    public void initAfterAssign() {
        filterOperations = new PollServiceOperations(getContext());
    }

    @Override
    public void readAsyncDataStart(DefaultCallback<List<PollListItem>> callback) {
        filterOperations.getPollList(callback);
    }

    @Override
    public void readAsyncDataFinish(String result, List<PollListItem> resp) {
        ((ListAndFilterModel<PollListItem, PollFilter>) model).setItems(resp);
    }

}
