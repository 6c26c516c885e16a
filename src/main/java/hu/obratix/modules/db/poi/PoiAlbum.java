/*
 * An ORMLite-mapped row of the "PoiAlbum" table that links one POI id to one album id. It is a
 * serializable bean keyed by a Long.
 */
package hu.obratix.modules.db.poi;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import hu.obratix.core.intf.IsomBean;

import java.io.Serializable;

@DatabaseTable(tableName = "PoiAlbum")
public class PoiAlbum implements IsomBean<Long>, Serializable {

    private static final long serialVersionUID = 1494903909790516471L;

    /**
     * The id is a plain id column, not a generated one, so the caller must set it before the row
     * is created.
     */
    @DatabaseField(id = true)
    private Long id;

    /**
     * The poi and album columns are declared not-null, so a row missing either link is rejected.
     */
    @DatabaseField(canBeNull = false)
    private Long poi;

    @DatabaseField(canBeNull = false)
    private Long album;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPoi() {
        return poi;
    }

    public void setPoi(Long poi) {
        this.poi = poi;
    }

    public Long getAlbum() {
        return album;
    }

    public void setAlbum(Long album) {
        this.album = album;
    }

}
