package hu.obratix.modules.view.client.message;

/**
 * IReadMessageView
 */
public interface IReadMessageView {

}
