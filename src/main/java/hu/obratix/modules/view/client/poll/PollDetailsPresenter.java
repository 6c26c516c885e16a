/*
 * Loads a poll's details for the details fragment and carries out votes and option-detail
 * navigation for it. It shares the view's model: readAsyncDataStart fetches the poll for the
 * model's poll id together with the device id, and readAsyncDataFinish stores the result and asks
 * the view to refresh. updatePollOption either hands an SMS vote to a messaging app or sends the
 * vote to the server. goToDetailView opens the option detail screen with request code 998.
 */
package hu.obratix.modules.view.client.poll;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import hu.obratix.R;
import hu.obratix.android.prefs.ObratixPrefs;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.view.presenter.BasePresenter;
import hu.obratix.modules.rest.poll.PollServiceOperations;
import hu.obratix.modules.view.client.poll.polloption.IPollOptionDetailView;
import hu.obratix.poll.vo.PollOptionUpdateResponseVO;
import hu.obratix.poll.vo.PollOptionVO;
import hu.obratix.poll.vo.PollVO;

import java.io.Serializable;
import java.util.Calendar;
import java.util.TimeZone;

public class PollDetailsPresenter extends BasePresenter<PollDetailsModel, PollVO> implements IPollDetailsPresenter {

	/**
	 * Created in initAfterAssign from the presenter's context; both the poll load and the vote use
	 * it.
	 */
	private PollServiceOperations pollOperations;
	
	private boolean needDialog = false;
    
	@Override
	protected void initAfterAssign() {
		pollOperations = new PollServiceOperations(getContext());
	}

	@Override
	public void viewPaused() {
	}

	@Override
	public void viewResumed() {
	}

	@Override
	public void readAsyncDataFinish(final String result, final PollVO resp) {
		// Replaces the model's poll with the loaded one and redraws the view.
		model.setPoll(resp);
		view.refreshView();
	}

	@Override
	public void readAsyncDataStart(final DefaultCallback<PollVO> callback) {
		ObratixPrefs p = new ObratixPrefs();
		// The fetch uses the device id and the poll id that the fragment stored from its intent.
		pollOperations.getPollDetails(p.getDeviceId(getContext()), model.getPollId(), callback);
	}

	@Override
	public void updatePollOption(final int position, final Long pollOptionId) {
		// The option's SMS fields choose the path. If both are set, an SMS view intent opens with
		// the body filled in. If both are empty, the vote goes to the server. If only one is set,
		// a failure toast is shown.
		PollOptionVO pollOption = model.getPoll().getOptions().get(position);
		if (!TextUtils.isEmpty(pollOption.getSmsPhoneNumber())
				&& !TextUtils.isEmpty(pollOption.getSmsText())) {

			Intent intent =
					new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + pollOption.getSmsPhoneNumber()));
			intent.putExtra("sms_body", pollOption.getSmsText());
			((Activity) getContext()).startActivityForResult(intent, 1);

		} else if (TextUtils.isEmpty(pollOption.getSmsPhoneNumber())
				&& TextUtils.isEmpty(pollOption.getSmsText())) {

			ObratixPrefs p = new ObratixPrefs();
			pollOperations.updatePollOption(p.getDeviceId(getContext()), pollOptionId,
					new DefaultCallback<PollOptionUpdateResponseVO>() {
						@Override
						public void receiveResult(final Bundle resultData,
								final PollOptionUpdateResponseVO resp) {
                                    // Both successful outcomes store the returned poll and refresh
                                    // the view. When the response reports no vote, a toast with
                                    // the you_have_voted_msg text is also shown. A response
                                    // without success changes nothing.
                                    if (resp.isSuccess()) {
                                        if (resp.getVoted()) {
                                            model.setPoll(resp.getPollVo());
                                            view.refreshView();
                                        } else {
                                            needDialog = true;
                                            model.setPoll(resp.getPollVo());
                                            view.refreshView();
                                            Toast.makeText(getContext(),
                                                 getContext().getResources().getText(R.string.you_have_voted_msg).toString(),
                                                   Toast.LENGTH_LONG).show();
                                        }
		                            }
							}
					});

		} else {
			Toast.makeText(getContext(),
					getContext().getText(R.string.poll_faild_need_something),
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void goToDetailView(final int position) {
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("CET"));
		long now = c.getTime().getTime();

		// valid is 2 while voting is open, 1 before it starts and 0 after the deadline. Because it
		// starts at 0, a time exactly equal to the start or the deadline also gives 0.
		int valid = 0;
		if (model.getPoll().getVoteStart() < now
				&& model.getPoll().getVoteDeadline() > now) {
			valid = 2;
		} else if (model.getPoll().getVoteStart() > now) {
			valid = 1;
		} else if (model.getPoll().getVoteDeadline() < now) {
			valid = 0;
		}

		Intent i =
				new Intent(getContext(), view.getInjectedClassName(IPollOptionDetailView.class));

		i.putExtra("valid", valid);
		// Sends the tapped option itself as the detail payload; 998 is the request code that
		// PollDetailsFragment.onActivityResult checks.
		i.putExtra("detail_vo", (Serializable) model.getPoll().getOptions().get(position));

		((Activity) getContext()).startActivityForResult(i, 998);
	}

}
