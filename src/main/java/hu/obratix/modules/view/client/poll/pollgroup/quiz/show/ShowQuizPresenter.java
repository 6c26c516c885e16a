/*
 * Loads a poll group's questions from the poll service, keeps the current question and its
 * position in ShowQuizModel, and tells the view to refresh after every change. The fragment calls
 * getPollList after setting the group, then incrementPollPosition and decrementPollPosition as the
 * user pages. getSelectedPollOption and getCorrectPollOption read only the current poll, and
 * goToDetailView opens an option's detail screen with request code 998.
 */
package hu.obratix.modules.view.client.poll.pollgroup.quiz.show;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import hu.obratix.android.prefs.ObratixPrefs;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.view.presenter.BasePresenter;
import hu.obratix.modules.rest.poll.PollServiceOperations;
import hu.obratix.modules.view.client.poll.pollgroup.quiz.prefs.QuizPrefs;
import hu.obratix.modules.view.client.poll.polloption.IPollOptionDetailView;
import hu.obratix.poll.vo.PollListItem;
import hu.obratix.poll.vo.PollOptionVO;
import hu.obratix.poll.vo.PollVO;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class ShowQuizPresenter extends BasePresenter<ShowQuizModel, PollListItem> {

	private PollServiceOperations ops;
	private QuizPrefs prefs;
	private ObratixPrefs p;

	@Override
	protected void initAfterAssign() {
		// Creates the helpers; this must run before getPollList, which uses all three.
		ops = new PollServiceOperations(getContext());
		prefs = new QuizPrefs();
		p = new ObratixPrefs();
	}

	public void getPollList() {
		// Asks for the group's poll details using the device id.
		ops.getPollListDetails(p.getDeviceId(getContext()), model.getGroupVO()
				.getId(), new DefaultCallback<List<PollVO>>() {

			@Override
			public void receiveResult(Bundle resultData, List<PollVO> resp) {
				model.setPollVOList(resp);
				// Saves the poll count and resets the stored current item to 0 for this group.
				prefs.setQuizItemNum(getContext(), model.getGroupVO().getId(),
						resp.size());
				prefs.setQuizCurrentItemNum(getContext(), model.getGroupVO()
						.getId(), 0);
				// An empty response leaves no poll to show.
				if (resp.isEmpty()) {
					return;
				}
				// The first question becomes current and the position goes back to 0.
				model.setActualPoll(resp.get(0));
				model.setCurrentPollPosition(0);
				view.refreshView();
			}
		});
	}

	public void incrementPollPosition() {
		// No bounds check here; an index outside the list throws, so the view has to hide the
		// paging links at the ends.
		int current = model.getCurrentPollPosition();
		current++;
		model.setActualPoll(model.getPollVOList().get(current));
		model.setCurrentPollPosition(current);
		view.refreshView();
	}

	public void decrementPollPosition() {
		int current = model.getCurrentPollPosition();
		current--;
		model.setActualPoll(model.getPollVOList().get(current));
		model.setCurrentPollPosition(current);
		view.refreshView();
	}

	public PollOptionVO getSelectedPollOption() {
		PollOptionVO vo = null;
		// Returns the first option whose chosen flag is TRUE, or null when none is.
		for (int i = 0; i < model.getActualPoll().getOptions().size(); i++) {
			if (model.getActualPoll().getOptions().get(i).getIsChoosed()
					.equals(Boolean.TRUE)) {
				vo = model.getActualPoll().getOptions().get(i);
				return vo;
			}
		}
		return vo;
	}

	public PollOptionVO getCorrectPollOption() {
		PollOptionVO vo = null;
		// Compares each option's id with the poll's correctAnswer and returns the first match, or
		// null when none matches.
		Long correct = model.getActualPoll().getCorrectAnswer();

		for (int i = 0; i < model.getActualPoll().getOptions().size(); i++) {
			if (model.getActualPoll().getOptions().get(i).getId()
					.equals(correct)) {
				vo = model.getActualPoll().getOptions().get(i);
				return vo;
			}
		}
		return vo;
	}

	@Override
	public void viewResumed() {

	}

	@Override
	public void viewPaused() {

	}

	public void goToDetailView(int position) {
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("CET"));
		// The epoch milliseconds do not depend on the time zone given to Calendar.
		long now = c.getTime().getTime();
		int valid = 0;
		// Gives 2 inside the voting window, 1 before it starts and 0 after the deadline; when now
		// equals the start time, valid stays 0.
		if (model.getActualPoll().getVoteStart() < now
				&& model.getActualPoll().getVoteDeadline() > now) {
			valid = 2;

		} else if (model.getActualPoll().getVoteStart() > now) {
			valid = 1;
		} else if (model.getActualPoll().getVoteDeadline() < now) {
			valid = 0;
		}
		Intent i = new Intent(getContext(),
				view.getInjectedClassName(IPollOptionDetailView.class));
		i.putExtra("valid", valid);
		i.putExtra("detail_vo", (Serializable) model.getActualPoll()
				.getOptions().get(position));
		((Activity) getContext()).startActivityForResult(i, 998);
	}

	public String getItemLabel() {
		// Position 0 of 5 gives " (1/5)". When the position already equals the group's option
		// count, it is shown unchanged, so position 5 of 5 gives " (5/5)".
		int quizCurrentItemNum = model.getCurrentPollPosition();
		int quizItemNum = model.getGroupVO().getOptionCount();
		if (quizItemNum != quizCurrentItemNum) {
			quizCurrentItemNum++;
		}
		return " (" + quizCurrentItemNum + "/" + quizItemNum + ")";
	}

}
