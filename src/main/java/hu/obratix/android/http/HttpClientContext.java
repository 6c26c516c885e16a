/*
 * Connects the stored login to the shared HTTP client. Each public method first runs
 * initHttpClient, so the wrapper's client exists before credentials are set or cleared, or before
 * the client is handed out.
 */
package hu.obratix.android.http;

import android.content.Context;

import com.google.inject.Inject;

import hu.obratix.android.http.interfaces.IHttpClientWrapper;
import hu.obratix.android.prefs.LoginPrefs;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * A http kliens a bejelentkezett felhasználó (LoginPrefs) hitelesítési adataival.
 */
public class HttpClientContext {

    @Inject
    private Context context;

    @Inject
    private IHttpClientWrapper wrapper;

    public void initHttpClient() {
        wrapper.init(context);
    }

    /**
     * Az aktuális felhasználó adatait adja a klienshez; ha nincs ilyen, törli a régieket.
     */
    public void setCredentials() {
        // LoginPrefs is read on every call, so a login stored just before takes effect here; with
        // no ACTUAL_USER the old credentials are dropped instead.
        initHttpClient();
        LoginPrefs prefs = new LoginPrefs();
        String user = prefs.getActualUserEmail(context);
        if (user == null) {
            wrapper.clearCredentialsProvider();
        } else {
            wrapper.setCredentials(user, prefs.getActualPassword(context));
        }
    }

    public void clearCredentials() {
        initHttpClient();
        wrapper.clearCredentialsProvider();
    }

    /**
     * Clearing first drops the old password before the new one is read from LoginPrefs and set.
     */
    public void setCreditentalsAfterChangePassword() {
        clearCredentials();
        setCredentials();
    }

    public DefaultHttpClient getHttpClient() {
        initHttpClient();
        // The cast holds for HttpClientWrapper, which builds a DefaultHttpClient.
        return (DefaultHttpClient) wrapper.getHttpClient();
    }
}
