/*
 * Presenter for DefaultModel with no-op lifecycle hooks and an empty synchronous read, so a
 * synchronous remote filter change only refreshes.
 */
package hu.obratix.android.view.presenter;

import hu.obratix.android.view.model.DefaultModel;

import java.sql.SQLException;

public class DefaultPresenter<R> extends BasePresenter<DefaultModel, R> {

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
