/*
 * Starts public user calls from the client: each method builds an intent with createIntent from an
 * action name and a callback, adds its arguments as extras under fixed keys, and starts
 * UserPublicServiceAndroidImpl, so registration goes through that subclass's override. Action
 * names and extra keys must match what UserPublicServiceAndroid.handleIntent reads; otherwise no
 * branch matches or the service reads null inputs.
 */
package hu.obratix.modules.rest.user;

import android.content.Context;
import android.content.Intent;

import hu.obratix.android.service.AndroidOperations;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.core.enumeration.DeviceOS;
import hu.obratix.core.user.vo.FacebookRegResponseVO;
import hu.obratix.core.user.vo.ResetPasswordResponseVO;
import hu.obratix.core.user.vo.UserRegResponseVO;
import hu.obratix.core.user.vo.UserResponseVo;
import hu.obratix.core.user.vo.UserVo;
import hu.obratix.core.vo.ResponseVO;

public class UserPublicServiceOperations extends AndroidOperations {

    public UserPublicServiceOperations(Context context) {
        super(context, UserPublicServiceAndroidImpl.class);
    }

    public void facebookAuth(String access_token, DefaultCallback<FacebookRegResponseVO> callback) {
        Intent intent = createIntent("facebookAuth", callback);

        intent.putExtra("access_token", access_token);

        this.startService(intent);
    }

    public void facebookAuthWithDevice(String deviceId, DeviceOS deviceOs, String access_token, DefaultCallback<FacebookRegResponseVO> callback) {
        Intent intent = createIntent("facebookAuthWithDevice", callback);

        intent.putExtra("deviceId", deviceId);
        // The device OS is put as an extra and cast back to DeviceOS in the service.
        intent.putExtra("deviceOs", deviceOs);
        intent.putExtra("access_token", access_token);

        this.startService(intent);
    }

    public void registrationWithDevice(String deviceId, DeviceOS deviceOs, UserVo body,  DefaultCallback<UserRegResponseVO> callback) {
        Intent intent = createIntent("registrationWithDevice", callback);

        intent.putExtra("deviceId", deviceId);
        intent.putExtra("deviceOs", deviceOs);
        // UserPublicServiceAndroidImpl clears this object's image before the request is sent.
        intent.putExtra("body", body);

        this.startService(intent);
    }

    public void bindDeviceToUserFromClient(String deviceId, UserVo user, DefaultCallback<ResponseVO> callback) {
        Intent intent = createIntent("bindDeviceToUserFromClient", callback);

        intent.putExtra("deviceId", deviceId);
        // The key here is user, not body as in registrationWithDevice, and the service reads it
        // under that same key.
        intent.putExtra("user", user);

        this.startService(intent);
    }

    public void bindDeviceToCurrentUser(String deviceId, DefaultCallback<UserResponseVo> callback) {
        Intent intent = createIntent("bindDeviceToCurrentUser", callback);

        intent.putExtra("deviceId", deviceId);

        this.startService(intent);
    }

    public void passwordRecovery(String email, DefaultCallback<ResponseVO> callback) {
        Intent intent = createIntent("passwordRecovery", callback);

        intent.putExtra("email", email);

        this.startService(intent);
    }

	public void resetPassword(String passwordResetToken, DefaultCallback<ResetPasswordResponseVO> callback) {
		Intent intent = createIntent("resetPassword", callback);

		// The service reads the token back under the same key and sends it as a query parameter of
		// a GET request.
		intent.putExtra("passwordResetToken", passwordResetToken);

		this.startService(intent);
	}
}
