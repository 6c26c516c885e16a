/*
 * Carries one title value used to narrow a user's own feedback list. It is null until set and is
 * returned as stored.
 */
package hu.obratix.modules.view.client.userfeedback;

import hu.obratix.android.view.list.AsyncFilter;

/**
 * Filter of the own feedback list.
 */
public class UserFeedbackFilter implements AsyncFilter {

    private static final long serialVersionUID = 2688135951793519609L;

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
