package hu.obratix.modules.view.client.places;

/**
 * Shared constants for the place map screen; PlaceListOnMapScreen implements this.
 */
public interface IPlaceListOnMapView {

    /**
     * Param name of the zoom level as Extra.
     */
    String ZOOM = "extra_zoom_param";

}
