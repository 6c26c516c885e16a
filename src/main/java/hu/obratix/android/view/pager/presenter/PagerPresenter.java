/*
 * Presenter for PagerModel whose lifecycle hooks and synchronous read do nothing, so a synchronous
 * remote filter change only reapplies the local filter and refreshes the view.
 */
package hu.obratix.android.view.pager.presenter;

import hu.obratix.android.view.presenter.BasePresenter;

import java.sql.SQLException;

public class PagerPresenter<R> extends BasePresenter<PagerModel, R> {

    @Override
    public void viewResumed() {
        // NOT USED
    }

    @Override
    public void viewPaused() {
        // NOT USED
    }

    @Override
    public void readSyncDataIntoModel() throws SQLException {
        // NOT USED
    }
}
