/*
 * Holds the intent extra key that carries the rated place's details.
 */
package hu.obratix.modules.view.client.rating;

public interface IRatingView {
    String POI_DETAILS_VO = "poi_details_vo";
}
