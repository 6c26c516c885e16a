/*
 * Adds local login bookkeeping to two user calls. A password change the server accepts is saved
 * through LoginPrefs. Roles are fetched only for a logged-in user, and the first one is passed to
 * LoginPrefs.loginSuccess; otherwise an empty list is returned and no request is made.
 */
package hu.obratix.modules.rest.user;

import hu.obratix.android.prefs.LoginPrefs;
import hu.obratix.core.user.vo.UserRegResponseVO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class UserServiceAndroidImpl extends UserServiceAndroid {
    @Override
    protected UserRegResponseVO changePassword(String password) throws SQLException {
        UserRegResponseVO vo = super.changePassword(password);
        if (vo.isSuccess()) {
            LoginPrefs loginPrefs = new LoginPrefs();
            loginPrefs.setNewPassword(password, this);
        }
        return vo;
    }

    @Override
    protected List<String> getRoles() throws SQLException {
        LoginPrefs prefs = new LoginPrefs();
        List<String> roles = null;
        if (prefs.isUserLoggedIn(this)) {
            roles = super.getRoles();
            LoginPrefs loginPrefs = new LoginPrefs();
            // Update roles
            loginPrefs.loginSuccess(roles.get(0), this);
        }
        else {
            roles = new ArrayList<String>();
        }

        return roles;
    }
}
