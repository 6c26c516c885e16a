package hu.obratix.modules.view.client.user.login;

/**
 * Default login presenter. Once the credentials are accepted there is nothing further to load, so
 * the login screen closes.
 */
public class BaseLoginPresenter extends LoginPresenter {

    @Override
    public void synchronizeUser() {
        startInOnlineMode();
    }
}
