/*
 * Activity contract that holds a BaseModel subtype, exposes a presenter typed to that same model,
 * and redraws through refreshView.
 */
package hu.obratix.android.view.interfaces;

import hu.obratix.android.view.model.BaseModel;
import hu.obratix.android.view.presenter.interfaces.IPresenter;

public interface IBaseActivity<M extends BaseModel> extends ISimpleActivity {

	M getModel();

	void setModel(M model);

	/**
	 * Adatok frissítése után hívódik
	 */
	void refreshView();

	IPresenter<M> getPresenter();
}
