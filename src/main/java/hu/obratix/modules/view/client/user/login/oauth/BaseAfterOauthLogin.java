/*
 * Singleton IAfterOauthLoginUtil whose doAfterLogin copies the current user's email and nickname
 * from the response into UserPrefs. resp.getCurrentUser() must not be null.
 */
package hu.obratix.modules.view.client.user.login.oauth;

import android.content.Context;

import com.google.inject.Singleton;

import hu.obratix.android.prefs.UserPrefs;
import hu.obratix.core.user.vo.UserResponseVo;

@Singleton
public class BaseAfterOauthLogin implements IAfterOauthLoginUtil {
    @Override
    public void doAfterLogin(Context context, UserResponseVo resp) {
        UserPrefs prefs = new UserPrefs();
        prefs.setEmail(context, resp.getCurrentUser().getEmail());
        prefs.setUserName(context, resp.getCurrentUser().getNickName());
    }
}
