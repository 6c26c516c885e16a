/*
 * Public REST contract for sign-up and account recovery: plain or device-bound registration,
 * Facebook login by access token with or without OS and device id, binding a device id to the
 * current user or to a given UserVo, and password recovery or reset by user name.
 */
package hu.obratix.core.user.service;

import hu.obratix.core.enumeration.DeviceOS;
import hu.obratix.core.user.vo.FacebookRegResponseVO;
import hu.obratix.core.user.vo.UserRegResponseVO;
import hu.obratix.core.user.vo.UserResponseVo;
import hu.obratix.core.user.vo.UserVo;
import hu.obratix.core.vo.ResponseVO;

public interface UserPublicServiceRestInterface {
	// Registration
	public UserRegResponseVO registration(UserVo userVo);

	// Facebook
	public FacebookRegResponseVO facebookAuth(String acc_token);

	public FacebookRegResponseVO facebookAuthWithDevice(String acc_token, DeviceOS deviceOS,
			String deviceId);

	public UserResponseVo bindDeviceToCurrentUser(String deviceId);

	public ResponseVO bindDeviceToUserFromClient(String deviceId, UserVo userVo);

	public UserRegResponseVO registrationWithDevice(String deviceId, DeviceOS deviceOS,
			UserVo userVo);

	public ResponseVO passwordRecovery(String userName);
	
	public ResponseVO resetPassword(String userName);

}
