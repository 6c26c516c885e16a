/*
 * Carries a single nullable title as the poll list's criterion.
 */
package hu.obratix.modules.view.client.poll;

import hu.obratix.android.view.list.AsyncFilter;

/**
 * Poll list filter.
 */
public class PollFilter implements AsyncFilter {

    private static final long serialVersionUID = -3644551365445179171L;

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
