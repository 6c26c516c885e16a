/*
 * Contract through which a view drives its presenter: binding via assignToView, model access,
 * local and remote filter changes, lifecycle callbacks, error reporting and the async and
 * local-filter progress flags.
 */
package hu.obratix.android.view.presenter.interfaces;

import hu.obratix.android.exception.GeneralError;
import hu.obratix.android.localdb.ILocalDb;
import hu.obratix.android.view.interfaces.IBaseActivity;
import hu.obratix.android.view.model.BaseModel;

public interface IPresenter<M extends BaseModel> {

	ILocalDb getLocalDb();

	void viewDestroyed();

	void handleError(GeneralError err);

	void assignToView(IBaseActivity<M> view);

	M getModel();

	void initModel();

	void onLocalFilterChange();

    void onRemoteFilterChange();

    void viewResumed();

    void viewPaused();

	boolean isAsyncInProgress();

	boolean isLocalFilterInProgress();

}
