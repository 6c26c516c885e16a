/*
 * Dialog contract for setting a result callback, attaching the owning activity view and opening
 * the dialog.
 */
package hu.obratix.android.view.interfaces;

import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.model.BaseModel;

public interface IBaseDialog<M extends BaseModel> {
	void setCallback(ICallback callback);
    void open();
    void setView(IBaseActivity<?> iView);
}
