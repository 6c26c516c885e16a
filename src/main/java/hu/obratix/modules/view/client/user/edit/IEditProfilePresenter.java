/*
 * Actions the edit-profile view can ask of its presenter: start editing, cancel, report completion
 * or success, and request a dialog by id for a given context.
 */
package hu.obratix.modules.view.client.user.edit;

import android.content.Context;

import hu.obratix.android.view.presenter.interfaces.IPresenter;

/**
 * Edit Profile Presenter Interface
 *
 */
public interface IEditProfilePresenter extends IPresenter<EditProfileModel>{

	void editProfile();
	
	void cancel();
	
	void editFinished();
	
	void editSuccess();
	
	void getDialog(int id, Context context);
}
