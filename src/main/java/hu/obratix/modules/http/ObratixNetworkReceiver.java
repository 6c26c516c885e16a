package hu.obratix.modules.http;

import android.content.Context;
import android.os.Bundle;

import com.google.inject.Inject;

import hu.obratix.android.http.HttpClientContext;
import hu.obratix.android.http.NetworkReceiver;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.modules.prefs.institution.InstitutionPrefs;
import hu.obratix.modules.rest.serversync.SyncServiceOperations;

import java.util.List;

import roboguice.RoboGuice;

/**
 * Starts the first sync when connectivity returns, if the institution database has never been
 * filled.
 */
public class ObratixNetworkReceiver extends NetworkReceiver
{
    @Inject
    protected HttpClientContext httpClient;

    @Override
    protected void onOnline(Context ctx)
    {
        // The receiver is not built by Guice, so fields must be injected here or httpClient stays
        // null. A receiver's context is no RoboGuice context, the application is.
        RoboGuice.injectMembers(ctx.getApplicationContext(), this);
        InstitutionPrefs prefs = new InstitutionPrefs();
        final boolean dbInited = prefs.isDatabaseInited(ctx);
        final boolean in = prefs.isSyncInProgress(ctx);

        // Skip when the database is already filled or a sync is flagged as running.
        if (!dbInited && !in) {
            httpClient.initHttpClient();
            SyncServiceOperations oper = new SyncServiceOperations(ctx);
            // The result is ignored; progress is reported through InstitutionPrefs.
            oper.sync(null,new DefaultCallback<List<Boolean>>() {
                @Override
                public void receiveResult(Bundle paramBundle, List<Boolean> paramV) {

                }
            });
        }
    }
}
