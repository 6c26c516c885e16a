package hu.obratix.modules.view.client.gallery;

import hu.obratix.android.view.presenter.interfaces.IPresenter;
import hu.obratix.core.enumeration.ImageSize;

/**
 * Operations the gallery fragment calls: fetching album images by size and directory documents.
 */
public interface IGalleryPresenter extends IPresenter<GalleryModel> {

    void getImages(ImageSize imageSize);

    void getDocumentsByDirectory(Long directory);
}
