/*
 * Runs a quiz screen for one poll group. getPollList fetches the group's polls for this device,
 * saves their count and a resume index in QuizPrefs, and picks the poll to show. The vote methods
 * send the chosen option; updatePollOption then calls incrementPosition, which shows the next poll
 * or, after the last one, a dialog that finishes the activity. There are two separate position
 * counters: the index saved in QuizPrefs, used by incrementPosition, and the model's
 * currentPollPosition, used by increment/decrementPollPosition and getItemLabel. Results are
 * written into the model before view.refreshView is called.
 */
package hu.obratix.modules.view.client.poll.pollgroup.quiz;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import hu.obratix.R;
import hu.obratix.android.prefs.ObratixPrefs;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.presenter.BasePresenter;
import hu.obratix.android.view.util.DialogUtil;
import hu.obratix.modules.rest.poll.PollServiceOperations;
import hu.obratix.modules.view.client.poll.pollgroup.quiz.prefs.QuizPrefs;
import hu.obratix.modules.view.client.poll.polloption.IPollOptionDetailView;
import hu.obratix.poll.vo.PollListItem;
import hu.obratix.poll.vo.PollOptionUpdateResponseVO;
import hu.obratix.poll.vo.PollOptionVO;
import hu.obratix.poll.vo.PollVO;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class QuizPresenter extends BasePresenter<QuizModel, PollListItem> {


    /**
     * Created in initAfterAssign, so they are null until the base presenter has called it.
     */
    private PollServiceOperations operations;
    private ObratixPrefs obratixPrefs;
    private QuizPrefs prefs;

    @Override
    protected void initAfterAssign() {
        operations = new PollServiceOperations(getContext());
        prefs = new QuizPrefs();
        obratixPrefs = new ObratixPrefs();
    }

    public void getPollList() {
        // Loads this device's polls for the group and stores their count.
        operations.getPollListDetails(obratixPrefs.getDeviceId(getContext()), model.getGroupVO().getId(), new DefaultCallback<List<PollVO>>() {
            @Override
            public void receiveResult(final Bundle resultData, final List<PollVO> resp) {
                model.setPollVOList(resp);
                // The count is saved before the empty check, so an empty group still records zero
                // items.
                prefs.setQuizItemNum(getContext(), model.getGroupVO().getId(), resp.size());
                if (resp.isEmpty()) {
                    return;
                }
                // Only the first poll's isVoted flag chooses the branch, and both branches resume
                // at the group's answered option count.
                if (!resp.get(0).getIsVoted()) {
                    int quizCurrentItemNum = model.getGroupVO().getAnsweredOptionCount();
                    prefs.setQuizCurrentItemNum(getContext(), model.getGroupVO().getId(), quizCurrentItemNum);
                    model.setActualPoll(resp.get(quizCurrentItemNum));
                    model.setIsVotedActualPoll(Boolean.FALSE);
                } else {
                    // For a non-negative count, the loop leaves position equal to that count (3
                    // answered gives 3); for a negative count it stays 0.
                    int position = 0;
                    int quizCurrentItemNum = model.getGroupVO().getAnsweredOptionCount();
                    for (int k = 0; k < quizCurrentItemNum; k++) {
                        position++;
                    }
                    // When every poll is answered, for example 5 of 5, the saved index becomes the
                    // list size and the closing dialog is shown instead of selecting a poll.
                    if (position == resp.size()) {
                        prefs.setQuizCurrentItemNum(getContext(), model.getGroupVO().getId(), position);
                        DialogUtil.showCloseableInfo(getContext(), getContext().getResources().getString(R.string.msg_quiz_filled), new ICallback() {
                            @Override
                            public void callback() {
                                ((Activity) getContext()).finish();
                            }
                        });
                    } else {
                        prefs.setQuizCurrentItemNum(getContext(), model.getGroupVO().getId(), position);
                        model.setActualPoll(resp.get(position));
                        model.setIsVotedActualPoll(Boolean.FALSE);
                    }
                }

                // This runs in both branches, including the completed case while the dialog is
                // open; only an empty list skips it.
                view.refreshView();
            }
        });
    }

    /**
     * Uses the index saved in QuizPrefs, not the model's currentPollPosition. With 4 polls and a
     * saved index of 3, the index becomes 4 and the closing dialog appears. With a saved index of
     * 1, it becomes 2 and poll 2 is shown.
     */
    public void incrementPosition() {
        int quizCurrentItemNum = prefs.getQuizCurrentItemNum(getContext(), model.getGroupVO().getId());
        if (quizCurrentItemNum == model.getPollVOList().size() - 1) {
            prefs.setQuizCurrentItemNum(getContext(), model.getGroupVO().getId(), quizCurrentItemNum + 1);
            DialogUtil.showCloseableInfo(getContext(), getContext().getResources().getString(R.string.msg_quiz_filled), new ICallback() {
                @Override
                public void callback() {
                    ((Activity) getContext()).finish();
                }
            });
        } else {
            prefs.setQuizCurrentItemNum(getContext(), model.getGroupVO().getId(), quizCurrentItemNum + 1);
            model.setActualPoll(model.getPollVOList().get(quizCurrentItemNum + 1));
            model.setIsVotedActualPoll(Boolean.FALSE);
            view.refreshView();
        }
    }

    /**
     * Moves the model's currentPollPosition forward by one and shows that poll. It does nothing on
     * an empty list and leaves the saved quiz index unchanged.
     */
    public void incrementPollPosition() {
        int current = model.getCurrentPollPosition();

        if (model.getPollVOList().size() != 0) {
            current++;
            model.setActualPoll(model.getPollVOList().get(current));
            model.setCurrentPollPosition(current);
            model.setIsVotedActualPoll(Boolean.FALSE);
            view.refreshView();
        }
    }

    /**
     * Steps back with no bounds check and, unlike the forward step, leaves the voted flag as it
     * is.
     */
    public void decrementPollPosition() {

        int current = model.getCurrentPollPosition();
        current--;
        model.setActualPoll(model.getPollVOList().get(current));
        model.setCurrentPollPosition(current);
        view.refreshView();

    }

    /**
     * Sends an empty vote for the current poll. The returned poll replaces the current one even
     * when success is false, and no refresh follows.
     */
    public void emptyPollOption() {
        if (model.getActualPoll() != null) {
            ObratixPrefs obratixPrefs = new ObratixPrefs();
            operations.emptyPollOption(obratixPrefs.getDeviceId(getContext()), this.model.getActualPoll().getId(), new DefaultCallback<PollOptionUpdateResponseVO>() {
                @Override
                public void receiveResult(final Bundle resultData, final PollOptionUpdateResponseVO resp) {

                    if (resp.isSuccess()) {
                      model.setIsVotedActualPoll(Boolean.TRUE);
                    }
                    model.setActualPoll(resp.getPollVo());

                }
            });
        }
    }

    public void updatePollOption(final int position, Long pollOptionId) {

        // position only selects the option whose SMS fields are checked; pollOptionId is the value
        // sent to the server.
        PollOptionVO pollOption = model.getActualPoll().getOptions().get(position);

        // If both SMS number and text are set, the SMS app opens with the text prefilled (request
        // code 1) and no vote is sent. If both are empty, the vote goes to the server. If only one
        // is set, an error toast is shown.
        if (!TextUtils.isEmpty(pollOption.getSmsPhoneNumber()) && !TextUtils.isEmpty(pollOption.getSmsText())) {

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + pollOption.getSmsPhoneNumber()));
            intent.putExtra("sms_body", pollOption.getSmsText());
            ((Activity) view).startActivityForResult(intent, 1);
        } else if (TextUtils.isEmpty(pollOption.getSmsPhoneNumber()) && TextUtils.isEmpty(pollOption.getSmsText())) {
            ObratixPrefs obratixPrefs = new ObratixPrefs();
            operations.updatePollOption(obratixPrefs.getDeviceId(getContext()), pollOptionId, new DefaultCallback<PollOptionUpdateResponseVO>() {
                @Override
                public void receiveResult(final Bundle resultData, final PollOptionUpdateResponseVO resp) {

                    if (resp.isSuccess()) {
                        // Both branches store the returned poll; only a voted flag that is not
                        // true adds the already-voted toast.
                        if (Boolean.TRUE.equals(resp.getVoted())) {
                            model.setActualPoll(resp.getPollVo());
                        } else {
                            model.setActualPoll(resp.getPollVo());
                            Toast.makeText(getContext(), getContext().getResources().getText(R.string.you_have_voted_msg).toString(), Toast.LENGTH_LONG).show();
                        }
                        if (resp.isSuccess()) {
                            model.setIsVotedActualPoll(Boolean.TRUE);
                        }
                        // The quiz advances only after a successful response, so a failed vote
                        // leaves the same poll in the model.
                        incrementPosition();
                    }
                }
            });
        } else {
            Toast.makeText(getContext(), getContext().getText(R.string.poll_faild_need_something), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same as updatePollOption but without the SMS path, so an option with any SMS data only gets
     * the error toast. After voting it neither advances nor refreshes.
     */
    public void updateQuizPollOption(final int position, Long pollOptionId) {
        PollOptionVO pollOption = model.getActualPoll().getOptions().get(position);

        if (TextUtils.isEmpty(pollOption.getSmsPhoneNumber()) && TextUtils.isEmpty(pollOption.getSmsText())) {
            ObratixPrefs obratixPrefs = new ObratixPrefs();
            operations.updatePollOption(obratixPrefs.getDeviceId(getContext()), pollOptionId, new DefaultCallback<PollOptionUpdateResponseVO>() {
                @Override
                public void receiveResult(final Bundle resultData, final PollOptionUpdateResponseVO resp) {

                    // A successful response with a null voted flag changes nothing.
                    if (resp.isSuccess() && resp.getVoted() != null) {
                        if (resp.getVoted()) {
                            model.setActualPoll(resp.getPollVo());
                            if (resp.isSuccess()) {
                                model.setIsVotedActualPoll(Boolean.TRUE);
                            }
                        } else {
                            model.setActualPoll(resp.getPollVo());
                            if (resp.isSuccess()) {
                                model.setIsVotedActualPoll(Boolean.TRUE);
                            }
                            Toast.makeText(getContext(), getContext().getResources().getText(R.string.you_have_voted_msg).toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        } else {
            Toast.makeText(getContext(), getContext().getText(R.string.poll_faild_need_something), Toast.LENGTH_LONG).show();
        }
    }

    public void goToDetailView(final int position) {
        // The millisecond value comes from the epoch, so the CET zone does not change now.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("CET"));
        long now = c.getTime().getTime();
        int valid=0;

        // valid tells the detail screen where the voting window stands: 2 when now is strictly
        // between start and deadline, 1 before the start, 0 after the deadline. An exact boundary
        // keeps the default 0.
        if (model.getActualPoll().getVoteStart() < now && model.getActualPoll().getVoteDeadline() > now) {
            valid = 2;
        } else if (model.getActualPoll().getVoteStart() > now) {
            valid = 1;

        } else if (model.getActualPoll().getVoteDeadline() < now) {
            valid = 0;

        }


        Intent i = new Intent(getContext(), view.getInjectedClassName(IPollOptionDetailView.class));
        i.putExtra("valid", valid);
        // The cast succeeds only if the option object implements Serializable; the result comes
        // back under request code 998.
        i.putExtra("detail_vo", (Serializable) model.getActualPoll().getOptions().get(position));

        ((Activity) getContext()).startActivityForResult(i, 998);
    }

    @Override
    public void viewResumed() {

    }

    @Override
    public void viewPaused() {

    }

    public String getItemLabel() {


        // Turns the zero-based position into a one-based number unless it already equals the
        // total. Position 2 of 5 gives " (3/5)", and position 5 of 5 gives " (5/5)".
        int quizCurrentItemNum = model.getCurrentPollPosition();
        int quizItemNum = model.getGroupVO().getOptionCount();
        if (quizItemNum != quizCurrentItemNum) {
            quizCurrentItemNum++;
        }
        return " (" + quizCurrentItemNum + "/" + quizItemNum + ")";
    }
}
