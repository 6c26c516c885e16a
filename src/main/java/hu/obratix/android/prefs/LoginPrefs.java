/*
 * Login state in the default shared preferences, keyed by LoginData. Manual, Facebook, guest and
 * auto logins each write ACTUAL_USER and ACTUAL_PASS. HttpClientContext.setCredentials reads
 * these, so a change here reaches the HTTP client only once that method runs.
 */
package hu.obratix.android.prefs;

import android.content.Context;

import hu.obratix.ObratixConstants;
import hu.obratix.android.sharedprefs.ClientData;

/**
 * Login state. ACTUAL_USER and ACTUAL_PASS are the credentials the HTTP client uses; the LAST_*
 * values are the remembered manual and Facebook logins. A stored OAuth token means OAuth login.
 */
public class LoginPrefs extends ClientData<LoginData> {

    public boolean isUserLoggedIn(Context ctx) {
        // With an OAuth token, the user counts as logged in whatever ACTUAL_USER holds.
        if (appUseOAuthAuthentication(ctx)) {
            return true;
        }
        String user = getActualUserEmail(ctx);
        // After doGuestLogin this is false, since ACTUAL_USER holds the guest e-mail.
        return user != null && !user.equals(getGuestEmail(ctx));
    }

    public String getActualUserEmail(Context ctx) {
        return getString(ctx, LoginData.ACTUAL_USER, null);
    }

    public String getActualPassword(Context ctx) {
        return getString(ctx, LoginData.ACTUAL_PASS, null);
    }

    public String getGuestEmail(Context ctx) {
        return ObratixConstants.GUEST_USER_EMAIL;
    }

    /**
     * Kijelentkezés: az aktuális és az OAuth hitelesítés törlése.
     */
    public void resetUserPrefs(Context ctx) {
        // remove exists only on the raw editor, hence propName() here. The LAST_* logins stay
        // stored, but with REMEMBER_USER false, autoLogin falls back to the guest login.
        editInternal(ctx).remove(LoginData.ACTUAL_USER.propName()).remove(LoginData.ACTUAL_PASS.propName())
                .remove(LoginData.LAST_USER_ROLE.propName()).remove(LoginData.OAUTH_TOKEN.propName())
                .remove(LoginData.OAUTH_TOKEN_SECRET.propName()).putBoolean(LoginData.FACEBOOK.propName(), false)
                .putBoolean(LoginData.REMEMBER_USER.propName(), false)
                .putBoolean(LoginData.STORED_CREDENTIALS_VALIDATED.propName(), false).commit();
    }

    public void storeManualCredentials(String email, String pass, boolean remember, boolean validated, Context ctx) {
        // LAST_USER_PASS holds an empty string unless remember is set, while ACTUAL_PASS keeps the
        // password for the current session.
        edit(ctx).putString(LoginData.LAST_MANUAL_USER_LOGIN, email).putString(LoginData.LAST_USER_PASS, remember ? pass : "")
                .putString(LoginData.ACTUAL_USER, email).putString(LoginData.ACTUAL_PASS, pass)
                .putBoolean(LoginData.REMEMBER_USER, remember).putBoolean(LoginData.STORED_CREDENTIALS_VALIDATED, validated)
                .putBoolean(LoginData.FACEBOOK, false).commit();
    }

    public void storeFacebookCredentials(String token, long expires, String email, boolean remember, boolean validated,
            Context ctx) {
        // The Facebook token doubles as ACTUAL_PASS, so the HTTP client sends it as the password.
        edit(ctx).putString(LoginData.LAST_FB_USER_LOGIN, email).putString(LoginData.LAST_FB_ACCES_TOKEN, token)
                .putLong(LoginData.LAST_FB_ACCES_TOKEN_EXPIRES, expires).putString(LoginData.ACTUAL_USER, email)
                .putString(LoginData.ACTUAL_PASS, token).putBoolean(LoginData.REMEMBER_USER, remember)
                .putBoolean(LoginData.STORED_CREDENTIALS_VALIDATED, validated).putBoolean(LoginData.FACEBOOK, true).commit();
    }

    /**
     * A megjegyzett felhasználóval lép be, ha van ilyen; különben vendégként.
     */
    public void autoLogin(Context ctx) {
        // REMEMBER_USER defaults to false, so with nothing stored the guest login is used.
        if (!isRememberUser(ctx, false)) {
            doGuestLogin(ctx);
        } else if (isInFacebooMode(ctx)) {
            // If a LAST_* value is missing, null is written, which SharedPreferences treats as
            // removing the key.
            edit(ctx).putString(LoginData.ACTUAL_USER, getString(ctx, LoginData.LAST_FB_USER_LOGIN, null))
                    .putString(LoginData.ACTUAL_PASS, getString(ctx, LoginData.LAST_FB_ACCES_TOKEN, null)).commit();
        } else {
            edit(ctx).putString(LoginData.ACTUAL_USER, getString(ctx, LoginData.LAST_MANUAL_USER_LOGIN, null))
                    .putString(LoginData.ACTUAL_PASS, getString(ctx, LoginData.LAST_USER_PASS, null)).commit();
        }
    }

    public void doGuestLogin(Context ctx) {
        // REMEMBER_USER and the LAST_* logins are left alone.
        edit(ctx).putString(LoginData.ACTUAL_USER, ObratixConstants.GUEST_USER_EMAIL)
                .putString(LoginData.ACTUAL_PASS, ObratixConstants.GUEST_USER_PASSWD).putBoolean(LoginData.FACEBOOK, false)
                .putBoolean(LoginData.STORED_CREDENTIALS_VALIDATED, false).commit();
    }

    public boolean isRememberUser(Context ctx, boolean def) {
        return getBoolean(ctx, LoginData.REMEMBER_USER, def);
    }

    public boolean checkClearTextPassword(Context ctx, String pass) {
        // False for null; in Facebook mode the stored value is the access token.
        return pass != null && pass.equals(getActualPassword(ctx));
    }

    public boolean appUseOAuthAuthentication(Context ctx) {
        return getOAuthToken(ctx) != null;
    }

    public void clearInvalidCredentials(Context ctx) {
        // Keeps the login names and REMEMBER_USER and drops only the passwords.
        editInternal(ctx).remove(LoginData.ACTUAL_USER.propName()).remove(LoginData.ACTUAL_PASS.propName())
                .remove(LoginData.LAST_USER_PASS.propName())
                .putBoolean(LoginData.STORED_CREDENTIALS_VALIDATED.propName(), false).commit();
    }

    public void forgetUserCredentials(Context ctx) {
        // Runs as two separate commits.
        clearInvalidCredentials(ctx);
        editInternal(ctx).remove(LoginData.LAST_MANUAL_USER_LOGIN.propName())
                .putBoolean(LoginData.REMEMBER_USER.propName(), false).commit();
    }

    public String getOAuthToken(Context ctx) {
        return getString(ctx, LoginData.OAUTH_TOKEN, null);
    }

    public String getOAuthTokenSecret(Context ctx) {
        return getString(ctx, LoginData.OAUTH_TOKEN_SECRET, null);
    }

    public void setOAuthTokenAndSecret(Context ctx, String token, String secret) {
        // A null token removes the key and so turns OAuth mode off.
        edit(ctx).putString(LoginData.OAUTH_TOKEN, token).putString(LoginData.OAUTH_TOKEN_SECRET, secret).commit();
    }

    public boolean initedOnFirstStart(Context ctx) {
        return getBoolean(ctx, LoginData.INITED_ON_FIRST_START, false);
    }

    public void setInitedAfterInstall(Context ctx) {
        setBoolean(ctx, LoginData.INITED_ON_FIRST_START, true);
    }

    public boolean isCredentialsValidated(Context ctx) {
        return getBoolean(ctx, LoginData.STORED_CREDENTIALS_VALIDATED, false);
    }

    public void validateCredentials(Context ctx) {
        setBoolean(ctx, LoginData.STORED_CREDENTIALS_VALIDATED, true);
    }

    public boolean isInFacebooMode(Context ctx) {
        return getBoolean(ctx, LoginData.FACEBOOK, false);
    }

    public void loginSuccess(String role, Context ctx) {
        setString(ctx, LoginData.LAST_USER_ROLE, role);
    }

    public void setNewPassword(String pass, Context ctx) {
        EditorWrapper<LoginData> editor = edit(ctx).putString(LoginData.ACTUAL_PASS, pass);
        // The remembered password is updated only when remembering is on, matching
        // storeManualCredentials.
        if (isRememberUser(ctx, false)) {
            editor.putString(LoginData.LAST_USER_PASS, pass);
        }
        editor.commit();
    }
}
