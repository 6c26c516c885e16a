/*
 * Marker interface for the nickname screen; it declares no members.
 */
package hu.obratix.modules.view.client.user.nickname;

public interface IAddNickNameView {

}
