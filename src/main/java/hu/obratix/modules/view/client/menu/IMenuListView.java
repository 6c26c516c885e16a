/*
 * Empty marker interface for menu list views; it declares no methods.
 */
package hu.obratix.modules.view.client.menu;

public interface IMenuListView {

}
