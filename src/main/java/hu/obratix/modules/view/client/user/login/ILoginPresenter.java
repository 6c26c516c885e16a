/*
 * Operations the login fragment delegates to its presenter: logging in, synchronizing the user,
 * starting online or offline, opening settings or registration, and checking a Facebook token's
 * email. initApplicationOnFirstStart reports whether this is the first start.
 */
package hu.obratix.modules.view.client.user.login;

import hu.obratix.android.view.presenter.interfaces.IPresenter;

/**
 * Login presenter interface
 * 
 */
public interface ILoginPresenter extends IPresenter<LoginModel>{
	
	public void login();

	public void synchronizeUser();

	public void devSettings();

	public void settings();

	public void startInOnlineMode();

	public void startInOfflineMode();

	public boolean initApplicationOnFirstStart();
	
	public void checkFacebookEmail( String accessToken, long accessTokenExpires, boolean remember);
	
	public void goToRegistrationView();
}
