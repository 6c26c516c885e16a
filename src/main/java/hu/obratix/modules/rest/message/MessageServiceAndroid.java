/*
 * Runs message requests in the background. onCreate fetches the MessageServiceRestMethods proxy
 * into a shared field. handleIntent then dispatches on the intent's action string, reads the
 * arguments MessageServiceOperations put into the extras, makes the REST call and writes the reply
 * under CB_DATA into that same bundle, which it returns. Two actions go through protected helper
 * methods instead of the proxy directly, so a subclass can change just those calls.
 */
package hu.obratix.modules.rest.message;

import android.content.Intent;
import android.os.Bundle;

import hu.obratix.android.service.RestService;
import hu.obratix.android.service.interfaces.IAndroidService;
import hu.obratix.core.enumeration.Gender;
import hu.obratix.core.vo.FetchRequest;
import hu.obratix.core.vo.JpaResponse;
import hu.obratix.core.vo.ResponseVO;
import hu.obratix.message.vo.CloudMessageAddress;
import hu.obratix.message.vo.MessageVO;
import hu.obratix.message.vo.SendMsgResponsePhonesVO;
import hu.obratix.message.vo.SendMsgResponseVO;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.List;

import org.codegist.crest.HttpException;

public class MessageServiceAndroid extends RestService implements IAndroidService {

	/**
	 * Set in onCreate and used by every branch of handleIntent and by both helpers, so it must not
	 * be read before onCreate has run.
	 */
	protected MessageServiceRestMethods rmMessageService;

	public MessageServiceAndroid() {
		super("MessageService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		rmMessageService = serverAccessManager.getRestMethods(MessageServiceRestMethods.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public Bundle handleIntent(final Intent intent) throws HttpException, SQLException {
		String action = intent.getAction();
		// The input extras double as the result bundle, so the returned Bundle still holds the
		// original arguments next to CB_DATA.
		Bundle resultData = intent.getExtras();
		// These are separate ifs, not else-if. Since the action strings all differ, at most one
		// branch runs, and an unknown action returns the extras without CB_DATA.
		if ("sendCloudMessage".equals(action)) {
			String title = resultData.getString("title");
			String message = resultData.getString("message");
			// Unchecked cast: the value must be the List that MessageServiceOperations stored as a
			// Serializable extra.
			List<String> destinationPhones = (List<String>) resultData.getSerializable("destinationPhones");
			SendMsgResponsePhonesVO result = rmMessageService.sendCloudMessage(title, message, destinationPhones);
			resultData.putSerializable("CB_DATA", result);
		}
		if ("sendCloudMessageWithId".equals(action)) {
			String title = resultData.getString("title");
			String message = resultData.getString("message");
			List<Long> userIds = (List<Long>) resultData.getSerializable("userIds");
			SendMsgResponseVO result = sendCloudMessageWithId(title, message, userIds);
			resultData.putSerializable("CB_DATA", result);
		}
		if ("sendAdminCloudMessage".equals(action)) {
			// getInt and getDouble give 0 when no value is stored, so a missing ageFrom, ageTo or
			// radius is sent as 0 rather than null.
			Integer ageFrom = resultData.getInt("ageFrom");
			Integer ageTo = resultData.getInt("ageTo");
			Gender gender = (Gender) resultData.getSerializable("gender");
			Double radius = resultData.getDouble("radius");
			// A missing or null cardTemplateId falls back to -1 through getLong's default.
			Long cardTemplateId = resultData.getLong("cardTemplateId", -1L);
			String message = resultData.getString("message");
			ResponseVO result = sendAdminCloudMessage(ageFrom, ageTo, gender, radius, cardTemplateId, message);
			resultData.putSerializable("CB_DATA", result);
		}
		if ("listAdminMessages".equals(action)) {
			// A missing fromTime reaches the server as -1; the same fallback applies in the next
			// three branches.
			Long fromTime = resultData.getLong("fromTime", -1L);
			resultData.putSerializable("CB_DATA", (Serializable) rmMessageService.listAdminMessages(fromTime));
		}
		if ("getAdminMessages".equals(action)) {
			Long fromTime = resultData.getLong("fromTime", -1L);
			resultData.putSerializable("CB_DATA", (Serializable) rmMessageService.getAdminMessages(fromTime));
		}
		if ("getUserMessages".equals(action)) {
			Long fromTime = resultData.getLong("fromTime", -1L);
			resultData.putSerializable("CB_DATA", (Serializable) rmMessageService.getUserMessages(fromTime));
		}
		if ("getUserMessagesWithDevice".equals(action)) {
			Long fromTime = resultData.getLong("fromTime", -1L);
			String deviceId = resultData.getString("deviceId");
			// The third argument, showDeleted, is passed as false here.
			resultData.putSerializable("CB_DATA", (Serializable) rmMessageService.getUserMessages(fromTime, deviceId, false));
		}
		// The permanent flag is passed as false.
		if ("deleteUserMesage".equals(action)) {
			Long messageId = resultData.getLong("messageId", -1L);
			ResponseVO result = rmMessageService.deleteUserMesage(messageId, false);
			resultData.putSerializable("CB_DATA", result);
		}
		if ("undeleteUserMesage".equals(action)) {
			Long messageId = resultData.getLong("messageId", -1L);
			ResponseVO result = rmMessageService.undeleteUserMesage(messageId);
			resultData.putSerializable("CB_DATA", result);
		}
		// The address list is read under the key adressList, the spelling MessageServiceOperations
		// writes.
		if ("sendAudioMessage".equals(action)) {
			Long audioFileId = resultData.getLong("audioFileId", -1L);
			List<CloudMessageAddress> addressList = (List<CloudMessageAddress>) resultData.getSerializable("adressList");
			JpaResponse<Long> sendAudioMessage = rmMessageService.sendAudioMessage(audioFileId, addressList);
			// Only a non-empty data list is passed on. A null response, null data or an empty list
			// all put null under CB_DATA; for example, a reply whose data is [] yields null.
			resultData.putSerializable("CB_DATA", (Serializable) (sendAudioMessage != null && sendAudioMessage.getData() != null && !sendAudioMessage.getData().isEmpty() ? sendAudioMessage.getData() : null));
		}
		if ("listMyMessages".equals(action)) {
            // Read from the intent directly; these are the same extras that resultData holds.
            FetchRequest request = (FetchRequest) intent.getSerializableExtra("request");
            JpaResponse<MessageVO> result = rmMessageService.listMyMessages(request);
            resultData.putSerializable("CB_DATA", result);
        }
		return resultData;
	}

	/**
	 * Protected hook for the sendCloudMessageWithId action. It only forwards to the proxy, so
	 * overriding it changes how that action is sent.
	 */
	protected SendMsgResponseVO sendCloudMessageWithId(final String title, final String message, final List<Long> userIds) throws SQLException {
		SendMsgResponseVO result = rmMessageService.sendCloudMessageWithId(title, message, userIds);
		return result;
	}

	/**
	 * Like sendCloudMessageWithId, a protected pass-through to the proxy that a subclass may
	 * override.
	 */
	protected ResponseVO sendAdminCloudMessage(final Integer ageFrom, final Integer ageTo, final Gender gender, final Double radius, final Long cardTemplateId, final String message) throws SQLException {
		ResponseVO result = rmMessageService.sendAdminCloudMessage(ageFrom, ageTo, gender, radius, cardTemplateId, message);
		return result;
	}

}
