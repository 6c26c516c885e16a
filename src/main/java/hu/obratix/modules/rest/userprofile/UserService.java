/*
 * Background service that performs user-profile actions. onCreate builds the UserRestMethods
 * proxy, and handleIntent matches the intent action against UserAction names and stores the server
 * reply in a new bundle under the key "response". Only EDIT_USER has a branch, and UserOperations
 * is the caller that sends it.
 */
package hu.obratix.modules.rest.userprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.inject.Inject;

import hu.obratix.android.http.HttpClientContext;
import hu.obratix.android.service.RestService;
import hu.obratix.android.service.interfaces.IAndroidService;
import hu.obratix.core.user.intf.IUser;
import hu.obratix.core.user.vo.UserVo;
import hu.obratix.core.vo.JpaResponse;

import org.codegist.crest.HttpException;

public class UserService extends RestService implements IAndroidService {
 
	@Inject protected Context context;
	@Inject private HttpClientContext httpClient;
	private UserRestMethods userRestMethods;
	/**
	 * Replaced with a fresh Bundle at the start of every handleIntent call, so no result carries
	 * over from a previous intent.
	 */
	private Bundle resultData;
	
	/**
	 * Constant names double as intent action strings through name().
	 */
	public enum UserAction {CHECK_CONTACTS, SEND_MESSAGE_WITH_ID, SEND_ADMIN_MESSAGE, GET_IDS, SAVE_IMAGE, EDIT_USER}
	/**
	 * Constant names serve as intent extra keys; EDIT_USER here is the key for the UserVo being
	 * saved.
	 */
	public enum UserParam {IMAGE, EDIT_USER, CHECK_USER_CONTACT, PHONES, MESSAGE, IDS, AGEFROM, AGETO, GENDER, 
		RADIUS, CTID, EMAIL, RESET_PASSWD_TOKEN }

	public UserService() {
        super("UserService");
    }
	
	@Override
	public void onCreate() {
		super.onCreate();
		this.userRestMethods = serverAccessManager.getRestMethods(UserRestMethods.class);
	}

    @Override
    public Bundle handleIntent(Intent intent) throws HttpException {
    	this.resultData = new Bundle();
        String action = intent.getAction();
        
        // Any action other than EDIT_USER skips this branch and returns an empty bundle.
        if (UserAction.EDIT_USER.name().equals(action)) {
        	// The extra must be a UserVo for the cast to succeed; a missing extra yields null,
        	// which is passed on to saveUser.
        	UserVo user = (UserVo) intent.getSerializableExtra(UserParam.EDIT_USER.name());
        	JpaResponse<IUser> resp = this.userRestMethods.saveUser(user);
        	this.resultData.putSerializable("response", resp);
        }
        
        
        return resultData;
    }

}
