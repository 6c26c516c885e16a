/*
 * Empty marker interface that ComplainsListView implements; it declares no methods.
 */
package hu.obratix.modules.view.client.complain;

public interface IComplainListView {

}
