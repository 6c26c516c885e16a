package hu.obratix.modules.view.client.user.login;

/**
 * 	Interface Login view
 * 
 */
public interface ILoginView {
}
