/* Stand-in for the Facebook SDK (AccessToken): not the real library; nobody is ever signed in. */
package com.facebook;

public final class AccessToken {
    public static AccessToken getCurrentAccessToken() {
        return null;
    }
}
