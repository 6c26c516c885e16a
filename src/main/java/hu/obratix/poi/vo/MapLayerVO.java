/*
 * Describes a map layer: its display texts, the points it is drawn from, and its marker and colour
 * settings. The points list is stored as given, with no copy and no reordering. The deleted flag
 * travels with the layer and does not remove it from anything. All fields are nullable and none is
 * checked.
 */
package hu.obratix.poi.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Térképréteg a pontjaival.
 */
public class MapLayerVO implements Serializable {

    private static final long serialVersionUID = -1148336462400121589L;

    private Long id;
    private String name;
    private String description;
    private String category;
    /**
     * Points in the order supplied. It is null until set, which is different from an empty list.
     */
    private List<MapLayerPointVO> points;
    /**
     * Long value rather than image data.
     */
    private Long markerIcon;
    /**
     * Colours are kept as strings; no format is checked here.
     */
    private String fillColor;
    private String borderColor;
    /**
     * Nullable Boolean; null is neither true nor false, so unboxing it directly would throw.
     */
    private Boolean deleted;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<MapLayerPointVO> getPoints() {
        return points;
    }

    public void setPoints(List<MapLayerPointVO> points) {
        this.points = points;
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

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }
}
