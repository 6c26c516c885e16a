/*
 * ORMLite mapping of the MapLayer table, which describes how a layer is drawn: name, category,
 * description, marker icon document id, and fill and border colours. Its points are separate
 * MapLayerPoint rows that refer back to this id through their layer column.
 */
package hu.obratix.modules.db.poi;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import hu.obratix.core.intf.IsomBean;

import java.io.Serializable;

/**
 * Map layer of a category; markerIcon is a document id.
 */
@DatabaseTable(tableName = "MapLayer")
public class MapLayer implements IsomBean<Long>, Serializable {

    private static final long serialVersionUID = 531365619633957433L;

    /**
     * Caller-assigned key, matched by MapLayerPoint.layer.
     */
    @DatabaseField(id = true)
    private Long id;

    @DatabaseField
    private String name;

    /**
     * Unlike the Long category ids of the other tables, this category is a String column.
     */
    @DatabaseField
    private String category;

    @DatabaseField
    private String description;

    @DatabaseField
    private Long markerIcon;

    /**
     * Colour kept as text; this class does not parse or check its format.
     */
    @DatabaseField
    private String fillColor;

    /**
     * Same text form as fillColor.
     */
    @DatabaseField
    private String borderColor;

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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getMarkerIcon() {
        return markerIcon;
    }

    public void setMarkerIcon(Long markerIcon) {
        this.markerIcon = markerIcon;
    }

    public String getFillColor() {
        return fillColor;
    }

    public void setFillColor(String fillColor) {
        this.fillColor = fillColor;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }
}
