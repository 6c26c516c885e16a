/*
 * Search presenter whose resume and pause callbacks do nothing; all behaviour comes from
 * BasePresenter.
 */
package hu.obratix.modules.view.client.search;

import hu.obratix.android.view.presenter.BasePresenter;

public class SearchPresenter extends
        BasePresenter<SearchModel, Void> implements
        ISearchPresenter {


    @Override
    public void viewResumed() {

    }

    @Override
    public void viewPaused() {

    }

}
