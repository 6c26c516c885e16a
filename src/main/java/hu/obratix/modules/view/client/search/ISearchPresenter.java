/*
 * Presenter contract for the search screen, typed on SearchModel.
 */
package hu.obratix.modules.view.client.search;

import hu.obratix.android.view.presenter.interfaces.IPresenter;

public interface ISearchPresenter extends
        IPresenter<SearchModel> {
}
