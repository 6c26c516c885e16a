package hu.obratix.modules.view.client.contact;

/**
 * Empty type implemented by ContactListView; it declares no methods.
 */
public interface IContactListView {
}
