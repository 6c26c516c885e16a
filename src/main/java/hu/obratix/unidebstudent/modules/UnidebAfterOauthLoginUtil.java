/*
 * After an OAuth login, copies the current user's display name and Neptun identifier from the
 * response's additional attributes into the login preferences, where getUserName and getNeptunCode
 * later read them.
 */
package hu.obratix.unidebstudent.modules;

import android.content.Context;

import com.google.inject.Singleton;

import hu.obratix.core.user.vo.UserResponseVo;
import hu.obratix.modules.view.client.user.login.oauth.IAfterOauthLoginUtil;

import java.util.HashMap;

@Singleton
public class UnidebAfterOauthLoginUtil implements IAfterOauthLoginUtil {

    @Override
    public void doAfterLogin(final Context context, final UserResponseVo resp) {
        final UnidebLoginPrefs prefs = new UnidebLoginPrefs();
        final HashMap<String, Object> additionalAttributes = resp.getCurrentUser().getAdditionalAttributes();
        prefs.setUserName(context, (String) additionalAttributes.get("displayName"));
        prefs.setNeptunCode(context, (String) additionalAttributes.get("neptunIdentifier"));
    }
}
