package hu.obratix.core.intf;

/**
 * An item with a photo; the value is a document id.
 */
public interface HasPhoto {

    Long getPhoto();
}
