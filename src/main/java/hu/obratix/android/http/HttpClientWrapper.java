/*
 * Holds one Apache HTTP client for the whole app as a Guice singleton. It is built on the first
 * init and kept until reset, and its credentials are bound to the server's auth scope from
 * ObratixPrefs.
 */
package hu.obratix.android.http;

import android.content.Context;

import com.google.inject.Singleton;

import hu.obratix.android.http.interfaces.IHttpClientWrapper;
import hu.obratix.android.prefs.ObratixPrefs;

import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;

/**
 * A közös Apache http kliens, a szerverhez tartozó Basic hitelesítéssel.
 */
@Singleton
public class HttpClientWrapper implements IHttpClientWrapper {

    /**
     * Null before the first init and after reset; clearCredentialsProvider and setCredentials need
     * init to have run.
     */
    private DefaultHttpClient client;

    private Context context;

    @Override
    public void reset() {
        if (client != null) {
            // Closes the pooled connections; the next init builds a fresh client with no
            // credentials.
            client.getConnectionManager().shutdown();
            client = null;
        }
    }

    @Override
    public synchronized void init(Context context) {
        // Only the application context is kept, so the singleton holds no Activity.
        this.context = context.getApplicationContext();
        if (client == null) {
            // This client only lends its parameters and scheme registry; the kept client uses a
            // ThreadSafeClientConnManager, so several threads can run requests on it.
            DefaultHttpClient c = new DefaultHttpClient();
            client = new DefaultHttpClient(new ThreadSafeClientConnManager(c.getParams(),
                    c.getConnectionManager().getSchemeRegistry()), c.getParams());
        }
    }

    @Override
    public void clearCredentialsProvider() {
        client.getCredentialsProvider().clear();
    }

    @Override
    public void setCredentials(String user, String password) {
        // The credentials apply only to the scope ObratixPrefs gives for the configured server.
        client.getCredentialsProvider().setCredentials(new ObratixPrefs().getHttpServerAuthScope(context),
                new UsernamePasswordCredentials(user, password));
    }

    @Override
    public Object getClient() {
        return client;
    }

    @Override
    public Object getHttpClient() {
        return client;
    }

    @Override
    public Context getContext() {
        return context;
    }
}
