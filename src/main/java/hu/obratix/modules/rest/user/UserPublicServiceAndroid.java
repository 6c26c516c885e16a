/*
 * Serves the /public user endpoints on the service side: handleIntent picks a branch by the
 * intent's action, reads that branch's inputs from the extras, calls the REST proxy, and puts the
 * reply under CB_DATA in those same extras, which it returns. Registration, Facebook login and
 * both device bindings go through small helper methods, and UserPublicServiceAndroidImpl overrides
 * the protected registration helper. The proxy field is filled in onCreate, and every action uses
 * it.
 */
package hu.obratix.modules.rest.user;

import android.content.Intent;
import android.os.Bundle;

import hu.obratix.android.service.RestService;
import hu.obratix.android.service.interfaces.IAndroidService;
import hu.obratix.core.enumeration.DeviceOS;
import hu.obratix.core.user.vo.FacebookRegResponseVO;
import hu.obratix.core.user.vo.ResetPasswordResponseVO;
import hu.obratix.core.user.vo.UserRegResponseVO;
import hu.obratix.core.user.vo.UserResponseVo;
import hu.obratix.core.user.vo.UserVo;
import hu.obratix.core.vo.ResponseVO;

import java.sql.SQLException;

import org.codegist.crest.HttpException;

public class UserPublicServiceAndroid extends RestService implements IAndroidService {

    /**
     * REST proxy for the /public endpoints; it is null until onCreate runs.
     */
    protected UserPublicServiceRestMethods rmUserPublicService;

    public UserPublicServiceAndroid() {
        super("UserPublicService");
    }

    @Override
    public void onCreate() {
    	super.onCreate();
	    // Unlike the traffic-info and user services, this call passes an extra true argument to
	    // getRestMethods.
	    rmUserPublicService = serverAccessManager.getRestMethods(UserPublicServiceRestMethods.class, true);
    }

    @Override
    public Bundle handleIntent(Intent intent) throws HttpException, SQLException {
        String action = intent.getAction();
        // Results are added to the intent's own extras, so the inputs, such as access_token or
        // email, stay in the returned bundle next to CB_DATA.
        Bundle resultData = intent.getExtras();

        // The checks are separate ifs, but the action names all differ, so at most one branch
        // runs; an unknown action returns the extras without CB_DATA.
        if ("facebookAuth".equals(action)) {
            String access_token = resultData.getString("access_token");
            FacebookRegResponseVO result = facebookAuth(access_token);
            resultData.putSerializable("CB_DATA", result);
            // Only the facebookAuth branch sets MORE_PARALELL_PROCESS in this handler.
            resultData.putBoolean(RestService.RestAttrib.MORE_PARALELL_PROCESS.name(), true);
        }

        if ("facebookAuthWithDevice".equals(action)) {
            String deviceId = resultData.getString("deviceId");
            DeviceOS deviceOs = (DeviceOS) resultData.getSerializable("deviceOs");
            String access_token = resultData.getString("access_token");

            // Calls the proxy directly, with no protected helper that a subclass could override.
            FacebookRegResponseVO result = rmUserPublicService.facebookAuthWithDevice(deviceId, deviceOs, access_token);
            resultData.putSerializable("CB_DATA", result);
        }


        if ("registrationWithDevice".equals(action)) {
            String deviceId = resultData.getString("deviceId");
            DeviceOS deviceOs = (DeviceOS) resultData.getSerializable("deviceOs");
            UserVo body = (UserVo) resultData.getSerializable("body");

            // Goes through the protected helper, so the overriding version in
            // UserPublicServiceAndroidImpl runs.
            UserRegResponseVO result = registrationWithDevice(deviceId, deviceOs, body);
            resultData.putSerializable("CB_DATA", result);
        }
        if ("bindDeviceToUserFromClient".equals(action)) {
            String deviceId = resultData.getString("deviceId");
            UserVo user = (UserVo) resultData.getSerializable("user");

            ResponseVO result = bindDeviceToUserFromClient(deviceId, user);
            resultData.putSerializable("CB_DATA", result);
        }
        if ("bindDeviceToCurrentUser".equals(action)) {
            String deviceId = resultData.getString("deviceId");
            UserResponseVo result = bindDeviceToCurrentUser(deviceId);
            resultData.putSerializable("CB_DATA", result);
        }
        if ("passwordRecovery".equals(action)) {
            String email = resultData.getString("email");
            // passwordRecovery and resetPassword call the proxy inline; both map to GET requests
            // in UserPublicServiceRestMethods.
            ResponseVO result = rmUserPublicService.passwordRecovery(email);
            resultData.putSerializable("CB_DATA", result);
        }

        if ("resetPassword".equals(action)) {
            String passwordResetToken = resultData.getString("passwordResetToken");
            ResetPasswordResponseVO result = rmUserPublicService.resetPassword(passwordResetToken);
            resultData.putSerializable("CB_DATA", result);
        }
        return resultData;
    }

    /**
     * Binds the device to the given user.
     * @param deviceId device id to bind
     * @param user user's data to bind the device
     */
    private ResponseVO bindDeviceToUserFromClient(String deviceId, UserVo user) {
    	// The proxy method called here is marked deprecated in UserPublicServiceRestMethods.
    	ResponseVO result = rmUserPublicService.bindDeviceToUserFromClient(deviceId, user);
        return result;
    }

    /**
     * Private, so subclasses cannot change it; it prints to standard output before and after the
     * remote call.
     */
    private UserResponseVo bindDeviceToCurrentUser(String deviceId) {
        System.out.println("Bind device to current user");
        UserResponseVo result = rmUserPublicService.bindDeviceToCurrentUser(deviceId);
        System.out.println("Bind device to current user returned");
        return result;
    }

    protected FacebookRegResponseVO facebookAuth(String access_token) throws SQLException {
        FacebookRegResponseVO result = rmUserPublicService.facebookAuth(access_token);
        return result;
    }

    /**
     * Protected hook that UserPublicServiceAndroidImpl overrides to clear the image and store
     * credentials on success.
     */
    protected UserRegResponseVO registrationWithDevice(String deviceId, DeviceOS deviceOs, UserVo body) throws SQLException {
        UserRegResponseVO result = rmUserPublicService.registrationWithDevice(deviceId, deviceOs, body);
        return result;
    }
}
