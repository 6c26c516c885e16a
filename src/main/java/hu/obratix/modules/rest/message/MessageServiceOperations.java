/*
 * Caller-side API for messaging. Each public method builds an Intent through createIntent with an
 * action name and the caller's callback, puts its arguments into the extras under fixed keys, and
 * starts MessageServiceAndroid. The work and the reply happen in that service, which picks a
 * branch by action and reads the same keys back. The action and key strings here and in
 * MessageServiceAndroid.handleIntent must be kept identical.
 */
package hu.obratix.modules.rest.message;

import android.content.Context;
import android.content.Intent;

import hu.obratix.android.service.AndroidOperations;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.core.enumeration.DeviceOS;
import hu.obratix.core.enumeration.Gender;
import hu.obratix.core.vo.FetchRequest;
import hu.obratix.core.vo.JpaResponse;
import hu.obratix.core.vo.ResponseVO;
import hu.obratix.message.vo.CloudMessageAddress;
import hu.obratix.message.vo.MessageListItem;
import hu.obratix.message.vo.MessageVO;
import hu.obratix.message.vo.SendMsgResponsePhonesVO;
import hu.obratix.message.vo.SendMsgResponseVO;

import java.io.Serializable;
import java.util.List;

public class MessageServiceOperations extends AndroidOperations {

    public MessageServiceOperations(final Context context) {
        // Binds these operations to MessageServiceAndroid as the service the intents start.
        super(context, MessageServiceAndroid.class);
    }

    public void sendCloudMessage(final String title,
                                 final String message,
                                 final List<String> destinationPhones,
                                 final DefaultCallback<SendMsgResponsePhonesVO> callback) {
        // The action string selects the branch in MessageServiceAndroid.handleIntent. The
        // callback's type matches what that branch stores under CB_DATA.
        Intent intent = createIntent("sendCloudMessage", callback);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        // The cast selects putExtra's Serializable overload. The list instance must really
        // implement Serializable, or a ClassCastException is thrown here.
        intent.putExtra("destinationPhones", (Serializable) destinationPhones);
        startService(intent);
    }

	public void sendCloudMessageWithId(final String title, final String message, final List<Long> userIds, final DefaultCallback<SendMsgResponseVO> callback) {
		Intent intent = createIntent("sendCloudMessageWithId", callback);
		intent.putExtra("title", title);
		intent.putExtra("message", message);
		// Same Serializable cast as destinationPhones; the service reads it back as List<Long>
		// under userIds.
		intent.putExtra("userIds", (Serializable) userIds);
		startService(intent);
	}

	public void sendAdminCloudMessage(final Integer ageFrom, final Integer ageTo, final Gender gender, final Double radius, final Long cardTemplateId, final String message, final DefaultCallback<ResponseVO> callback) {
		Intent intent = createIntent("sendAdminCloudMessage", callback);
		// Boxed Integer, Double and Long values bind to putExtra's Serializable overload, because
		// overload resolution prefers that to unboxing. A null value is therefore stored without
		// throwing, and the service reads these back with getInt, getDouble and getLong.
		intent.putExtra("ageFrom", ageFrom);
		intent.putExtra("ageTo", ageTo);
		intent.putExtra("gender", gender);
		intent.putExtra("radius", radius);
		// A null cardTemplateId is stored as a null value, which the service turns into -1 through
		// getLong's default.
		intent.putExtra("cardTemplateId", cardTemplateId);
		intent.putExtra("message", message);
		startService(intent);
	}

	/**
	 * listAdminMessages and getAdminMessages use separate action names and expect different item
	 * types: List<MessageVO> versus List<MessageListItem>.
	 */
	public void listAdminMessages(final Long fromTime, final DefaultCallback<List<MessageVO>> callback) {
		Intent intent = createIntent("listAdminMessages", callback);
		intent.putExtra("fromTime", fromTime);
		startService(intent);
	}

	public void getAdminMessages(final Long fromTime, final DefaultCallback<List<MessageListItem>> callback) {
		Intent intent = createIntent("getAdminMessages", callback);
		intent.putExtra("fromTime", fromTime);
		startService(intent);
	}

	public void getUserMessages(final Long fromTime, final DefaultCallback<List<MessageListItem>> callback) {
		Intent intent = createIntent("getUserMessages", callback);
		intent.putExtra("fromTime", fromTime);
		startService(intent);
	}

	/**
	 * deviceId travels with fromTime; the service adds showDeleted as false.
	 */
	public void getUserMessagesWithDevice(final Long fromTime, final String deviceId, final DefaultCallback<List<MessageListItem>> callback) {
		Intent intent = createIntent("getUserMessagesWithDevice", callback);
		intent.putExtra("fromTime", fromTime);
		intent.putExtra("deviceId", deviceId);
		startService(intent);
	}

	/**
	 * The action name and key keep the spelling deleteUserMesage used by the service and in the
	 * REST path.
	 */
	public void deleteUserMesage(final Long messageId, final DefaultCallback<ResponseVO> callback) {
		Intent intent = createIntent("deleteUserMesage", callback);
		intent.putExtra("messageId", messageId);
		startService(intent);
	}
	/**
	 * Mirrors deleteUserMesage under its own action; the service reads the same messageId key.
	 */
	public void undeleteUserMesage(final Long messageId, final DefaultCallback<ResponseVO> callback) {
		Intent intent = createIntent("undeleteUserMesage", callback);
		intent.putExtra("messageId", messageId);
		startService(intent);
	}

	/**
	 * The DeviceOS enum is stored through the Serializable overload, like Gender above.
	 */
	public void sendSimpleMessage(final String msgSubject, final String msgBody, final Long toUserId, final String toDeviceId, final DeviceOS deviceOS, final DefaultCallback<ResponseVO> callback) {
		Intent intent = createIntent("sendSimpleMessage", callback);
		intent.putExtra("msgSubject", msgSubject);
		intent.putExtra("msgBody", msgBody);
		intent.putExtra("toUserId", toUserId);
		intent.putExtra("toDeviceId", toDeviceId);
		intent.putExtra("deviceOS", deviceOS);
		startService(intent);
	}

	/**
	 * Adds no extras of its own; the intent carries only the action and the callback.
	 */
	public void testMessage(final DefaultCallback<List<Long>> callback) {
		Intent intent = createIntent("testMessage", callback);
		startService(intent);
	}

	/**
	 * Seven values travel under their own keys. parentId and id are boxed Longs, so null values
	 * are stored without unboxing.
	 */
	public void sendNotification(final String subject, final String body, final String controlType, final String category, final String url, final Long parentId, final Long id, final DefaultCallback<ResponseVO> callback) {
		Intent intent = createIntent("sendNotification", callback);
		intent.putExtra("subject", subject);
		intent.putExtra("body", body);
		intent.putExtra("controlType", controlType);
		intent.putExtra("category", category);
		intent.putExtra("url", url);
		intent.putExtra("parentId", parentId);
		intent.putExtra("id", id);
		startService(intent);
	}

    public void sendAudioMessage(final Long audioFileId, final List<CloudMessageAddress> adressList, final DefaultCallback<List<Long>> callback) {
        Intent intent = createIntent("sendAudioMessage", callback);
        intent.putExtra("audioFileId", audioFileId);
        // The key is spelled adressList, which the service reads back as written. The list must
        // implement Serializable for the cast to succeed.
        intent.putExtra("adressList", (Serializable) adressList);
        startService(intent);
    }

	public void listMyMessages(final FetchRequest request, final DefaultCallback<JpaResponse<MessageVO>> callback) {
        Intent intent = createIntent("listMyMessages", callback);
        // The service reads this back with getSerializableExtra and casts it to FetchRequest.
        intent.putExtra("request", request);
        startService(intent);
    }

}
