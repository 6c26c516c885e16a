/*
 * Marker interface for the password-reminder screen; it declares no members.
 */
package hu.obratix.modules.view.client.user.password;

public interface IPasswordReminderView {

}
