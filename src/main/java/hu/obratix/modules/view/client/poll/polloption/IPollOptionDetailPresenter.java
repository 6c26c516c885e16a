/*
 * Presenter contract for the poll option detail screen, which adds one vote action.
 */
package hu.obratix.modules.view.client.poll.polloption;

import hu.obratix.android.view.presenter.interfaces.IPresenter;

public interface IPollOptionDetailPresenter extends IPresenter<PollOptionDetailModel> {
    void updatePollOption();
}
