/*
 * ORMLite mapping of the AlbumDocument join table. Each row pairs one album id with one document
 * id, so an album with several documents has several rows. Nothing stops the same pair from being
 * stored twice under different ids.
 */
package hu.obratix.modules.db.poi;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import hu.obratix.core.intf.IsomBean;

import java.io.Serializable;

/**
 * Row pairing an album id with a document id.
 */
@DatabaseTable(tableName = "AlbumDocument")
public class AlbumDocument implements IsomBean<Long>, Serializable {

    private static final long serialVersionUID = -4270317973476070025L;

    @DatabaseField(id = true)
    private Long id;

    /**
     * Document id as a plain Long, not a foreign object.
     */
    @DatabaseField
    private Long document;

    @DatabaseField
    private Long album;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getDocument() {
        return document;
    }

    public void setDocument(Long document) {
        this.document = document;
    }

    public Long getAlbum() {
        return album;
    }

    public void setAlbum(Long album) {
        this.album = album;
    }
}
