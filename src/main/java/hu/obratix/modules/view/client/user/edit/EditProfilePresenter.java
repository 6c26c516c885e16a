/*
 * Abstract presenter base for profile editing that ties EditProfileModel to BasePresenter and
 * redeclares the edit, cancel, finish, success, resume and pause methods as abstract for
 * subclasses.
 */
package hu.obratix.modules.view.client.user.edit;

import hu.obratix.android.view.presenter.BasePresenter;

/**
 * Edit Profile Presenter
 *
 */
public abstract class EditProfilePresenter extends BasePresenter<EditProfileModel, Void> implements IEditProfilePresenter {
	
	@Override
	public abstract void editProfile();
	
	@Override
	public abstract void viewResumed();
	
	@Override
	public abstract void viewPaused();
	
	@Override
	public abstract void cancel();

	@Override
	public abstract void editFinished();

	@Override
	public abstract void editSuccess();

}
