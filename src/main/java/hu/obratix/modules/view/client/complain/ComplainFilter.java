/*
 * Carries two nullable criteria for the complaint list, a title and a category code; it has no
 * logic, so how they match is decided wherever the filter is read.
 */
package hu.obratix.modules.view.client.complain;

import hu.obratix.android.view.list.AsyncFilter;

/**
 * Complain list filter.
 */
public class ComplainFilter implements AsyncFilter {

    private static final long serialVersionUID = 579913076353989370L;

    private String title;
    private String categoryCode;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }
}
