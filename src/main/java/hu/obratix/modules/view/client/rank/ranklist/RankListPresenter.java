/*
 * Loads the ranking for the model's poll group through PollServiceOperations, stores it in the
 * model and asks the view to redraw. initAfterAssign creates the service wrapper, so
 * getPollRankList needs that call to have run first.
 */
package hu.obratix.modules.view.client.rank.ranklist;

import android.os.Bundle;

import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.view.presenter.BasePresenter;
import hu.obratix.modules.rest.poll.PollServiceOperations;
import hu.obratix.modules.view.client.poll.pollgroup.quiz.prefs.QuizPrefs;
import hu.obratix.poll.vo.PollGroupVo;
import hu.obratix.poll.vo.PollRankResponseVO;

public class RankListPresenter extends BasePresenter<RankListModel, PollGroupVo> {
    private PollServiceOperations operations;
    private QuizPrefs prefs;

    @Override
    protected void initAfterAssign() {
        operations = new PollServiceOperations(getContext());
        prefs = new QuizPrefs();
    }

    @Override
    public void viewResumed() {
    }

    @Override
    public void viewPaused() {
    }

    public void getPollRankList(){
        operations.getPollRankList(100, model.getGroupId(), new DefaultCallback<PollRankResponseVO>() {
            @Override
            public void receiveResult(Bundle resultData, PollRankResponseVO resp) {
                // A null response or null list leaves the model untouched and skips refreshView.
                // The fragment's swipe spinner is stopped only in refreshView, so it keeps
                // spinning in that case.
                if(resp != null && resp.getRankingList() != null){
                    model.setRankList(resp.getRankingList());
                    view.refreshView();
                }
            }
        });
    }


}
