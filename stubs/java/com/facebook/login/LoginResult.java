/* Stand-in for the Facebook SDK (LoginResult): not the real library; no login succeeds, so none is built. */
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    public AccessToken getAccessToken() {
        return null;
    }
}
