/*
 * Runs feedback requests inside the background service. handleIntent dispatches on the intent's
 * action string, calls the matching REST method through the proxy created in onCreate, and stores
 * the result under CB_DATA. The action names and extra keys it reads are the ones written by
 * UserFeedbackServiceOperations, so the two classes must be changed together. Each protected
 * helper is a thin pass-through to UserFeedbackServiceRestMethods.
 */
package hu.obratix.modules.rest.userfeedback;

import android.content.Intent;
import android.os.Bundle;

import hu.obratix.android.service.RestService;
import hu.obratix.userfeedback.vo.AddUserFeedbackResponseVO;
import hu.obratix.userfeedback.vo.UserFeedbackAddVO;
import hu.obratix.userfeedback.vo.UserFeedbackVO;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.List;

import org.codegist.crest.HttpException;

public class UserFeedbackServiceAndroid extends RestService implements
		IUserFeedbackServiceAndroid {

	/**
	 * REST proxy that stays null until onCreate runs, so handleIntent and the helpers depend on
	 * the service lifecycle having created it first.
	 */
	protected UserFeedbackServiceRestMethods rmUserFeedbackService;

	public UserFeedbackServiceAndroid() {
		super("UserFeedbackService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Fetches the proxy from the inherited serverAccessManager only after the base onCreate
		// has run.
		this.rmUserFeedbackService = this.serverAccessManager
				.getRestMethods(UserFeedbackServiceRestMethods.class);
	}

	@Override
	public Bundle handleIntent(Intent intent) throws HttpException, SQLException {

		String action = intent.getAction();
		// The incoming extras are reused as the result bundle, so the caller gets back its own
		// parameters plus CB_DATA; an unmatched action returns the extras unchanged.
		Bundle resultData = intent.getExtras();

		// These are separate ifs rather than else-ifs, but each compares against a different
		// literal, so at most one branch runs per intent.
		if ("listAllFeedbacks".equals(action)) {
			String category = resultData.getString("category");
			List<UserFeedbackVO> result = this.listAllFeedbacks(category);
			resultData.putSerializable("CB_DATA",
					(Serializable) result);
		}

		if ("listMyFeedbacks".equals(action)) {
			String category = resultData.getString("category");
			String deviceId = resultData.getString("deviceId");
			List<UserFeedbackVO> result = this.listMyFeedbacks(category, deviceId);
			resultData.putSerializable("CB_DATA",
					(Serializable) result);
		}

		if ("addFeedback".equals(action)) {
			// The new feedback arrives as a Serializable extra and must be a UserFeedbackAddVO, or
			// the cast throws ClassCastException.
			UserFeedbackAddVO newFeedback = (UserFeedbackAddVO) resultData
					.getSerializable("newFeedback");
			AddUserFeedbackResponseVO result = this
					.addFeedback(newFeedback);
			resultData.putSerializable("CB_DATA", result);
		}

		return resultData;
	}

	/**
	 * Delegates straight to the proxy with no caching or transformation of the result.
	 */
	protected List<UserFeedbackVO> listAllFeedbacks(String category)
			throws SQLException {

		List<UserFeedbackVO> result = this.rmUserFeedbackService
				.listAllFeedbacks(category);
		return result;
	}

	protected List<UserFeedbackVO> listMyFeedbacks(String category, String deviceId)
			throws SQLException {

		List<UserFeedbackVO> result = this.rmUserFeedbackService
				.listMyFeedbacks(category, deviceId);
		return result;
	}

	protected AddUserFeedbackResponseVO addFeedback(UserFeedbackAddVO newFeedback)
			throws SQLException {

		AddUserFeedbackResponseVO result = this.rmUserFeedbackService
				.addFeedback(newFeedback);
		return result;
	}
}
