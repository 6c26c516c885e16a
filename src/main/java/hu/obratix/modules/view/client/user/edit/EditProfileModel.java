/*
 * Model holding the user being edited. EditProfileFragment reads the birth date from it, so the
 * user must be set first.
 */
package hu.obratix.modules.view.client.user.edit;

import hu.obratix.android.view.model.BaseModel;
import hu.obratix.core.user.intf.IUserExt;

/**
 * Edit Profile Model
 *
 */
public class EditProfileModel extends BaseModel{

	private IUserExt user;

	private static final long serialVersionUID = 943830784316176745L;

	public IUserExt getUser() {
		return user;
	}

	public void setUser(IUserExt user) {
		this.user = user;
	}
}
