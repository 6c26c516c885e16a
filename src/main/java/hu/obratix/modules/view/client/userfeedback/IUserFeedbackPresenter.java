/*
 * Presenter contract for the feedback form, adding one operation that submits the feedback held in
 * the model.
 */
package hu.obratix.modules.view.client.userfeedback;

import hu.obratix.android.view.presenter.interfaces.IPresenter;

public interface IUserFeedbackPresenter extends IPresenter<UserFeedbackModel> {
    public void addUserFeedback();
}
