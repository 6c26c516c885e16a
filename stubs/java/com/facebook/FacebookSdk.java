/* Stand-in for the Facebook SDK (FacebookSdk): not the real library; nothing is initialised. */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
