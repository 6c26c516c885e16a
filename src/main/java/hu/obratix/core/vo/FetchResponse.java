/*
 * Paged query answer: one page of rows of type T, the row window they cover and the total number
 * of matches. totalRows can exceed data.size() because data holds only the returned page.
 */
package hu.obratix.core.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Lapozó lekérdezés válasza: a kért sorok és a teljes találatszám.
 */
public class FetchResponse<T> implements Serializable {

    private static final long serialVersionUID = -7057417664636610872L;

    private List<T> data;
    private Integer startRow;
    private Integer endRow;
    private Integer totalRows;
    /**
     * An error is carried only in this string; unlike ResponseVO there is no success flag, so
     * callers test it for null.
     */
    private String errorMessage;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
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

    public Integer getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(Integer totalRows) {
        this.totalRows = totalRows;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
