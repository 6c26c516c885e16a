/*
 * Empty interface implemented by the feedback list screen; it declares no members.
 */
package hu.obratix.modules.view.client.userfeedback;

public interface IUserFeedbackListView {

}
