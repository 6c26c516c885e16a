/*
 * Holds the news list criteria and paging state: a title, start, end and total row counts, an
 * articles-only flag and a reading flag. The Integer row fields start null and the two flags start
 * false.
 */
package hu.obratix.modules.view.client.news;

import hu.obratix.android.view.list.AsyncFilter;

/**
 * News list filter; holds the fetched row range and blocks repeated prefetches while reading.
 */
public class NewsFilter implements AsyncFilter {

    private static final long serialVersionUID = -2579153613951774417L;

    private String title;
    /**
     * Null until a range is set; nothing here checks that start lies below end or within the
     * total.
     */
    private Integer startRow;
    private Integer endRow;
    private Integer totalRow;
    private boolean onlyArticle;
    /**
     * Only stored here; whoever prefetches must check it and reset it.
     */
    private boolean reading;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public Integer getTotalRow() {
        return totalRow;
    }

    public void setTotalRow(Integer totalRow) {
        this.totalRow = totalRow;
    }

    public boolean isOnlyArticle() {
        return onlyArticle;
    }

    public void setOnlyArticle(boolean onlyArticle) {
        this.onlyArticle = onlyArticle;
    }

    public boolean isReading() {
        return reading;
    }

    public void setReading(boolean reading) {
        this.reading = reading;
    }
}
