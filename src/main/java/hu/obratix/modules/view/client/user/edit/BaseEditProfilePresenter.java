package hu.obratix.modules.view.client.user.edit;

import android.content.Context;
import android.os.Bundle;

import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.core.user.intf.IUser;
import hu.obratix.core.user.vo.UserVo;
import hu.obratix.core.vo.JpaResponse;
import hu.obratix.modules.rest.userprofile.UserOperations;

/**
 * Default edit profile presenter: saves the model's user and closes the screen once saved.
 */
public class BaseEditProfilePresenter extends EditProfilePresenter {

	@Override
	public void editProfile() {
		new UserOperations(getContext()).editUser((UserVo) model.getUser(),
				new DefaultCallback<JpaResponse<IUser>>() {
					@Override
					public void receiveResult(Bundle resultData, JpaResponse<IUser> resp) {
						editSuccess();
					}
				});
	}

	@Override
	public void viewResumed() {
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
		editFinished();
	}

	/**
	 * The interface returns no dialog, so there is nothing to build here.
	 */
	@Override
	public void getDialog(int id, Context context) {
	}
}
