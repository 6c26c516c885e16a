/*
 * Talks to two user services for the change-password screen. The authenticated one changes the
 * password, and the public one redeems a reset token. Both helpers are created in initAfterAssign,
 * which must run before change or resetPassword.
 */
package hu.obratix.modules.view.client.user.password;

import android.os.Bundle;

import hu.obratix.R;
import hu.obratix.android.prefs.LoginPrefs;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.presenter.BasePresenter;
import hu.obratix.core.user.vo.ResetPasswordResponseVO;
import hu.obratix.core.user.vo.UserRegResponseVO;
import hu.obratix.modules.rest.user.UserPublicServiceOperations;
import hu.obratix.modules.rest.user.UserServiceOperations;

public class ChangePasswordPresenter extends BasePresenter<ChangePasswordModel, Void> implements IChangePasswordPresenter {

	private UserServiceOperations userServiceOperation;
	
	private UserPublicServiceOperations userOperation;

	@Override
	public void cancel() {
		viewManager.finishActual();
	}

	@Override
	public void initAfterAssign() {
		userServiceOperation = new UserServiceOperations(getContext());
		userOperation = new UserPublicServiceOperations(getContext());
	}

	@Override
	public void viewResumed() {
		view.refreshView();
	}

	
	@Override
	public void viewPaused() {
		
	}
	
	@Override
	public void change() {
		userServiceOperation.changePassword(model.getNewPasswd(),
				new DefaultCallback<UserRegResponseVO>() {
					@Override
					public void receiveResult(Bundle resultData,
							UserRegResponseVO resp) {
						if (resp.isSuccess()) {
							// After a successful change, the HTTP client's credentials are updated
							// before the confirmation dialog appears. The screen closes only once
							// that dialog is dismissed.
							view.getHttpClient().setCreditentalsAfterChangePassword();
							
							view.getDialogParent().showCloseableInfo(R.string.msg_password_change_success,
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

	@Override
	public void initModel() {
		
	}

	@Override
	public void resetPassword() {
		// Acts only while the model is in genpass mode, so resumes after a successful reset send
		// nothing.
		if(this.model.isGenpass()){
			 final LoginPrefs loginPrefs = new LoginPrefs();
			 final String token = model.getPasswordResetToken();
			userOperation.resetPassword(token, new DefaultCallback<ResetPasswordResponseVO>() {
				@Override
				public void receiveResult(Bundle resultData,
						ResetPasswordResponseVO resp) {
					if (resp.isSuccess()) {
						// On success the token itself becomes the current password. The old
						// credentials are cleared and forgotten, then the returned email and the
						// token are stored. Next genpass is switched off, and last the client's
						// credentials are set again, after the new pair is stored.
						model.setNewPasswd(token);
						view.getHttpClient().clearCredentials();
						loginPrefs.forgetUserCredentials(getContext());
						loginPrefs.storeManualCredentials(resp.getEmail(), token,true,true,getContext());
						model.setGenpass(false);
						view.getHttpClient().setCredentials();
					}
				}
			});
		}
		
	}

}
