package hu.obratix.modules.view.client.gallery;

/**
 * Intent extra keys naming the gallery's album, documents or directories source.
 */
public interface IGalleryView {

    String ALBUM = "albumVO";

    String DOCUMENTS = "documents";

    String DIRECTORY = "directory";
}
