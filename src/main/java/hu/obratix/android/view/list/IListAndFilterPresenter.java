package hu.obratix.android.view.list;

import hu.obratix.android.view.interfaces.IBaseActivity;
import hu.obratix.android.view.presenter.interfaces.IPresenter;
import hu.obratix.core.intf.ListItem;

/**
 * Presenter over ListAndFilterModel. The fragment uses isFilteredByUser to choose between its two
 * empty-list messages.
 */
public interface  IListAndFilterPresenter<I extends ListItem, F extends Filter> extends IPresenter<ListAndFilterModel<I, F>> {
    /**
     * Visszaadja, hogy szűrés történt e.
     * @return
     */
    boolean isFilteredByUser();

    /**
     * Az elem részletes nézetére navigál
     */
    void goToDetailsView(Class<? extends IBaseActivity<?>> activityClass, I itemBase);
}
