package hu.obratix.unidebstudent.modules.drawer;

import hu.obratix.android.view.drawer.NavigationDrawerItem;

/**
 * Drawer item of the two-level drawer. A top-level item has a null parentId; a child is shown only
 * while visible, which follows its parent's opened state.
 */
public class UnidebDrawerItem extends NavigationDrawerItem {

    private Integer parentId;

    private boolean hasChild;

    private boolean opened;

    private boolean visible;

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public boolean isHasChild() {
        return hasChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
