/*
 * Menu tree node that doubles as a list row through its id and name. It records its own kind and
 * its children's kind as MenuNodeType values, along with a link and its parameters, an offline
 * switch, an image id, display flags, sorter options, a detail element id and category ids. The
 * class only stores these values; nothing here walks children or acts on the flags.
 */
package hu.obratix.menu.vo;

import hu.obratix.core.intf.ListItem;
import hu.obratix.menu.enumeration.DisplayFlag;
import hu.obratix.menu.enumeration.MenuNodeType;

import java.util.List;

/**
 * Menüpont.
 */
public class MenuNodeVO implements ListItem {

    private static final long serialVersionUID = -3804845818168108218L;

    private Long id;
    private String name;
    private MenuNodeType type;
    private String url;
    private String[] params;
    /**
     * A boxed Boolean, so null is a third state besides true and false.
     */
    private Boolean canWorkOffline;
    private Integer imageResId;
    private MenuNodeType childType;
    private List<DisplayFlag> flags;
    private SorterOptions sorterOptions;
    private Long detailElemId;
    private List<Long> categoryIds;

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

    public MenuNodeType getType() {
        return type;
    }

    public void setType(MenuNodeType type) {
        this.type = type;
    }

    /**
     * The accessors are named getURL and setURL, so JavaBeans introspection reports the property
     * as URL, not url, and tools that bind by property name must use that spelling.
     */
    public String getURL() {
        return url;
    }

    public void setURL(String url) {
        this.url = url;
    }

    public String[] getParams() {
        return params;
    }

    /**
     * The setter keeps the caller's array itself, so later edits to that array change this node's
     * params.
     */
    public void setParams(String[] params) {
        this.params = params;
    }

    public Boolean getCanWorkOffline() {
        return canWorkOffline;
    }

    public void setCanWorkOffline(Boolean canWorkOffline) {
        this.canWorkOffline = canWorkOffline;
    }

    public Integer getImageResId() {
        return imageResId;
    }

    public void setImageResId(Integer imageResId) {
        this.imageResId = imageResId;
    }

    public MenuNodeType getChildType() {
        return childType;
    }

    public void setChildType(MenuNodeType childType) {
        this.childType = childType;
    }

    public List<DisplayFlag> getFlags() {
        return flags;
    }

    public void setFlags(List<DisplayFlag> flags) {
        this.flags = flags;
    }

    public SorterOptions getSorterOptions() {
        return sorterOptions;
    }

    public void setSorterOptions(SorterOptions sorterOptions) {
        this.sorterOptions = sorterOptions;
    }

    public Long getDetailElemId() {
        return detailElemId;
    }

    public void setDetailElemId(Long detailElemId) {
        this.detailElemId = detailElemId;
    }

    public List<Long> getCategoryIds() {
        return categoryIds;
    }

    public void setCategoryIds(List<Long> categoryIds) {
        this.categoryIds = categoryIds;
    }
}
