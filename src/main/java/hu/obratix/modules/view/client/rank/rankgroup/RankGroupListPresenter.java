package hu.obratix.modules.view.client.rank.rankgroup;

import android.os.Bundle;

import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.view.presenter.BasePresenter;
import hu.obratix.modules.rest.poll.PollServiceOperations;
import hu.obratix.modules.view.client.poll.pollgroup.quiz.prefs.QuizPrefs;
import hu.obratix.poll.enumeration.PollGroupType;
import hu.obratix.poll.vo.PollGroupVo;

import java.util.List;

/**
 * Loads poll groups of the GAME type through the poll service and hands them to the view. Every
 * load replaces the whole list in the model and then triggers a full view refresh.
 */
public class RankGroupListPresenter extends BasePresenter<RankGroupListModel, PollGroupVo> {

    private PollServiceOperations operations;

    private QuizPrefs prefs;

    @Override
    protected void initAfterAssign() {
        // Built after assignment because the service needs the context.
        operations = new PollServiceOperations(getContext());
        prefs = new QuizPrefs();
    }

    public void getGroupList(){
        // The group type is sent as the enum constant's name string.
        operations.getPollGroupList(PollGroupType.GAME.name(), new DefaultCallback<List<PollGroupVo>>() {
            @Override
            public void receiveResult(Bundle resultData, List<PollGroupVo> resp) {
                // The model is updated before refreshView, since refreshView builds its adapter
                // from the model's list.
                model.setGroupList(resp);
                view.refreshView();
            }
        });
    }


    public void viewResumed() {}
    public void viewPaused() {}
}
