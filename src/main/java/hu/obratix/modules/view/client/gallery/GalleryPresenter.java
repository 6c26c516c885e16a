/*
 * Loads data for the gallery view and calls refreshView whenever the model may have changed.
 * getImages downloads album images only when the cached paths for the requested size are missing
 * and the album's first or last image is absent on the device, storing results in files or
 * galleryFiles. getDocumentsByDirectory replaces the model's documents with a directory listing.
 * documentOperations is created in initAfterAssign, so both methods need that to have run.
 */
package hu.obratix.modules.view.client.gallery;

import android.os.Bundle;

import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.util.file.CommonAndroidMethods;
import hu.obratix.android.view.presenter.BasePresenter;
import hu.obratix.core.document.vo.GetDocumentDirVO;
import hu.obratix.core.enumeration.ImageSize;
import hu.obratix.modules.rest.document.DocumentServiceOperations;

import java.util.List;

public class GalleryPresenter extends BasePresenter<GalleryModel, Void> implements IGalleryPresenter {

    private DocumentServiceOperations documentOperations;

    @Override
    protected void initAfterAssign() {
        documentOperations = new DocumentServiceOperations(getContext());
    }

    @Override
    public void viewResumed() {

    }

    @Override
    public void viewPaused() {

    }

    /**
     * && binds tighter than ||, so the check runs only when the cache for the requested size is
     * null; for example, NORMAL_IMAGE with galleryFiles set refreshes at once. The check branch
     * needs a non-null album.
     */
    @Override
    public void getImages(final ImageSize imageSize) {
        if (imageSize.equals(ImageSize.NORMAL_IMAGE) && model.getGalleryFiles() == null
            || imageSize.equals(ImageSize.LIST_ICON) && model.getFiles() == null) {
            // only look at the first and last image when the album has any
            boolean hasDocuments = model.getAlbum().getDocuments() != null && model.getAlbum().getDocuments().size() > 0;
            boolean isFirst = hasDocuments && CommonAndroidMethods.isImageDocumentFileExists(this.getContext(), imageSize, model.getAlbum().getDocuments().get(0));
            boolean isLast = hasDocuments && CommonAndroidMethods.isImageDocumentFileExists(this.getContext(), imageSize, model.getAlbum().getDocuments().get(model.getAlbum().getDocuments().size()
                    - 1));

            // Only the ends are tested: with five documents whose first and last files exist,
            // nothing downloads even if the third is missing.
            if (!hasDocuments || isFirst && isLast) {
                view.refreshView();
            } else {
                documentOperations.getImagesByIds(model.getAlbum().getName(), model.getAlbum().getDocuments(), imageSize, new DefaultCallback<List<String>>() {

                    @Override
                    public void receiveResult(final Bundle resultData, final List<String> resp) {
                        // LIST_ICON results go to files, and every other size goes to
                        // galleryFiles.
                        String[] files = resp.toArray(new String[resp.size()]);
                        if (imageSize.equals(ImageSize.LIST_ICON)) {
                            model.setFiles(files);
                        } else {
                            model.setGalleryFiles(files);
                        }
                        view.refreshView();
                    }
                });
            }
        } else {
            view.refreshView();
        }
    }

    @Override
    public void getDocumentsByDirectory(Long directory) {
        // A null response or null document list leaves the model and grid unchanged.
        documentOperations.listDocumentDir(directory, new DefaultCallback<GetDocumentDirVO>() {
            @Override
            public void receiveResult(Bundle resultData, GetDocumentDirVO resp) {
                if (resp != null && resp.getDocs() != null) {
                    model.setDocuments(resp.getDocs());
                    view.refreshView();
                }
            }
        });
    }
}
