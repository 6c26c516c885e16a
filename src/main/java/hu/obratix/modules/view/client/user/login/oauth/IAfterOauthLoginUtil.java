/*
 * Hook that ActivityToUserDeviceBindView calls with its context and the bind response.
 */
package hu.obratix.modules.view.client.user.login.oauth;

import android.content.Context;

import hu.obratix.core.user.vo.UserResponseVo;

public interface IAfterOauthLoginUtil {
    void doAfterLogin(Context context, UserResponseVo resp);
}
