package hu.obratix.modules.view.client.user.login;

/**
 * 	Registration View interface
 * 
 */
public interface IRegistrationView {
}
