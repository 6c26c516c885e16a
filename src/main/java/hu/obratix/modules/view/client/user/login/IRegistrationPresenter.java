/*
 * Registration entry points over RegistrationModel: by email with or without a name and password,
 * by Facebook access token, or from a prepared user object.
 */
package hu.obratix.modules.view.client.user.login;

import hu.obratix.android.view.presenter.interfaces.IPresenter;
import hu.obratix.core.user.vo.UserVo;

/**
 * 	Interface registration presenter
 * 
 */
public interface IRegistrationPresenter extends IPresenter<RegistrationModel>{
	void register(String email,String name, String password);
	void register(String email, String password);
	void registerViewFacebook(String accessToken);
	void register(UserVo usr);
}
