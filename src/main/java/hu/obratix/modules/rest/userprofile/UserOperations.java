/*
 * Queues a user-profile edit on UserService. editUser builds an intent whose action and extra key
 * are the EDIT_USER names from UserService's enums, attaches the callback, and starts the service
 * without waiting for the reply.
 */
package hu.obratix.modules.rest.userprofile;

import android.content.Context;
import android.content.Intent;

import hu.obratix.android.service.AndroidOperations;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.core.user.intf.IUser;
import hu.obratix.core.user.vo.UserVo;
import hu.obratix.core.vo.JpaResponse;

public class UserOperations extends AndroidOperations {

	public UserOperations(Context context) {
		super(context, UserService.class);
	}

	public void editUser(UserVo user, DefaultCallback<JpaResponse<IUser>> callback) {
        // The enum constant names are used as plain strings, so renaming a constant changes the
        // action that UserService matches against.
        Intent intent = this.createIntent(UserService.UserAction.EDIT_USER.name(), callback);
        intent.putExtra(UserService.UserParam.EDIT_USER.name(), user);
        this.startService(intent);
	}

}
