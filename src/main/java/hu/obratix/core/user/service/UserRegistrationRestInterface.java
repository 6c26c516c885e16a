/*
 * Registration REST contract with the same operations as the public user interface, but the
 * Facebook calls are named facebookGetMe, resetPassword returns a ResetPasswordResponseVO and
 * binding to the current user returns a plain ResponseVO. Facebook lookups take an access token,
 * optionally with device OS and id.
 */
package hu.obratix.core.user.service;

import hu.obratix.core.enumeration.DeviceOS;
import hu.obratix.core.user.vo.FacebookRegResponseVO;
import hu.obratix.core.user.vo.ResetPasswordResponseVO;
import hu.obratix.core.user.vo.UserRegResponseVO;
import hu.obratix.core.user.vo.UserVo;
import hu.obratix.core.vo.ResponseVO;

public interface UserRegistrationRestInterface {

	// Registration
	public UserRegResponseVO registration(UserVo userVo);

	public UserRegResponseVO registrationWithDevice(String deviceId, DeviceOS deviceOS,
			UserVo userVo);

	public FacebookRegResponseVO facebookGetMe(String acc_token);

	public FacebookRegResponseVO facebookGetMeWithDevice(String acc_token, DeviceOS deviceOS,
			String deviceId);

	public ResetPasswordResponseVO resetPassword(String userName);

	public ResponseVO passwordRecovery(String userName);

	public ResponseVO bindDeviceToUserFromClient(String deviceId, UserVo userVo);

	public ResponseVO bindDeviceToCurrentUser(String deviceId);
}
