/*
 * Holds the gallery's sources (album, documents, directories), cached local file paths for two
 * image sizes, and a selected index. It has a serialVersionUID and is restored from a saved Bundle
 * by the fragment.
 */
package hu.obratix.modules.view.client.gallery;

import hu.obratix.android.view.model.BaseModel;
import hu.obratix.core.document.vo.DocumentDirVO;
import hu.obratix.core.document.vo.DocumentVo;
import hu.obratix.poi.vo.AlbumVO;

import java.util.List;

public class GalleryModel extends BaseModel {

    private static final long serialVersionUID = -8428756098522330981L;

    private AlbumVO album;

    /**
     * Paths for LIST_ICON images filled by the presenter; null means not yet fetched.
     */
    private String[] files;

    /**
     * Paths for NORMAL_IMAGE images; null means not yet fetched.
     */
    private String[] galleryFiles;

    private List<DocumentVo> documents;

    /**
     * Sorted in place by name when the fragment builds its spinner.
     */
    private List<DocumentDirVO> directories;

    private int selectedImage = 0;

    public AlbumVO getAlbum() {
        return album;
    }

    public void setAlbum(AlbumVO album) {
        this.album = album;
    }

    public String[] getFiles() {
        return files;
    }

    public void setFiles(String[] files) {
        this.files = files;
    }

    public int getSelectedImage() {
        return selectedImage;
    }

    public void setSelectedImage(int selectedImage) {
        this.selectedImage = selectedImage;
    }

    public List<DocumentVo> getDocuments() {
        return documents;
    }

    public void setDocuments(List<DocumentVo> documents) {
        this.documents = documents;
    }

    public List<DocumentDirVO> getDirectories() {
        return directories;
    }

    public void setDirectories(List<DocumentDirVO> directories) {
        this.directories = directories;
    }

    public String[] getGalleryFiles() {
        return galleryFiles;
    }

    public void setGalleryFiles(String[] galleryFiles) {
        this.galleryFiles = galleryFiles;
    }
}
