package hu.obratix.android.http;

import android.content.Context;

import com.google.inject.Inject;

import hu.obratix.android.http.interfaces.IRestAndroidInterface;
import hu.obratix.android.http.interfaces.IServerAccesManager;
import hu.obratix.android.http.oauth.client.Constants;
import hu.obratix.android.prefs.LoginPrefs;
import hu.obratix.android.prefs.ObratixPrefs;

import java.util.HashMap;
import java.util.Map;


import org.codegist.crest.CRest;
import org.codegist.crest.CRestBuilder;
import org.codegist.crest.HttpClientRestService;

/**
 * Builds the REST clients. Every interface is sent to the configured server
 * (ObratixPrefs.getHttpServerUrl + context path) instead of its @EndPoint; with a stored OAuth
 * token the requests are signed.
 */
public class ServerAccessManager implements IServerAccesManager {

    @Inject
    private Context context;

    @Inject
    private HttpClientContext httpClient;

    @Override
    public CRest createCRestClient() {
        Map<String, String> config = new HashMap<String, String>();
        config.put("service.end-point",
                "http://" + new ObratixPrefs().getHttpServerUrl(context) + ObratixPrefs.CONTEXT_PATH(context));
        // The shared Apache client (RestService maps its exceptions) with the login's Basic credentials.
        CRestBuilder builder = new CRestBuilder().expectsJson().overrideDefaultConfigWith(config)
                .setRestService(new HttpClientRestService(httpClient.getHttpClient()) {
                    @Override
                    public void dispose() {
                        // the shared client stays open
                    }
                });
        LoginPrefs loginPrefs = new LoginPrefs();
        if (loginPrefs.appUseOAuthAuthentication(context)) {
            builder.usePreauthentifiedOAuth(Constants.CONSUMER_KEY, Constants.CONSUMER_SECRET,
                    loginPrefs.getOAuthToken(context), loginPrefs.getOAuthTokenSecret(context));
        }
        return builder.build();
    }

    @Override
    public <T extends IRestAndroidInterface> T getRestMethods(Class<T> cls) {
        return getRestMethods(cls, createCRestClient());
    }

    /**
     * The server comes from ObratixPrefs.getHttpServerUrl, which already picks the market server
     * in market builds.
     */
    @Override
    public <T extends IRestAndroidInterface> T getRestMethods(Class<T> cls, boolean isMarketBuild) {
        return getRestMethods(cls);
    }

    @Override
    public <T extends IRestAndroidInterface> T getRestMethods(Class<T> cls, CRest cr) {
        return cr.build(cls);
    }
}
