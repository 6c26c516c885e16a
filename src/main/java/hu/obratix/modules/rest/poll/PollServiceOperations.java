/*
 * Gives the rest of the app an asynchronous way to reach the poll endpoints. Each method gets an
 * intent for PollServiceAndroid from createIntent, passing the action name and the callback. It
 * then adds its arguments as extras and starts the service, so no result is returned to the
 * caller. The action string and every extra key must match what PollServiceAndroid.handleIntent
 * reads, because those strings are the only link between the two classes.
 */
package hu.obratix.modules.rest.poll;

import android.content.Context;
import android.content.Intent;

import hu.obratix.android.service.AndroidOperations;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.poll.vo.PollGroupVo;
import hu.obratix.poll.vo.PollListItem;
import hu.obratix.poll.vo.PollOptionUpdateResponseVO;
import hu.obratix.poll.vo.PollRankResponseVO;
import hu.obratix.poll.vo.PollVO;

import java.util.List;

public class PollServiceOperations extends AndroidOperations {

	public PollServiceOperations(Context context) {
		super(context, PollServiceAndroid.class);
	}
	
	/**
	 * mode is sent as a plain string and turned into a PollGroupType on the service side, so it
	 * must be the name of one of that enum's constants.
	 */
	public void getPollGroupList(String mode, DefaultCallback<List<PollGroupVo>> callback) {
		Intent intent = createIntent("getPollGroupList", callback);
		intent.putExtra("mode", mode);
		startService(intent);
	}

	public void getPollList(Long groupId, DefaultCallback<List<PollListItem>> callback) {
		Intent intent = createIntent("getPollList", callback);
		intent.putExtra("groupId", groupId);
		startService(intent);
	}
	
	/**
	 * Leaves groupId out of the intent entirely; the service reads the missing key as no group and
	 * passes null to the REST call.
	 */
	public void getPollList(DefaultCallback<List<PollListItem>> callback) {
		Intent intent = createIntent("getPollList", callback);
		startService(intent);
	}
	
	public void getPollDetails(String deviceId, Long pollId, DefaultCallback<PollVO> callback) {
		Intent intent = createIntent("getPollDetails", callback);
		intent.putExtra("deviceId", deviceId);
		intent.putExtra("pollId", pollId);
		startService(intent);
	}
	
	public void updatePollOption(String deviceId, Long pollOptionId, DefaultCallback<PollOptionUpdateResponseVO> callback) {
		Intent intent = createIntent("updatePollOption", callback);
		intent.putExtra("deviceId", deviceId);
		intent.putExtra("pollOptionId", pollOptionId);
		startService(intent);
	}

	public void getPollListDetails(String deviceId, Long groupId, DefaultCallback<List<PollVO>> callback) {
		Intent intent = createIntent("getPollListDetails", callback);
		intent.putExtra("deviceId", deviceId);
		intent.putExtra("groupId", groupId);
		startService(intent);
	}
	public void emptyPollOption(String deviceId, Long pollId, DefaultCallback<PollOptionUpdateResponseVO> callback) {
		Intent intent = createIntent("emptyPollOption", callback);
		intent.putExtra("deviceId", deviceId);
		intent.putExtra("pollId", pollId);
		startService(intent);
	}

	/**
	 * Takes maxRowNumber before groupId; the service reads both by key and passes groupId first to
	 * the REST call.
	 */
	public void getPollRankList(Integer maxRowNumber, Long groupId, DefaultCallback<PollRankResponseVO> callback) {
		Intent intent = createIntent("getPollRankList", callback);
		intent.putExtra("maxRowNumber", maxRowNumber);
		intent.putExtra("groupId", groupId);
		startService(intent);
	}

}
