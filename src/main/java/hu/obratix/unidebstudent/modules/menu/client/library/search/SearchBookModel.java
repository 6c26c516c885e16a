/*
 * Keeps the library search term, the row window of the last fetch, the total row count and list
 * position counters, together with the books found. The Long row bounds and the Integer total may
 * be null before the first search, while the two int counters start at zero.
 */
package hu.obratix.unidebstudent.modules.menu.client.library.search;

import hu.obratix.android.view.model.BaseModel;
import hu.obratix.university.service.corvina.CorvinaSearchedBookVO;

import java.util.List;

/**
 * Search term, fetched row range and results of the library search.
 */
public class SearchBookModel extends BaseModel {

    private static final long serialVersionUID = -246714419729531321L;

    private String term;
    /**
     * Long wrapper; null means no window has been requested yet.
     */
    private Long startRow;
    private Long endRow;
    /**
     * Integer wrapper, so null means no total is known yet, which is different from zero results.
     */
    private Integer totalRows;
    /**
     * Primitive int, zero until set; this class does not tie it to the size of books.
     */
    private int actualListSize;
    /**
     * Primitive int, zero until set; nothing here checks it against the list size.
     */
    private int listLastPosition;
    /**
     * Stored as given; this class neither appends to it nor trims it.
     */
    private List<CorvinaSearchedBookVO> books;

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public Long getStartRow() {
        return startRow;
    }

    public void setStartRow(Long startRow) {
        this.startRow = startRow;
    }

    public Long getEndRow() {
        return endRow;
    }

    public void setEndRow(Long endRow) {
        this.endRow = endRow;
    }

    public Integer getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(Integer totalRows) {
        this.totalRows = totalRows;
    }

    public int getActualListSize() {
        return actualListSize;
    }

    public void setActualListSize(int actualListSize) {
        this.actualListSize = actualListSize;
    }

    public int getListLastPosition() {
        return listLastPosition;
    }

    public void setListLastPosition(int listLastPosition) {
        this.listLastPosition = listLastPosition;
    }

    public List<CorvinaSearchedBookVO> getBooks() {
        return books;
    }

    public void setBooks(List<CorvinaSearchedBookVO> books) {
        this.books = books;
    }
}
