/*
 * Empty marker interface for complaint details views; it declares no methods.
 */
package hu.obratix.modules.view.client.complain;

public interface IComplainDetailsView {

}
