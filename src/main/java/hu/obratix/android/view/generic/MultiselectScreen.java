package hu.obratix.android.view.generic;

import hu.obratix.core.intf.ListItem;

import java.util.List;

/**
 * A screen where several items can be selected.
 */
public interface MultiselectScreen<T extends ListItem> {

    void selectCheckAll(boolean checked);

    void selectionDone(List<Long> selectedIds);
}
