/*
 * Carries the menu list criteria: a title, a parent menu ID and a URL. Unlike the other list
 * filters it implements Filter rather than AsyncFilter.
 */
package hu.obratix.modules.view.client.menu;

import hu.obratix.android.view.list.Filter;

/**
 * Menu list filter; parentMenuId -1 is the menu root.
 */
public class MenuFilter implements Filter {

    private static final long serialVersionUID = 1558593250370524615L;

    private String title;
    /**
     * A Long, so besides the root value it can also be null when unset.
     */
    private Long parentMenuId;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getParentMenuId() {
        return parentMenuId;
    }

    public void setParentMenuId(Long parentMenuId) {
        this.parentMenuId = parentMenuId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
