/*
 * Runs a timed quiz that shows one poll at a time, lists its options and counts down the seconds
 * left to pick one. The launching intent supplies the poll group, QuizPresenter loads and advances
 * the polls, and refreshView redraws from QuizModel after each change. pollTimerFlag is false
 * while a question is open and the timer runs, and true once it was answered or timed out; then
 * the rows dim, the timer stops and the next button appears. Next clears the flag and advances,
 * and on the last poll the button becomes a done button that closes the screen.
 */
package hu.obratix.modules.view.client.poll.pollgroup.quiz;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.inject.Inject;

import hu.obratix.R;
import hu.obratix.android.http.ObratixHttpStatus;
import hu.obratix.android.http.downloader.ImageDownloader;
import hu.obratix.android.prefs.LoginPrefs;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.BaseFragment;
import hu.obratix.android.view.util.DialogUtil;
import hu.obratix.android.view.util.ViewUtil;
import hu.obratix.core.enumeration.ImageSize;
import hu.obratix.modules.view.client.user.login.ILoginView;
import hu.obratix.poll.enumeration.PollResultDetailMode;
import hu.obratix.poll.enumeration.PollResultDisplayMode;
import hu.obratix.poll.vo.PollGroupVo;
import hu.obratix.poll.vo.PollOptionVO;
import hu.obratix.poll.vo.PollVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class QuizFragment extends BaseFragment<QuizPresenter, QuizModel> {

	/**
	 * Static, so every instance of this fragment reads login state through the same prefs helper.
	 */
	protected static LoginPrefs loginPrefs = new LoginPrefs();
	/**
	 * E-mail of the user seen at the last resume; a change between resumes is how a login started
	 * from doVote is detected.
	 */
	protected String actualUser;
	@Inject
	private QuizPresenter presenter;
	private ListView pollOptionList;
	private TextView kerdesTv, kerdesDeatilsTxt;
	private ProgressBar timeProgress;
	private TextView timeProgressValue, nextText, prevText;
	private LinearLayout timeLayout;
	/**
	 * Option index the user tried to vote on before being sent to log in, or -1 when none is
	 * pending; onResumeImpl submits it once a different user is logged in.
	 */
	protected int triedPosition = -1;
	private ImageDownloader downloader;
	/**
	 * True once the current question was answered or its countdown reached zero; refreshView,
	 * setDatas and the list rows all branch on it.
	 */
	private boolean pollTimerFlag = false;

	@Override
	protected void onCreateImpl(final Bundle savedInstanceState) {
		afterOnCreate(R.layout.quiz_fragment, presenter, new QuizModel());

	}

	/**
	 * Countdown for the current question; startTimer replaces it for each question, and the
	 * lifecycle methods pause or cancel it.
	 */
	public CountDownTimerWithPause timer;

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		final View view = super.onCreateView(inflater, container,
				savedInstanceState);

		pollOptionList = (ListView) view.findViewById(R.id.optionsList);
		kerdesTv = (TextView) view.findViewById(R.id.KerdesText);
		kerdesDeatilsTxt = (TextView) view.findViewById(R.id.kerdesDeatilsTxt);
		timeProgress = (ProgressBar) view.findViewById(R.id.progress);

		timeProgressValue = (TextView) view.findViewById(R.id.timeValue);
		timeLayout = (LinearLayout) view.findViewById(R.id.timeLayout);
		prevText = (TextView) view.findViewById(R.id.prevText);
		nextText = (TextView) view.findViewById(R.id.nextText);
		prevText.setVisibility(View.GONE);
		downloader = new ImageDownloader(getActivity(), ImageSize.LIST_ICON);

		nextText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// The done state is detected by comparing the button text, which refreshView sets
				// on the last poll; the info dialog finishes the hosting activity when closed.
				if (nextText.getText().equals(getString(R.string.btn_done))) {
					DialogUtil
							.showCloseableInfo(
									parent,
									parent.getResources().getString(
											R.string.msg_quiz_filled),
									new ICallback() {
										@Override
										public void callback() {
											parent.finish();
										}
									});
				} else {
					// Reset the answered flag before advancing so the following refreshView starts
					// a fresh countdown instead of showing the next button.
					pollTimerFlag = false;
					model.setVotedPollOption(null);
					presenter.incrementPollPosition();
				}
			}
		});
		return view;
	}

	@Override
	public void initComponentFromIntent(final Intent intent) {
		model.setGroupVO((PollGroupVo) intent.getSerializableExtra("group"));
		// Start at the number of already answered options, so a quiz reopened partway continues at
		// the first unanswered poll; for example 2 answered means position 2, the third poll.
		model.setCurrentPollPosition(model.getGroupVO().getAnsweredOptionCount());
		
		presenter.getPollList();
		// The group's per-question time is in seconds and the model keeps milliseconds: 15 becomes
		// 15000, and a missing value falls back to 10 seconds.
		if(model.getGroupVO().getOptionSelectTime()!=null){
			model.setTime(model.getGroupVO().getOptionSelectTime().intValue() * 1000);
		}else{
			model.setTime(10*1000);
		}

	}

	@Override
	public void initComponentFromArgs(final Bundle bundle) {

	}

	@Override
	protected void onResumeImpl() {
		super.onResumeImpl();
		// Only a timer that was started is resumed; before the first question is drawn there is
		// nothing to resume.
		if (timer != null && timer.hasBeenStarted()) {
			timer.resume();
		}

		String tmp = loginPrefs.getActualUserEmail(getActivity());
		// actualUser is null on the first resume, so this only fires when the stored user changed
		// since the previous resume, as after the login screen opened from doVote; the pending
		// vote is then sent and cleared.
		if (actualUser != null && !actualUser.equals(tmp)) {
			if (triedPosition != -1 && loginPrefs.isUserLoggedIn(getActivity())) {
				presenter.updatePollOption(triedPosition, model
						.getActualPoll().getOptions().get(triedPosition)
						.getId());
				triedPosition = -1;
			}
		}
		actualUser = tmp;

	}

	@Override
	public void refreshView() {
		parent.setTitle(model.getGroupVO().getName()
				+ presenter.getItemLabel());
		// An open question restarts the countdown on every redraw, since startTimer cancels any
		// previous timer; an answered one only shows the next button.
		if (pollTimerFlag) {
			nextText.setVisibility(View.VISIBLE);
		} else {
			startTimer();
			nextText.setVisibility(View.GONE);
		}
		if (model.getActualPoll() != null) {
			setDatas();
			setPollOptionListAdapter();
			ViewUtil.setListViewHeightBasedOnChildren(getActivity(),
					pollOptionList);
		}
		// On the last poll, for example position 4 of a 5-poll list, the next button is relabelled
		// as done, which its click handler checks.
		if (model.getCurrentPollPosition().equals(
				((QuizModel) model).getPollVOList().size() - 1)) {

			nextText.setText(getString(R.string.btn_done));

		}
	}

	public void setDatas() {
		// Resets the progress bar to full for an open question: with 10000 ms the max and progress
		// are both 10 and the label shows 10.
		if (!pollTimerFlag) {
			timeProgress.setMax(model.getTime() / 1000);
			timeProgress.setProgress(model.getTime() / 1000);
			timeProgress.setSecondaryProgress(timeProgress.getMax());
			timeProgress.setProgressDrawable(getResources().getDrawable(
					R.drawable.progressbar_selector_green));
			timeProgressValue.setText(String.valueOf(model.getTime() / 1000));

			Animation fentrolLe = AnimationUtils.loadAnimation(getActivity(),
					R.anim.fentrol_le);
			kerdesTv.startAnimation(fentrolLe);
			timeLayout.startAnimation(fentrolLe);

		}
	}

	public void cancelTimer() {
		if (timer != null) {
			timer.cancel();
		}
	}

	public void pauseTimer() {
		if (timer != null) {
			timer.pause();
		}
	}

	public void resumeTimer() {
		timer.resume();
	}

	public void startTimer() {

		// Cancelling first keeps at most one timer ticking when refreshView runs again for the
		// same or the next question.
		if (timer != null) {
			timer.cancel();
		}
		final Animation fadeOut = new AlphaAnimation(1f, 0f);
		fadeOut.setInterpolator(new AccelerateInterpolator());
		fadeOut.setDuration(1000);
		// The extra 1200 ms and the minus one in onTick let the label start at the full time and
		// reach 0 with about a second to spare: with 10000 ms a tick at 11200 ms left shows 11 - 1
		// = 10, and any tick with 1000 to 1999 ms left shows 0.
		timer = new CountDownTimerWithPause(model.getTime() + 1200, 1000,
				true) {

			// Left empty because the timeout is handled in onTick when the shown value reaches 0,
			// before the countdown itself ends.
			@Override
			public void onFinish() {

			}

			@Override
			public void onTick(final long millisUntilFinished) {
				final Long pv = millisUntilFinished / 1000;
				final int progressV = pv.intValue() - 1;
				final Long progressValue = ((millisUntilFinished / 1000) - 1)
						/ model.getTime() * 100;

				timeProgressValue.setText(String.valueOf(progressV));
				// Bar colour follows the seconds shown: above 6 green, 4 to 6 yellow, 3 or fewer
				// red.
				if (progressV > 6) {
					timeProgress.setProgressDrawable(getResources()
							.getDrawable(R.drawable.progressbar_selector_green));
				}
				if (progressV <= 6 && progressV > 3) {
					timeProgress.setProgressDrawable(getResources()
							.getDrawable(
									R.drawable.progressbar_selector_yellow));
				}
				if (progressV <= 3) {
					timeProgress.setProgressDrawable(getResources()
							.getDrawable(R.drawable.progressbar_selector_red));
				}
				timeProgress.setProgress(progressV);
				// During the last three non-zero seconds the label and bar fade on each tick.
				if (progressV <= 3 && progressV != 0) {
					timeProgressValue.startAnimation(fadeOut);
					timeProgress.setAnimation(fadeOut);
				}

				// Reaching 0 ends the question only when the network check passes; the timeout is
				// recorded through the presenter, and refreshView then shows the next button
				// instead of restarting the timer because the flag is already set. Offline,
				// checkNetwork shows its dialog instead.
				if (progressV == 0 && checkNetwork()) {
					pollTimerFlag = true;
					presenter.emptyPollOption();
					refreshView();
					timeProgressValue.setText("0");
					timeProgress.setProgress(0);
				}
			}
		};

		timer.create();
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 998 with result 999 is handled: the poll returned under modified_poll_vo
		// replaces the current one and the screen is redrawn.
		if (requestCode == 998) {
			if (resultCode == 999) {
				final PollVO vo = (PollVO) data
						.getSerializableExtra("modified_poll_vo");
				model.setActualPoll(vo);
				refreshView();
			}

		}

	}

	public boolean checkNetwork() {

		// Both checks must pass. When offline, a decision dialog offers the Wi-Fi settings and
		// either choice finishes the hosting activity; the method returns false at once without
		// waiting for the choice.
		final boolean serverIsAvailable = ObratixHttpStatus
				.checkNetworkAvailable(getActivity())
				&& ObratixHttpStatus.checkNetworkConnected(getActivity());
		if (!serverIsAvailable) {

			DialogUtil.showDecision(parent,
					R.string.msg_offline_mode_go_to_wifi, new ICallback() {

						@Override
						public void callback() {
							final Intent intent = new Intent(
									Settings.ACTION_WIFI_SETTINGS);
							parent.startActivityForResult(intent, 50);
							parent.finish();
						}
					}, new ICallback() {

						@Override
						public void callback() {
							parent.finish();
						}
					});

			return false;
		}
		return true;
	}

	public void hideText(final boolean hide) {
		if (hide) {
			kerdesTv.setVisibility(View.GONE);
			kerdesDeatilsTxt.setVisibility(View.GONE);
		} else {
			kerdesTv.setVisibility(View.VISIBLE);
			kerdesDeatilsTxt.setVisibility(View.VISIBLE);
		}

	}

	private void setPollOptionListAdapter() {
		// The description line is shown only for a non-null, non-empty description.
		if (model.getActualPoll().getDescription() != null
				&& !model.getActualPoll().getDescription().equals("")) {
			kerdesDeatilsTxt.setText(model.getActualPoll().getDescription());
			kerdesDeatilsTxt.setVisibility(View.VISIBLE);
		} else {
			kerdesDeatilsTxt.setVisibility(View.GONE);
		}
		kerdesTv.setText(model.getActualPoll().getTitle());
		// A local class, so its rows reach the fragment's model, presenter, pollTimerFlag and
		// doVote directly.
		final class InnerPollOptionListAdapter extends BaseAdapter {
			private final Context context;

			private List<PollOptionVO> pollOptions;

			public InnerPollOptionListAdapter(
					final Context context,
					final List<PollOptionVO> pollOptions) {
				this.context = context;
				this.pollOptions = pollOptions;
			}

			@Override
			public int getCount() {
				return pollOptions.size();
			}

			@Override
			public Object getItem(final int position) {
				return pollOptions.get(position);
			}

			@Override
			public long getItemId(final int position) {
				return 0;
			}

			/**
			 * Builds the result label for one option from the counts of all options in this
			 * adapter, following the poll's detail mode.
			 */
			public String getPollResult(final QuizModel m,
					final PollOptionVO pollOpt) {
				String pollOptionResult = "";
				Long sum = 0L;
				final ArrayList<String> resultTexts = new ArrayList<String>();
				final PollResultDetailMode detailMode = m.getActualPoll()
						.getResultDetailMode();
				for (final PollOptionVO pollOption : pollOptions) {
					sum += pollOption.getCount();
					if (detailMode.equals(PollResultDetailMode.ORDER)
							|| detailMode.equals(PollResultDetailMode.FIRST_PLACE)) {
						resultTexts.add("" + pollOption.getCount());
					}
				}
				if (detailMode
						.equals(PollResultDetailMode.COUNT_AND_PERCENT)
						|| detailMode.equals(PollResultDetailMode.PERCENT)) {
					// Share of the total, rounded: counts 3 and 1 give 75 % for the first, and
					// COUNT_AND_PERCENT appends the count as 75 % (3). A total of 0 divides to
					// NaN, which Math.round turns into 0.
					final double result = ((double) pollOpt.getCount() / (double) sum) * 100;
					pollOptionResult += Math.round(result) + " %";

					if (detailMode
							.equals(PollResultDetailMode.COUNT_AND_PERCENT)) {
						pollOptionResult += " (" + pollOpt.getCount() + ")";
					}
				} else if (detailMode.equals(PollResultDetailMode.ORDER)
						|| detailMode.equals(PollResultDetailMode.FIRST_PLACE)) {

					// Sorted by count, highest first. The place is 1 plus the index of the first
					// matching count, so equal counts share a place.
					Collections.sort(resultTexts, new Comparator<String>() {
						@Override
						public int compare(final String a, final String b) {
							return Long.valueOf(b).compareTo(Long.valueOf(a));
						}
					});
					// Counts 5, 3, 5 sort to 5, 5, 3, so under ORDER an option with 3 gets 3.
					// FIRST_PLACE sets its fixed label only when the option's count matches the
					// top entry; otherwise the label stays empty.
					for (int i = 0; i < resultTexts.size(); i++) {
						if (resultTexts.get(i).equals("" + pollOpt.getCount())
								&& detailMode.equals(PollResultDetailMode.ORDER)) {
							pollOptionResult = i + 1 + ".";
							break;
						} else if (resultTexts.get(i).equals(
								"" + pollOpt.getCount())
								&& detailMode
										.equals(PollResultDetailMode.FIRST_PLACE)
								&& i == 0) {
							pollOptionResult = "Legt\u00f6bb szavazat";
						}
					}

				} else {
					// Any other detail mode shows the raw count.
					pollOptionResult += pollOpt.getCount();
				}
				return pollOptionResult;
			}

			private void setCounterText(final QuizModel m,
					final PollOptionVO pollOpt, final ViewHolder vHolder,
					final TextView cTextView, final int visibility) {
				// Uses the count view passed in and caches it in the holder, falling back to the
				// cached one when none is passed.
				if (cTextView != null) {
					cTextView.setText(getPollResult(m, pollOpt));
					vHolder.countTextView = cTextView;
				} else {
					vHolder.countTextView.setText(getPollResult(m, pollOpt));
				}
				vHolder.countTextView.setVisibility(visibility);
			}

			public void handelCounterText(final QuizModel m,
					final int itemPosition, final PollOptionVO pollOpt,
					final ViewHolder vHolder, final TextView cTextView) {

				final PollResultDisplayMode displayTime = m.getActualPoll()
						.getResultDisplayMode();
				// A tap listener calling doVote is attached only while the poll is unvoted and the
				// question is still open.
				if (!m.getActualPoll().getIsVoted()) {
					if (!pollTimerFlag) {
						final View.OnClickListener l = new View.OnClickListener() {
							@Override
							public void onClick(final View v) {
								doVote(itemPosition);
							}

						};
						vHolder.optionTextView.setOnClickListener(l);
					}

					// Each branch sets the result text but passes GONE, so the count stays hidden
					// in every display mode.
					if (displayTime.equals(PollResultDisplayMode.BEFORE_VOTE)) {
						setCounterText(m, pollOpt, vHolder, cTextView,
								View.GONE);
					} else {
						setCounterText(m, pollOpt, vHolder, cTextView,
								View.GONE);
					}
				} else {
					if (displayTime.equals(PollResultDisplayMode.NEVER)
							|| (displayTime
									.equals(PollResultDisplayMode.CLOSED_VOTE)
									&& m
										.getActualPoll().getVoteDeadline() >= new Date()
										.getTime())) {
						setCounterText(m, pollOpt, vHolder, cTextView,
								View.GONE);
					} else {
						setCounterText(m, pollOpt, vHolder, cTextView,
								View.GONE);
					}
				}
			}

			@SuppressLint("NewApi")
			@Override
			public View getView(final int position, final View convertView,
					final ViewGroup parent) {
				View rowView = convertView;
				ViewHolder viewHolder = null;
				// Holder pattern: a new row is inflated and its option text and image views are
				// looked up once, while a recycled row takes them from its tag.
				if (convertView == null) {
					final LayoutInflater inflater = (LayoutInflater) context
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					rowView = inflater.inflate(
							R.layout.poll_option_list_item, parent, false);
					// configure view holder
					viewHolder = new ViewHolder();
					final PollOptionVO vo = pollOptions.get(position);
					final TextView optionTextView = (TextView) rowView
							.findViewById(R.id.option);
					final ImageView info = (ImageView) rowView
							.findViewById(R.id.image);
					viewHolder.info = info;
					viewHolder.optionTextView = optionTextView;
					rowView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) rowView.getTag();
				}

				// fill data
				final PollOptionVO pollOption = pollOptions.get(position);
				// Row alpha marks state: 0.5 and not clickable after an answer or timeout, 1 for a
				// chosen option, 0.8 otherwise; the option voted in this session is then forced
				// back to full opacity.
				if (pollTimerFlag) {
					rowView.setAlpha(0.5f);
					rowView.setClickable(false);
				} else if (pollOption.getIsChoosed()) {

					rowView.setAlpha(1f);
				} else {
					rowView.setAlpha(0.8f);

				}
				if (((QuizModel) model).getVotedPollOption() != null) {
					if (pollOption.equals(((QuizModel) model)
							.getVotedPollOption())) {
						rowView.setAlpha(1f);
					}
				}
				// The info icon appears when the option has a non-empty description, a non-empty
				// URL or an image; an image is also downloaded into the icon, and tapping it opens
				// the detail view for this position.
				if (((pollOption.getDescription() != null && !pollOption
						.getDescription().equals("")))
						|| ((pollOption.getUrl() != null && !pollOption.getUrl()
								.equals("")))
						|| pollOption.getImage() != null) {

					viewHolder.info.setVisibility(View.VISIBLE);
					if (pollOption.getImage() != null) {
						downloader.downloadDocument(pollOption.getImage(),
								viewHolder.info);
					}
					viewHolder.info.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View view) {
							presenter.goToDetailView(position);

						}
					});

				} else {
					viewHolder.info.setVisibility(View.GONE);
				}

				viewHolder.optionTextView.setText(pollOption.getText());
				final TextView countTextView = (TextView) rowView
						.findViewById(R.id.count);
				handelCounterText((QuizModel) model, position, pollOption,
						viewHolder, countTextView);

				return rowView;
			}

		}

		// A new adapter is built on each call, so rebuilding after a vote redraws every row with
		// the updated flag.
		final InnerPollOptionListAdapter itemsAdapter = new InnerPollOptionListAdapter(
				getActivity(), model.getActualPoll().getOptions());
		pollOptionList.setAdapter(itemsAdapter);

	}

	/**
	 * Row view cache kept in each row's tag by getView.
	 */
	static class ViewHolder {
		TextView optionTextView;
		TextView countTextView;
		ImageView info;
		PollOptionVO pollOption;

	}

	protected void doVote(final int position) {

		// A vote counts only online, for public polls or logged-in users, and only while
		// timer.isRunning() is true.
		if (checkNetwork()) {
			if (((model.getActualPoll().getIsPublic() != null) && (model
					.getActualPoll().getIsPublic()))
					|| loginPrefs.isUserLoggedIn(getActivity())) {

				if (timer.isRunning()) {
					// The flag is set before the adapter is rebuilt so the rows draw as answered,
					// and cancelling the timer keeps onTick from also reporting a timeout.
					pollTimerFlag = true;
					model.setVotedPollOption(model.getActualPoll()
							.getOptions().get(position));
					presenter.updateQuizPollOption(position, model
							.getActualPoll().getOptions().get(position).getId());

					timer.cancel();
					setPollOptionListAdapter();
					nextText.setVisibility(View.VISIBLE);

				}

			} else {

				DialogUtil.showConfirmWarningNotification(getActivity(),
						R.string.need_login_title, R.string.need_login_to_poll,
						R.string.btn_login, -1, new ICallback() {
							@Override
							public void callback() {
								// Remembered so onResumeImpl can submit this option after the
								// login screen returns with a different user.
								triedPosition = position;
								final Class<?> clazz = getInjectedClassName(ILoginView.class);
								final Intent intent = new Intent(
										getActivity(), clazz);
								startActivity(intent);
							}
						},

						null);

			}
		} else {
			// Offline, the countdown is stopped while checkNetwork's dialog is shown.
			timer.cancel();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paused here and resumed in onResumeImpl; onStop and onDestroy cancel it instead.
		if (timer != null) {
			timer.pause();
		}

	}

	@Override
	public void onStop() {
		super.onStop();
		if (timer != null) {
			timer.cancel();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
	}

}
