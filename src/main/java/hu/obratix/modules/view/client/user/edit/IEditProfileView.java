package hu.obratix.modules.view.client.user.edit;

/**
 * Edit Profile View Interface
 *
 */
public interface IEditProfileView{

}
