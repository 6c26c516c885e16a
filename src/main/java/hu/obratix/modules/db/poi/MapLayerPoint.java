/*
 * ORMLite mapping of the MapLayerPoint table: one coordinate pair that belongs to a map layer by
 * its id. A layer's shape is the set of rows sharing that layer value; no column here sets their
 * order.
 */
package hu.obratix.modules.db.poi;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import hu.obratix.core.intf.IsomBean;

import java.io.Serializable;

/**
 * One point of a map layer.
 */
@DatabaseTable(tableName = "MapLayerPoint")
public class MapLayerPoint implements IsomBean<Long>, Serializable {

    private static final long serialVersionUID = 1541004126926393040L;

    @DatabaseField(id = true)
    private Long id;

    /**
     * Id of the owning MapLayer row, stored as a plain Long.
     */
    @DatabaseField
    private Long layer;

    /**
     * Nullable Double, so a point may lack either coordinate.
     */
    @DatabaseField
    private Double latitude;

    @DatabaseField
    private Double longitude;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getLayer() {
        return layer;
    }

    public void setLayer(Long layer) {
        this.layer = layer;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
