/*
 * ORMLite mapping of the Album table holding an album's id and name. Its documents are linked
 * through AlbumDocument rows that carry the album id.
 */
package hu.obratix.modules.db.poi;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import hu.obratix.core.intf.IsomBean;

import java.io.Serializable;

/**
 * Photo album of a poi.
 */
@DatabaseTable(tableName = "Album")
public class Album implements IsomBean<Long>, Serializable {

    private static final long serialVersionUID = -296774055170743570L;

    /**
     * Caller-assigned key, referred to by AlbumDocument.album.
     */
    @DatabaseField(id = true)
    private Long id;

    @DatabaseField
    private String name;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
