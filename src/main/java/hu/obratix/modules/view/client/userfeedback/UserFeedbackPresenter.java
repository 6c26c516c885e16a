/*
 * Sends the model's feedback through UserFeedbackServiceOperations. When a result arrives, a
 * closeable info dialog appears, and closing the dialog finishes the current screen.
 */
package hu.obratix.modules.view.client.userfeedback;

import android.os.Bundle;

import hu.obratix.R;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.presenter.BasePresenter;
import hu.obratix.modules.rest.userfeedback.UserFeedbackServiceOperations;
import hu.obratix.userfeedback.vo.AddUserFeedbackResponseVO;

public class UserFeedbackPresenter extends
        BasePresenter<UserFeedbackModel, Void> implements IUserFeedbackPresenter {


    private UserFeedbackServiceOperations feedbackOperations;

    @Override
    protected void initAfterAssign() {
        // addUserFeedback uses this instance, so it must be created here first.
        feedbackOperations = new UserFeedbackServiceOperations(getContext());
    }

    @Override
    public void viewResumed() {

    }

    @Override
    public void viewPaused() {

    }

    @Override
    public void addUserFeedback() {
        // This sends the same VO object that the fragment's validate filled; only the
        // receiveResult case is overridden here.
        feedbackOperations.addFeedback(model.getFeedbackVO(), new DefaultCallback<AddUserFeedbackResponseVO>() {

            @Override
            public void receiveResult(Bundle resultData, AddUserFeedbackResponseVO resp) {
                view.getDialogParent().showCloseableInfo(R.string.msg_feedback_sent, new ICallback() {
                    @Override
                    public void callback() {
                        // The current screen closes only after the user dismisses the confirmation
                        // dialog.
                        viewManager.finishActual();
                    }
                });
            }

        });
    }

}
