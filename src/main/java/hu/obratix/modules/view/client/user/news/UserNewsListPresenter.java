/*
 * Loads the complaint list for the filter's category code through ComplainServiceOperations and
 * stores it in the model. initAfterAssign must run before readAsyncDataStart, because it creates
 * the service object.
 */
package hu.obratix.modules.view.client.user.news;

import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.view.list.ListAndFilterPresenter;
import hu.obratix.complain.vo.ComplainListItemVO;
import hu.obratix.modules.rest.complain.ComplainServiceOperations;

import java.util.List;

public class UserNewsListPresenter extends ListAndFilterPresenter<ComplainListItemVO, UserNewsFilter, List<ComplainListItemVO>> {

    private ComplainServiceOperations filterOperations;

    @Override
    public void initAfterAssign() {
        filterOperations = new ComplainServiceOperations(getContext());
    }

    @Override
    public void readAsyncDataStart(DefaultCallback<List<ComplainListItemVO>> callback) {
        filterOperations.getComplainList(model.getFilter().getCategoryCode(), callback);
    }

    @Override
    public void readAsyncDataFinish(String filter, List<ComplainListItemVO> o) {
        // Replaces the model's items wholesale with the fetched list.
        model.setItems(o);
    }
}
