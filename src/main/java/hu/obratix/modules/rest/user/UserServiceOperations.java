/*
 * Starts user calls from the client: each method builds an intent from an action name and a
 * callback, adds its arguments as extras, and starts UserServiceAndroidImpl, so that subclass's
 * overrides of changePassword and getRoles apply. Action names and extra keys must match those
 * read in UserServiceAndroid.handleIntent.
 */
package hu.obratix.modules.rest.user;

import android.content.Context;
import android.content.Intent;

import hu.obratix.android.service.AndroidOperations;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.core.user.vo.NickNameResponseVO;
import hu.obratix.core.user.vo.UserRegResponseVO;
import hu.obratix.core.user.vo.UserVo;
import hu.obratix.core.vo.FetchRequest;
import hu.obratix.core.vo.JpaResponse;
import hu.obratix.core.vo.OauthResponseVo;

import java.util.List;

public class UserServiceOperations extends AndroidOperations {

    public UserServiceOperations(Context context) {
        super(context, UserServiceAndroidImpl.class);
    }

    public void getUser(String email, DefaultCallback<UserVo> callback) {
        Intent intent = createIntent("getUser", callback);

        intent.putExtra("email", email);

        this.startService(intent);
    }

    public void changePassword(String password, DefaultCallback<UserRegResponseVO> callback) {
        Intent intent = createIntent("changePassword", callback);

        intent.putExtra("password", password);

        this.startService(intent);
    }

    /**
     * No extras are added; on the service side, roles are fetched only if LoginPrefs shows a
     * logged-in user, and otherwise the result is an empty list.
     */
    public void getRoles(DefaultCallback<List<String>> callback) {
        Intent intent = createIntent("getRoles", callback);

        this.startService(intent);
    }

    public void setNickName(String name, Boolean anonym, DefaultCallback<NickNameResponseVO> callback) {
        Intent intent = createIntent("setNickName", callback);

        intent.putExtra("nickname", name);
        // The key is the lowercase nickname that the service reads; if anonym is missing, the
        // service reads it as false.
        intent.putExtra("anonym", anonym);

        this.startService(intent);
    }

	public void getNickName(DefaultCallback<NickNameResponseVO> callback) {
		Intent intent = createIntent("getNickName", callback);

		this.startService(intent);
	}

	public void saveUser(UserVo vo, DefaultCallback<JpaResponse<UserVo>> callback) {
		Intent intent = createIntent("saveUser", callback);

		intent.putExtra("user", vo);

		this.startService(intent);
	}

	public void getMyConnections(FetchRequest request, DefaultCallback<JpaResponse<UserVo>> callback) {
		Intent intent = createIntent("getMyConnections", callback);

		intent.putExtra("request", request);

		this.startService(intent);
	}

	public void saveFacebookUser(String token, UserVo user, DefaultCallback<JpaResponse<OauthResponseVo>> callback) {
		Intent intent = createIntent("saveFacebookUser", callback);

		intent.putExtra("user", user);
		// The order of the putExtra calls does not matter, because the service reads each value by
		// its key.
		intent.putExtra("token", token);

		this.startService(intent);
	}
}
