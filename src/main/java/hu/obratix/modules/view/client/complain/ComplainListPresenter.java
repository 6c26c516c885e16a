/*
 * Loads the complaint list for the model's filter category through ComplainServiceOperations and
 * replaces the model's items with the response. initAfterAssign has to run before any read,
 * because it creates the service object.
 */
package hu.obratix.modules.view.client.complain;

import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.view.list.ListAndFilterModel;
import hu.obratix.android.view.list.ListAndFilterPresenter;
import hu.obratix.complain.vo.ComplainListItemVO;
import hu.obratix.modules.rest.complain.ComplainServiceOperations;

import java.util.List;

public class ComplainListPresenter
	extends
		ListAndFilterPresenter<ComplainListItemVO, ComplainFilter, List<ComplainListItemVO>> {

	private ComplainServiceOperations filterOperations;

	@Override
	public void initAfterAssign() {
		this.filterOperations = new ComplainServiceOperations(this.getContext());
	}

	@Override
	public void readAsyncDataStart(
		DefaultCallback<List<ComplainListItemVO>> callback) {
		// The category code is read from the filter on every call, so a changed filter takes
		// effect on the next reload.
		this.filterOperations.getComplainList(
			this.model.getFilter().getCategoryCode(),
			callback);
	}

	/**
	 * The whole item list is replaced by the response; remoteInterfaceName is ignored.
	 */
	@Override
	public void readAsyncDataFinish(String remoteInterfaceName, List<ComplainListItemVO> resp) {
		((ListAndFilterModel<ComplainListItemVO, ComplainFilter>) this.model).setItems(resp);
	}

}
