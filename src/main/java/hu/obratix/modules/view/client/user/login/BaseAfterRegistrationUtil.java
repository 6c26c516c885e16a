/*
 * Default post-registration hook that ignores the context, the user and the training id, and does
 * nothing.
 */
package hu.obratix.modules.view.client.user.login;

import android.content.Context;

import hu.obratix.core.user.vo.UserVo;

public class BaseAfterRegistrationUtil implements IAfterRegistrationUtil{
	@Override
	public void doAfterRegistration(Context context, UserVo user, Long trainingToDo) {		
	}
}
