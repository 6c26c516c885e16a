/*
 * Memberless marker interface for the POI details screen, implemented by PoiDetailView.
 */
package hu.obratix.modules.view.client.poi;

public interface IPoiDetailsView {

}
