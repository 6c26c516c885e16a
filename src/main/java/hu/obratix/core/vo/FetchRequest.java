/*
 * Paging query request sent as a serializable bundle: the bean class to query, the criteria, a
 * distinct switch, a row window, the sort fields and a text match style. Every field is a
 * reference type with no default, so an unset option reads as null.
 */
package hu.obratix.core.vo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Lapozó lekérdezés kérése: szűrési feltételek, sorrend és a kért sorok tartománya.
 */
public class FetchRequest implements Serializable {

    private static final long serialVersionUID = 6694413861767103440L;

    private String beanClassName;
    /**
     * Values are typed as Object, so a consumer must cast each one; the setter stores the map as
     * given.
     */
    private Map<String, Object> criteria;
    private Boolean distinctMode;
    /**
     * Start and end rows are stored as given; nothing here checks that both are set or that start
     * does not exceed end.
     */
    private Integer startRow;
    private Integer endRow;
    private List<String> sortByFields;
    /**
     * A free string rather than an enum, so this class passes any value through.
     */
    private String textMatchStyle;

    public String getBeanClassName() {
        return beanClassName;
    }

    public void setBeanClassName(String beanClassName) {
        this.beanClassName = beanClassName;
    }

    public Map<String, Object> getCriteria() {
        return criteria;
    }

    public void setCriteria(Map<String, Object> criteria) {
        this.criteria = criteria;
    }

    public Boolean getDistinctMode() {
        return distinctMode;
    }

    public void setDistinctMode(Boolean distinctMode) {
        this.distinctMode = distinctMode;
    }

    public Integer getStartRow() {
        return startRow;
    }

    public void setStartRow(Integer startRow) {
        this.startRow = startRow;
    }

    public Integer getEndRow() {
        return endRow;
    }

    public void setEndRow(Integer endRow) {
        this.endRow = endRow;
    }

    public List<String> getSortByFields() {
        return sortByFields;
    }

    public void setSortByFields(List<String> sortByFields) {
        this.sortByFields = sortByFields;
    }

    public String getTextMatchStyle() {
        return textMatchStyle;
    }

    public void setTextMatchStyle(String textMatchStyle) {
        this.textMatchStyle = textMatchStyle;
    }
}
