/*
 * Marker interface implemented by EventListView; it declares no methods.
 */
package hu.obratix.modules.view.client.event;

public interface IEventListView {
}
