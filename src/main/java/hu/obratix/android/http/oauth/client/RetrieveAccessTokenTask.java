/*
 * Finishes an OAuth login in the background. The token and secret stored here are what
 * LoginPrefs.appUseOAuthAuthentication checks, and ServerAccessManager signs requests with them.
 */
package hu.obratix.android.http.oauth.client;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import hu.obratix.android.prefs.LoginPrefs;

import oauth.signpost.OAuth;
import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;

/**
 * Exchanges the verifier of the OAuth callback URL for the access token, stores it in LoginPrefs
 * and, on success, calls afterLogin on the UI thread.
 */
public abstract class RetrieveAccessTokenTask extends AsyncTask<Uri, Void, Boolean> {

    private final Context context;

    private final OAuthConsumer consumer;

    private final OAuthProvider provider;

    public RetrieveAccessTokenTask(Context context, OAuthConsumer consumer, OAuthProvider provider) {
        this.context = context;
        this.consumer = consumer;
        this.provider = provider;
    }

    @Override
    protected Boolean doInBackground(Uri... params) {
        try {
            // Only the first Uri is used; the provider fills in the consumer's token and secret,
            // which the next line reads.
            provider.retrieveAccessToken(consumer, params[0].getQueryParameter(OAuth.OAUTH_VERIFIER));
            new LoginPrefs().setOAuthTokenAndSecret(context, consumer.getToken(), consumer.getTokenSecret());
            return true;
        } catch (Exception e) {
            Log.e("RetrieveAccessTokenTask", "OAuth access token", e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // On failure afterLogin is not called, and the task reports nothing else.
        if (success) {
            afterLogin();
        }
    }

    protected abstract void afterLogin();
}
