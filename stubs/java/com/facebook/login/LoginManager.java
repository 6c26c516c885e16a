/* Stand-in for the Facebook SDK (LoginManager): not the real library. It never signs anyone in: every login
 * attempt reports a cancel to the registered callback. */
package com.facebook.login;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * Stand-in only: the login the LoginButton starts; it ends as cancelled.
     */
    public void logIn() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    public void logOut() {
    }
}
