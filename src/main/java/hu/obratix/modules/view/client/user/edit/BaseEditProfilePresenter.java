/*
 * Loads the profile for the logged-in email when the model has no user, saves the model's user
 * through UserServiceOperations, and closes the screen through viewManager after a save or on
 * cancel. Both service calls report back through callbacks, so the model and view change only when
 * a result arrives.
 */
package hu.obratix.modules.view.client.user.edit;

import android.content.Context;
import android.os.Bundle;

import hu.obratix.android.prefs.LoginPrefs;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.core.user.vo.UserVo;
import hu.obratix.core.vo.JpaResponse;
import hu.obratix.modules.rest.user.UserServiceOperations;

/**
 * Default edit profile presenter: reads the user's profile, saves the model's user and closes the screen once saved.
 */
public class BaseEditProfilePresenter extends EditProfilePresenter {

	@Override
	public void initModel() {
		// Skipped when a user is already present, so edits held in the model are not overwritten.
		if (model.getUser() == null) {
			new UserServiceOperations(getContext()).getUser(new LoginPrefs().getActualUserEmail(getContext()),
					new DefaultCallback<UserVo>() {
						@Override
						public void receiveResult(Bundle resultData, UserVo resp) {
							model.setUser(resp);
							// Refreshes only after the user is stored, since refreshView reads it
							// from the model.
							view.refreshView();
						}
					});
		}
	}

	@Override
	public void editProfile() {
		// The cast needs a UserVo; both the fragment's fallback user and the loaded user are one.
		new UserServiceOperations(getContext()).saveUser((UserVo) model.getUser(),
				new DefaultCallback<JpaResponse<UserVo>>() {
					@Override
					public void receiveResult(Bundle resultData, JpaResponse<UserVo> resp) {
						// The response is not inspected; any result received counts as success.
						editSuccess();
					}
				});
	}

	@Override
	public void viewResumed() {
		// Redraws on resume from whatever user the model holds.
		view.refreshView();
	}

	@Override
	public void viewPaused() {
	}

	@Override
	public void cancel() {
		viewManager.finishActual();
	}

	@Override
	public void editFinished() {
		viewManager.finishActual();
	}

	@Override
	public void editSuccess() {
		// Success and finishing share one path, which closes the current screen.
		editFinished();
	}

	/**
	 * The interface returns no dialog, so there is nothing to build here.
	 */
	@Override
	public void getDialog(int id, Context context) {
	}
}
