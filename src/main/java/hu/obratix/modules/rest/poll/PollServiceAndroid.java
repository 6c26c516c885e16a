/*
 * Runs each poll request on the service side. handleIntent reads the action and its arguments from
 * the intent's extras and makes the matching call through the REST proxy. It writes the reply back
 * into that same Bundle under CB_DATA and returns it. The proxy is created in onCreate, so
 * onCreate has to run before any intent is handled. PollServiceOperations builds these intents,
 * and the extra keys read here must match the ones it writes.
 */
package hu.obratix.modules.rest.poll;

import android.content.Intent;
import android.os.Bundle;

import hu.obratix.android.service.RestService;
import hu.obratix.android.service.interfaces.IAndroidService;
import hu.obratix.core.vo.JpaResponse;
import hu.obratix.core.vo.ResponseVO;
import hu.obratix.poll.enumeration.PollGroupType;
import hu.obratix.poll.vo.PollGroupVo;
import hu.obratix.poll.vo.PollOptionUpdateResponseVO;
import hu.obratix.poll.vo.PollRankResponseVO;
import hu.obratix.poll.vo.PollVO;

import java.io.Serializable;
import java.sql.SQLException;

import org.codegist.crest.HttpException;

public class PollServiceAndroid extends RestService implements IAndroidService {
	
	
	/**
	 * REST proxy for the poll endpoints; it stays null until onCreate gets it from
	 * serverAccessManager.
	 */
	protected PollServiceRestMethods rmPollService;
	
	public PollServiceAndroid() {
		super("PollService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.rmPollService =  serverAccessManager.getRestMethods(PollServiceRestMethods.class);
	}

	@Override
	public Bundle handleIntent(Intent intent) throws HttpException, SQLException {
		String action = intent.getAction();
		// The extras Bundle also serves as the reply, so the caller's arguments travel back
		// together with CB_DATA.
		Bundle resultData = intent.getExtras();
		// The action checks are separate ifs, but the action names all differ, so at most one
		// branch runs; an unknown action returns the extras unchanged.
		if ("getPollList".equals(action)) {
			// Stays null when the caller used the getPollList overload without a group, so the
			// REST call is made with a null groupId.
			Long groupId = null;
			if (resultData.containsKey("groupId")) {
				groupId = resultData.getLong("groupId"); 
			}
			resultData.putSerializable("CB_DATA", (Serializable) rmPollService.getPollList(groupId));
		}
		if ("getPollDetails".equals(action)) {
			String deviceId = resultData.getString("deviceId");
			// A missing pollId falls back to -1 instead of failing.
			Long pollId = resultData.getLong("pollId", -1); 
			PollVO result = rmPollService.getPollDetails(deviceId, pollId);
			resultData.putSerializable("CB_DATA", result);
		}
		if ("updatePollOption".equals(action)) {
			String deviceId = resultData.getString("deviceId");
			Long pollOptionId = resultData.getLong("pollOptionId", -1l);
			PollOptionUpdateResponseVO result = rmPollService.updatePollOption(deviceId, pollOptionId);
			// The flag is stored with the enum constant's name as its key, and only this action
			// sets it to false.
			resultData.putBoolean(RestAttrib.MORE_PARALELL_PROCESS.name(), false);
			// A refusal (e.g. nick_name_required, poll_need_login) goes on as a failed ResponseVO, which
			// RestService turns into the user error the presenters check.
			resultData.putSerializable("CB_DATA", result.isSuccess() ? result : new ResponseVO(result.getErrorCode()));
		}
		if ("getPollGroupList".equals(action)) {
			// mode must be the exact name of a PollGroupType constant; any other string makes
			// valueOf throw IllegalArgumentException, and a missing mode makes it throw
			// NullPointerException.
			PollGroupType type = PollGroupType.valueOf(resultData.getString("mode"));
			JpaResponse<PollGroupVo> pollGroupList = rmPollService.getPollGroupList(type);
			// Only the list inside the JpaResponse is passed on; a null response or null data puts
			// null in CB_DATA.
			resultData.putSerializable("CB_DATA", (Serializable) ((pollGroupList!=null && pollGroupList.getData() != null) ?  pollGroupList.getData() : null));
		}
		if ("getPollListDetails".equals(action)) {
			String deviceId = resultData.getString("deviceId");
			// No default is given here, so a missing groupId reads as 0.
			Long groupId = resultData.getLong("groupId");
			resultData.putSerializable("CB_DATA", (Serializable) rmPollService.getPollListDetails(groupId, deviceId));
		}
		if ("emptyPollOption".equals(action)) {
			String deviceId = resultData.getString("deviceId");
			Long pollId = resultData.getLong("pollId"); 
			// Unlike updatePollOption, this response is passed on as it is, whether it reports
			// success or not.
			PollOptionUpdateResponseVO result = rmPollService.emptyPollOption(deviceId, pollId);
			resultData.putSerializable("CB_DATA", result);
		}
		if ("getPollRankList".equals(action)) {
			// A missing maxRowNumber reads as 0, and the REST call below takes groupId first, the
			// reverse of the order PollServiceOperations takes them.
			Integer maxRowNumber = resultData.getInt("maxRowNumber");
			Long groupId = resultData.getLong("groupId");
			PollRankResponseVO result = rmPollService.getPollRankList(groupId, maxRowNumber);
			resultData.putSerializable("CB_DATA", result);
		}
		
		return resultData;
	}

}
