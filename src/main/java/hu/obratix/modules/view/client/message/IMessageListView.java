package hu.obratix.modules.view.client.message;

/**
 * IMessageListView
 *
 * view of the message module
 */
public interface IMessageListView {

}
