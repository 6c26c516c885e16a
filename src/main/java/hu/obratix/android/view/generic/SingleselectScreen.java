package hu.obratix.android.view.generic;

import hu.obratix.core.intf.ListItem;

/**
 * A screen where one item is selected; returns true when the selection is accepted.
 */
public interface SingleselectScreen<T extends ListItem> {

    boolean selectionDone(T selectedItem);
}
