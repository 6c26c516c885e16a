/*
 * Extends the public user service so that registration clears the user's image before sending and,
 * when the server reports success, saves the registered email and password through LoginPrefs.
 * UserPublicServiceOperations starts this class, so this override is what runs.
 */
package hu.obratix.modules.rest.user;

import hu.obratix.android.prefs.LoginPrefs;
import hu.obratix.core.enumeration.DeviceOS;
import hu.obratix.core.user.vo.UserRegResponseVO;
import hu.obratix.core.user.vo.UserVo;

import java.sql.SQLException;

public class UserPublicServiceAndroidImpl extends UserPublicServiceAndroid {
    @Override
    protected UserRegResponseVO registrationWithDevice(String deviceId, DeviceOS deviceOs, UserVo body) throws SQLException {
        body.setImage(null);

        UserRegResponseVO responsVO = super.registrationWithDevice(deviceId, deviceOs, body);
        if (responsVO.isSuccess()) {
            LoginPrefs loginPrefs = new LoginPrefs();
            loginPrefs.storeManualCredentials(body.getEmail(), body.getPassword(), true, true, this);
        }
        return responsVO;
    }
}
