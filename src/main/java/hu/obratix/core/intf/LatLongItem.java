package hu.obratix.core.intf;

/**
 * An item with a map position.
 */
public interface LatLongItem {

    Double getLatitude();

    Double getLongitude();

    String getAddress();
}
