/*
 * Loads game-type poll groups from the poll service and computes completion percentages for the
 * fragment. In getGroupList's callback the model is set before view.refreshView runs, so the view
 * always reads the new list. initAfterAssign must run first, because it creates the service client
 * and the preferences these methods use.
 */
package hu.obratix.modules.view.client.poll.pollgroup;

import android.os.Bundle;

import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.view.presenter.BasePresenter;
import hu.obratix.modules.rest.poll.PollServiceOperations;
import hu.obratix.modules.view.client.poll.pollgroup.quiz.prefs.QuizPrefs;
import hu.obratix.poll.enumeration.PollGroupType;
import hu.obratix.poll.vo.PollGroupVo;

import java.util.List;

@SuppressWarnings("hiding")
public class PollGroupListPresenter extends BasePresenter<PollGroupListModel, PollGroupVo> {


	private PollServiceOperations operations;
	private QuizPrefs prefs;

	@Override
	protected void initAfterAssign() {
		this.operations = new PollServiceOperations(getContext());
		this.prefs = new QuizPrefs();
	}

	public void getGroupList() {
		operations.getPollGroupList(PollGroupType.GAME.name(), new DefaultCallback<List<PollGroupVo>>() {

			@Override
			public void receiveResult(Bundle resultData, List<PollGroupVo> resp) {
				model.setGroupList(resp);
				view.refreshView();
			}
		});
	}

	@Override
	public void viewResumed() {
	}

	@Override
	public void viewPaused() {
	}

	public int getProgress(PollGroupVo group) {
		int all = prefs.getQuizItemNum(getContext(), group.getId());
		int current = prefs.getQuizCurrentItemNum(getContext(), group.getId());
		// Rounded percentage from the locally stored counts. A total of zero yields 0 instead of
		// dividing by zero.
		return all == 0 ? 0 : (int) Math.round(current * 1.0 / all * 100);
	}


	public int getCurrentProgress(PollGroupVo group) {
		int all = group.getOptionCount();
		int current = group.getAnsweredOptionCount();
		// Same rounding on the group's own counts: 2 answered of 3 gives 66.67, which rounds to
		// 67, and 0 options gives 0.
		return all == 0 ? 0 : (int) Math.round(current * 1.0 / all * 100);
	}
}
