/*
 * Declares an interface with no members, so implementing it adds no methods to provide.
 */
package hu.obratix.modules.view.client.album;

public interface IAlbumsListView {
}
