/*
 * Sends the model's email to the public recovery service. On success it shows an info dialog, and
 * dismissing that dialog closes the screen. An unsuccessful response shows nothing here. The
 * service helper is created in initAfterAssign, which has to run before passwordReminder.
 */
package hu.obratix.modules.view.client.user.password;

import android.os.Bundle;

import hu.obratix.R;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.presenter.BasePresenter;
import hu.obratix.core.vo.ResponseVO;
import hu.obratix.modules.rest.user.UserPublicServiceOperations;

public class PasswordReminderPresenter extends BasePresenter<PasswordReminderModel, Void> {

	private UserPublicServiceOperations userPublicServiceOperation;
	
	@Override
	public void initAfterAssign() {
		userPublicServiceOperation = new UserPublicServiceOperations(getContext());
	}

	@Override
	public void viewResumed() {
		view.refreshView();
	}

	@Override
	public void viewPaused() {
		
	}

	@Override
	public void initModel() {
		
	}
	
	public void passwordReminder(){
		String email = model.getOldEmail();
		// The email is read from the model when this is called, so the fragment must store the
		// field's text first.
		userPublicServiceOperation.passwordRecovery(email,
				new DefaultCallback<ResponseVO>() {

					@Override
					public void receiveResult(Bundle resultData,
							ResponseVO resp) {
						if (resp.isSuccess()) {
							view.getDialogParent().showCloseableInfo(R.string.msg_request_password_response,
									new ICallback() {
										@Override
										public void callback() {
											viewManager.finishActual();
										}
									});
						}

					}
				});
	}

}
