/*
 * Marker interface for the event details view; declares no methods.
 */
package hu.obratix.modules.view.client.event;

public interface IEventDetailsView {
}
