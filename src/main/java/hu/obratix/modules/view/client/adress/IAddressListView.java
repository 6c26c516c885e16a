/*
 * Declares an empty interface, which AddressListView implements.
 */
package hu.obratix.modules.view.client.adress;

public interface IAddressListView {

}
