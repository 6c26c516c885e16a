/*
 * Client-side entry point for feedback calls. Each public method builds an intent whose action
 * names the operation, attaches the caller's callback and parameters as extras, and starts the
 * background service, returning at once without a result. The action strings and extra keys must
 * match the ones read in UserFeedbackServiceAndroid.handleIntent.
 */
package hu.obratix.modules.rest.userfeedback;

import android.content.Context;
import android.content.Intent;

import hu.obratix.android.service.AndroidOperations;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.userfeedback.vo.AddUserFeedbackResponseVO;
import hu.obratix.userfeedback.vo.UserFeedbackAddVO;
import hu.obratix.userfeedback.vo.UserFeedbackVO;

import java.util.List;

/**
 * Műveletek a szoráson keresztül
 */
public class UserFeedbackServiceOperations extends AndroidOperations {

	/**
	 * Passes the feedback service interface type to the base class along with the context.
	 */
	public UserFeedbackServiceOperations(Context context) {
		super(context, IUserFeedbackServiceAndroid.class);
	}

	public void listAllFeedbacks(String category,
			DefaultCallback<List<UserFeedbackVO>> callback) {
		Intent intent = this.createIntent("listAllFeedbacks", callback);
		// "category" is the key the service reads back with getString.
		intent.putExtra("category", category);
		this.startService(intent);
	}

	public void listMyFeedbacks(String category, String deviceId,
			DefaultCallback<List<UserFeedbackVO>> callback) {
		Intent intent = this.createIntent("listMyFeedbacks", callback);
		intent.putExtra("category", category);
		intent.putExtra("deviceId", deviceId);
		this.startService(intent);
	}

	public void addFeedback(UserFeedbackAddVO newFeedback,
			DefaultCallback<AddUserFeedbackResponseVO> callback) {
		Intent intent = this.createIntent("addFeedback", callback);
		// Stored under "newFeedback", the key the service reads and casts back to
		// UserFeedbackAddVO.
		intent.putExtra("newFeedback", newFeedback);
		this.startService(intent);
	}
}
