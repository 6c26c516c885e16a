/*
 * Holds the title and category code used to narrow a user's own news list. Both start null and are
 * returned exactly as they were set.
 */
package hu.obratix.modules.view.client.user.news;

import hu.obratix.android.view.list.AsyncFilter;

/**
 * Filter of the own news list.
 */
public class UserNewsFilter implements AsyncFilter {

    private static final long serialVersionUID = -544816122295413335L;

    private String title;
    /**
     * The code is kept as given; this class does not check it against any list of codes.
     */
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
