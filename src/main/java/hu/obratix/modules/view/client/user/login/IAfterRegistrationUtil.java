/*
 * Hook run after registration, given the context, the registered user and a training id as a Long.
 */
package hu.obratix.modules.view.client.user.login;

import android.content.Context;

import hu.obratix.core.user.vo.UserVo;

/**
 * 	Interface after registration utils
 * 
 */
public interface IAfterRegistrationUtil {
	public void doAfterRegistration(Context context, UserVo user, Long trainingToDo);
}
