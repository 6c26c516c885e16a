/*
 * Typed access to the signed-in user's e-mail, name and id in the default shared preferences; the
 * Facebook flag is read from LoginPrefs rather than stored here.
 */
package hu.obratix.android.prefs;

import android.content.Context;

import hu.obratix.android.sharedprefs.ClientData;
import hu.obratix.android.sharedprefs.SharedPrefProps;

/**
 * Adatok a bejelentkezett felhasználóról.
 */
public class UserPrefs extends ClientData<UserPrefs.UserData> {

    public enum UserData implements SharedPrefProps {
        EMAIL, USER_NAME, USER_ID;

        @Override
        public String propName() {
            // For example, USER_ID is stored as "user.USER_ID", which keeps these keys apart from
            // others in the same file.
            return "user." + name();
        }
    }

    public String getEmail(Context ctx) {
        return getString(ctx, UserData.EMAIL, null);
    }

    public void setEmail(Context ctx, String email) {
        setString(ctx, UserData.EMAIL, email);
    }

    public String getUserName(Context ctx) {
        return getString(ctx, UserData.USER_NAME, null);
    }

    public void setUserName(Context ctx, String userName) {
        setString(ctx, UserData.USER_NAME, userName);
    }

    public Long getUserId(Context ctx) {
        // Returns 0 when no id is stored.
        return getLong(ctx, UserData.USER_ID, 0L);
    }

    public boolean isFacebookUser(Context ctx) {
        return new LoginPrefs().isInFacebooMode(ctx);
    }
}
