/*
 * Abstract login presenter that picks the next step from the stored credential state and the
 * offline flag: finish the screen offline, synchronize the user, or first verify the credentials
 * against the server by fetching roles. The Facebook check exchanges the access token for an email
 * through the public service, stores it as credentials and then runs the same login. Subclasses
 * supply synchronizeUser. Both service operation objects are created in initAfterAssign, so they
 * are null until that runs.
 */
package hu.obratix.modules.view.client.user.login;

import android.content.Intent;
import android.os.Bundle;

import hu.obratix.R;
import hu.obratix.android.application.ApplicationModel;
import hu.obratix.android.exception.GeneralError;
import hu.obratix.android.exception.handler.ObratixUserErrorHandler;
import hu.obratix.android.http.ObratixHttpStatus;
import hu.obratix.android.prefs.ObratixPrefs;
import hu.obratix.android.prefs.LoginPrefs;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.view.presenter.BasePresenter;
import hu.obratix.android.view.util.DialogUtil;
import hu.obratix.core.user.vo.FacebookRegResponseVO;
import hu.obratix.core.user.vo.UserResponseVo;
import hu.obratix.modules.rest.user.UserPublicServiceOperations;
import hu.obratix.modules.rest.user.UserServiceOperations;

import java.util.List;

/**
 * 	Login presenter
 * 
 */
public abstract class LoginPresenter extends BasePresenter<LoginModel, Void> implements ILoginPresenter {
	
	protected UserServiceOperations	userServiceOperation;
	protected UserPublicServiceOperations	userPublicServiceOperation;

    private static LoginPrefs loginPrefs = new LoginPrefs();	
	
	@Override
	public void initAfterAssign() {
		userServiceOperation = new UserServiceOperations(getContext());
		userPublicServiceOperation = new UserPublicServiceOperations(getContext());
	}
	
	@Override
	public void checkFacebookEmail(final String accessToken, final long accessTokenExpires, final boolean remember) {
		DialogUtil.showWaitingForAppLoading(getContext());
		ObratixPrefs p = new ObratixPrefs();
		userPublicServiceOperation.facebookAuthWithDevice(p.getDeviceId(getContext()), ApplicationModel.getDeviceOs(), accessToken, new DefaultCallback<FacebookRegResponseVO>() {

			@Override
			public void receiveResult(Bundle resultData, FacebookRegResponseVO resp) {
				String email = resp.getEmail();
				// The token, its expiry, the returned email and the remember flag are stored
				// before the client credentials are reset and login runs.
				loginPrefs.storeFacebookCredentials(accessToken, accessTokenExpires, email, remember, true, getContext());
				view.getHttpClient().setCredentials();
				login();
			}
			
		});
	}
	
	@Override
	public void login() {
		// Opens a waiting dialog. startInOfflineMode, startInOnlineMode and the final offline
		// branch below close it.
		DialogUtil.showWaitingForAppLoading(getContext());
		// Credentials already validated skip the server check: offline mode finishes the screen,
		// otherwise the user is synchronized.
		if (loginPrefs.isCredentialsValidated(getContext())) {
			if(ObratixHttpStatus.isOfflineMode(getContext())) {
				startInOfflineMode();
			} else {
				synchronizeUser();
			}
	    } else if(!ObratixHttpStatus.isOfflineMode(getContext())) { 
	    	// Unvalidated credentials while online are checked by fetching the user's roles.
	    	userServiceOperation.getRoles(new DefaultCallback<List<String>>() {

				@Override
				public void receiveResult(Bundle resultData, List<String> resp) {
					// A non-empty role list marks the credentials valid, synchronizes the user and
					// binds the device. An empty list falls back to the offline start.
					if(resp.size() > 0) {
						loginPrefs.validateCredentials(getContext());
						synchronizeUser();

						bindDeviceToUser(loginPrefs);
					} else {
						startInOfflineMode();
					}
				}
				
				@Override
				public boolean handleError(GeneralError error, String action) {
					// UNAUTHORIZED clears the stored invalid credentials, tells the user the name
					// or password is wrong and resets the client credentials. Other errors go to
					// the general user error handler. In both cases the view is refreshed and true
					// is returned.
					if(error == GeneralError.UNAUTHORIZED) {
						loginPrefs.clearInvalidCredentials(getContext());
						DialogUtil.showNotification(getContext(), R.string.msg_wrong_name_password);
						view.getHttpClient().setCredentials();
					} else {
        				ObratixUserErrorHandler errorHandler = new ObratixUserErrorHandler();
        				errorHandler.onError(getContext(), error, action);
					}
					view.refreshView();
					return true;
				}
			});
	    } else {
	    	// Unvalidated credentials cannot be checked while offline, so the dialog is closed and
	    	// the form is refreshed for another try.
	    	DialogUtil.hideWaitingForOperation();
	    	view.refreshView();
	    }
	}

	@Override
	public abstract void synchronizeUser();
	
	@Override
	public void viewResumed() {
	}

	@Override
	public void viewPaused() {
	}

	@Override
	public void settings() {
	}

	@Override
	public void goToRegistrationView() {
		Intent i=new Intent(getContext(),view.getInjectedClassName(IRegistrationView.class));
		getContext().startActivity(i);
	}

	@Override
	public void initModel() {
	}

	@Override
	public void devSettings() {
	}

	@Override
	public void startInOnlineMode() {
		// Does the same as startInOfflineMode: hides the waiting dialog and finishes the current
		// view.
		DialogUtil.hideWaitingForOperation();
		viewManager.finishActual();
	}



	@Override
	public void startInOfflineMode() {
		DialogUtil.hideWaitingForOperation();
		viewManager.finishActual();
	}

	@Override
	public boolean initApplicationOnFirstStart() {
		// Returns true only while the first-start flag is not yet set. The flag is set on every
		// call, so a second call returns false.
		boolean first = loginPrefs.initedOnFirstStart(getContext());
		loginPrefs.setInitedAfterInstall(getContext());
		
		return !first;
	}

	/**
	 * The bind result and all errors are ignored: receiveResult does nothing, and both error
	 * handlers just return true.
	 */
	public void bindDeviceToUser(LoginPrefs loginPrefs) {
		ObratixPrefs p = new ObratixPrefs();
        userPublicServiceOperation.bindDeviceToCurrentUser(p.getDeviceId(getContext()), new DefaultCallback<UserResponseVo>(){
			@Override
			public void receiveResult(Bundle resultData, UserResponseVo resp) {
				
			}

			@Override
			public boolean handleUserError(String userError, String action) {
				return true;
			}

			@Override
			public boolean handleError(GeneralError error, String action) {
				return true;
			}        	
        });
	}

}
