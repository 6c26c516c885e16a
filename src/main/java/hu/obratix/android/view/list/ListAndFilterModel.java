package hu.obratix.android.view.list;

import hu.obratix.android.view.model.BaseModel;
import hu.obratix.core.intf.ListItem;

import java.util.ArrayList;
import java.util.List;

public class ListAndFilterModel<I extends ListItem, F extends Filter> extends BaseModel {

    private static final long serialVersionUID = 8073914326963577992L;
    /**
     * Lista a keresési feltétel szerint
     */
    private List<I> items;
    /**
     * Starts as an empty list, so size checks work before the first load. items starts as null.
     */
    private List<I> subList = new ArrayList<I>();
    /**
     * A jelenlegi kijelölt elem pozíciója
     */
    private int selectedIndex = -1;
    /** Hibakód */
    private String errCode;

    /**
     * Aktuális szűrés
     */
    private F filter;

    /** Gyorskeresési szűrés, listából történő feltételkiválasztáshoz */
    private String quickSearchFilter;

    /** Лист Избранное */
    private boolean favoriteFilter;
    private boolean sortingDesc;

    public ListAndFilterModel() {
        super();
    }

    /**
     * Визуальный интерфейс асинхронен если выполняется асинхронный фильтр
     */
    @Override
    public boolean isAsync() {
        // True only for an AsyncFilter instance. A null filter gives false.
        return (filter instanceof AsyncFilter);
    }

    /**
     * @return filter
     * @uml.property name="filter"
     */
    public F getFilter() {
        return filter;
    }

    /**
     * @param filter filter to set
     * @uml.property name="filter"
     */
    public void setFilter(F filter) {
        this.filter = filter;
    }

    /**
     * @return quickSearchFilter
     * @uml.property name="quickSearchFilter"
     */
    public String getQuickSearchFilter() {
        return quickSearchFilter;
    }

    /**
     * @param quickSearchFilter quickSearchFilter to set
     * @uml.property name="quickSearchFilter"
     */
    public void setQuickSearchFilter(String quickSearchFilter) {
        this.quickSearchFilter = quickSearchFilter;
    }

    /**
     * @return items
     * @uml.property name="items"
     */
    public List<I> getItems() {
        return items;
    }

    /**
     * @param tGroups items to set
     * @uml.property name="items"
     */
    public void setItems(List<I> tGroups) {
        this.items = tGroups;
    }

    public void setSelectedItemByIndex(int itemPos) {
        // No bounds check is done. The caller must pass -1 or a valid index into the sub list, or
        // getSelectedItem will throw.
        this.selectedIndex = itemPos;
    }

    public void incrementPosition() {
        // Stops at the last element. With an empty list the limit is -1, so the index does not
        // move.
        if (selectedIndex < getSubList().size() - 1)
            ++selectedIndex;
    }

    public void decrementPosition() {
        // Stops at 0. From -1 it stays at -1, so no selection is made.
        if (selectedIndex > 0)
            --selectedIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public I getSelectedItem() {
        return selectedIndex != -1 ? (I) getSubList().get(selectedIndex) : null;
    }

    /**
     * Beállítja a kijelöltet, ha az már része a listának
     */
    public void setSelectedItem(I itemBase) {
        // Matching uses equals through indexOf. An item that is not in the list leaves the current
        // selection unchanged.
        int pos = subList.indexOf(itemBase);
        if (pos != -1) {
            selectedIndex = pos;
        }
    }

    /**
     * Ha a lista változik, de a kijelölt ugyanaz, akkor ugyanarra
     * álljunk.
     *
     * @param subList
     */
    public void setSubList(List<I> subList) {
        // Keeps the same item selected across lists by equality. For example, an item at index 2
        // that moves to index 5 becomes selection 5. If it is gone, the selection becomes -1.
        I oldSelection = null;
        if (this.subList != null && selectedIndex != -1
                && this.subList.size() > selectedIndex) {
            oldSelection = this.subList.get(selectedIndex);
        }
        // If a selection exists, the new list must not be null, because indexOf is called on it.
        this.subList = subList;
        if (oldSelection != null) {
            selectedIndex = this.subList.indexOf(oldSelection);
        } else {
            selectedIndex = -1;
        }
    }

    public List<I> getSubList() {
        return subList;
    }

    /**
     * @return errCode
     * @uml.property name="errCode"
     */
    public String getErrCode() {
        return errCode;
    }

    /**
     * @param errCode errCode to set
     * @uml.property name="errCode"
     */
    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    /**
     * @return favoriteFilter
     * @uml.property name="favoriteFilter"
     */
    public boolean isFavoriteFilter() {
        return favoriteFilter;
    }

    /**
     * @param favoriteFilter favoriteFilter to set
     * @uml.property name="favoriteFilter"
     */
    public void setFavoriteFilter(boolean favoriteFilter) {
        this.favoriteFilter = favoriteFilter;
    }

    /**
     * Ha visszaadja ezt az értéket, akkor csökkenő sorrendbe állítjuk a listát
     *
     * @return
     */
    public boolean isSortingDesc() {
        return sortingDesc;
    }

    /**
     * Ha ezzel az értékkel hívjuk meg, akkor csökkenő sorrendbe állítja a listát
     *
     * @param desc
     */
    public void setSortingDesc(boolean desc) {
        sortingDesc = desc;
    }
}
