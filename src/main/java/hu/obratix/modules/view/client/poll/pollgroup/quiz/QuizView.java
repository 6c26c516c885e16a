/*
 * Hosts the quiz fragment in a screen without a navigation drawer and handles the back button. The
 * timer is paused first. If the current poll is already voted, the screen closes at once;
 * otherwise a confirmation dialog either leaves or restores the hidden text and timer.
 */
package hu.obratix.modules.view.client.poll.pollgroup.quiz;

import hu.obratix.R;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.android.view.util.DialogUtil;
import hu.obratix.modules.view.GeneralNavigationDrawerScreen;

public class QuizView extends GeneralNavigationDrawerScreen {

    public QuizView() {
        super(R.layout.quiz_screen);
    }

    @Override
    public void onNavigationDrawerItemSelected(NavigationDrawerItem item) {
    }

    @Override
    public boolean needNavigationDrawer() {
        return false;
    }

    @Override
    public String getScreenCode() {
        return null;
    }

    @Override
    public void onBackPressed() {
        ((QuizFragment)contentFragment).pauseTimer();
        // The flag is read once here, and both dialog callbacks use this snapshot.
        final Boolean isVoted= ((QuizModel)contentFragment.getModel()).getIsVotedActualPoll();
        if(Boolean.TRUE.equals(isVoted)) {
            ((QuizFragment)contentFragment).cancelTimer();
            finish();
        }else {
            ((QuizFragment)contentFragment).hideText(true);
            DialogUtil.showDecision(QuizView.this, R.string.msg_quiz_exit_confirm, new ICallback() {
                @Override
                public void callback() {
                    // Leaving while the flag is exactly FALSE sends an empty vote for the current
                    // poll; a null flag sends nothing.
                    if(contentFragment instanceof QuizFragment && isVoted!=null && isVoted.equals(Boolean.FALSE)) {
                        ((QuizPresenter)contentFragment.getPresenter()).emptyPollOption();
                    }
                    ((QuizFragment)contentFragment).cancelTimer();
                    finish();

                }
            }, new ICallback() {
                @Override
                public void callback() {
                    // On cancel the text is shown again, but the timer resumes only for a FALSE
                    // flag, so a null flag leaves it paused.
                    if(contentFragment instanceof QuizFragment){
                        ((QuizFragment)contentFragment).hideText(false);
                        if(isVoted!=null && isVoted.equals(Boolean.FALSE)){
                            ((QuizFragment)contentFragment).resumeTimer();
                        }
                    }

                }
            });

        }
    }
}
