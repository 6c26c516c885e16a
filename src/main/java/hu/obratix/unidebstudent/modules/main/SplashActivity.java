/*
 * Shows the splash layout and starts the app once permission handling calls hasRequestPermission.
 * It registers for GCM when online, runs auto-login and applies HTTP credentials, then schedules
 * two runnables on one Handler. The first calls the database creation helper every 100 ms and
 * reposts itself; the second opens UnidebMainActivity after 7000 ms. checkDatabase runs right
 * after scheduling: offline with missing institution or map-layer data, it offers Wi-Fi settings;
 * online, it starts a server sync. mIsBackButtonPressed makes the main screen open at most once,
 * and onDestroy removes both runnables.
 */
package hu.obratix.unidebstudent.modules.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import com.google.inject.Inject;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

import hu.obratix.android.http.ObratixHttpStatus;
import hu.obratix.android.prefs.LoginPrefs;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.SimpleFragmentActivity;
import hu.obratix.modules.gcm.ObratixGCMIntentService;
import hu.obratix.modules.prefs.institution.InstitutionPrefs;
import hu.obratix.modules.prefs.maplayer.MapLayerDbCachePrefs;
import hu.obratix.modules.rest.serversync.SyncServiceOperations;
import hu.obratix.modules.view.client.menu.IMenuUtil;
import hu.obratix.modules.view.client.menu.util.IMenuHandlerUtil;
import hu.obratix.unidebstudent.localdb.AssetDatabaseHelper;
import hu.obratix.unidebstudent.localdb.DatabaseUpdateHelper;
import hu.obratix.unidebstudent.localdb.LocalDb;
import hu.obratix.unidebstudent.modules.menu.client.UnidebMainActivity;
import hu.obratix.unidebstudentapp.R;

import java.sql.SQLException;
import java.util.List;

import roboguice.inject.InjectView;

public class SplashActivity extends SimpleFragmentActivity {

    /**
     * Milliseconds between runs of runnableProgress.
     */
    private static final int PROGRESS_ITERATION = 100;
    /**
     * Milliseconds before runnableDelay opens the main screen, so about 70 progress runs happen
     * first.
     */
    private static final int SPLASH_DURATION    = 7000;

    private       Handler  handler;

    /**
     * Opens the home screen after SPLASH_DURATION milliseconds.
     */
    private Runnable runnableDelay;

    /**
     * Calls the database creation helper and reposts itself, so it keeps running until onDestroy
     * removes it.
     */
    private Runnable runnableProgress;

    /**
     * Set by the first goHomeScreen call or by a back press; once true, goHomeScreen does nothing.
     */
    private boolean mIsBackButtonPressed;

    @InjectView(R.id.splash_image)
    private ImageView splashImage;

    @Inject
    private IMenuUtil            menuUtil;
    @Inject
    private IMenuHandlerUtil     menuHandlerUtil;
    @Inject
    private LocalDb              localDb;

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {
        super.afterOnCreate(R.layout.splash_screen);
    }

    @Override
    public void onResumeImpl() throws Throwable {
        super.onResumeImpl();

    }

    @Override
    public void onDataChanged() {

    }

    /**
     * Called from hasRequestPermission; handler and both runnables exist only after this runs.
     */
    public void startApplication() {
        setTitle(hu.obratix.R.string.app_name);
        if (ObratixHttpStatus.checkNetworkConnected(this))
            ObratixGCMIntentService.init(this, applicationModel.GCM_SENDER());

        final LoginPrefs userLocalData = new LoginPrefs();
        userLocalData.autoLogin(this);
        httpClient.setCredentials();


        handler = new Handler();
        runnableProgress = new Runnable() {

            @Override
            public void run() {
                try {
                    // Runs on every tick; the helper receives a callback that builds a new
                    // AssetDatabaseHelper when it needs one.
                    DatabaseUpdateHelper.createDatabaseIfNeeded(SplashActivity.this,
                                                                new DatabaseUpdateHelper.OnCreateCallback() {
                                                                    @Override
                                                                    public OrmLiteSqliteOpenHelper getHelperInstance() {
                                                                        final AssetDatabaseHelper helper = new AssetDatabaseHelper(SplashActivity.this);
                                                                        return helper;
                                                                    }
                                                                });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reposting sits outside the try, so an exception from the helper is printed and
                // the loop still continues.
                handler.postDelayed(runnableProgress, PROGRESS_ITERATION);
            }
        };

        runnableDelay = new Runnable() {

            @Override
            public void run() {
                try {
                    // Passes null because this call comes from the timer, not from a view click.
                    goHomeScreen(null);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        };

        handler.postDelayed(runnableProgress, PROGRESS_ITERATION);
        handler.postDelayed(runnableDelay, SPLASH_DURATION);

        // Runs immediately after scheduling and does not wait for either runnable.
        checkDatabase();
    }

    @Override
    protected void hasRequestPermission() {
        super.hasRequestPermission();
        startApplication();
    }

    @Override
    public void notifyProgressStatusChanged() {
    }

    /**
     * Opens the main screen and closes the splash screen; only the first call has any effect.
     */
    public void goHomeScreen(View v) throws SQLException {
        if (!mIsBackButtonPressed) {
            mIsBackButtonPressed = true;
            Intent intent;

            intent = new Intent(this, UnidebMainActivity.class);
            intent.putExtra("appStarting", true);

            startActivity(intent);

            // Finishing after startActivity removes the splash from the back stack, so back from
            // the main screen does not return here.
            finish();
        }
    }

    @Override
    public String getScreenCode() {
        return null;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    protected void onDestroy() {

        // Both runnables are null if startApplication never ran, and then handler was never
        // created, so this check keeps removeCallbacks from being called on null.
        if (runnableDelay != null && runnableProgress != null) {
            handler.removeCallbacks(runnableDelay);
            handler.removeCallbacks(runnableProgress);

            runnableDelay = null;
            runnableProgress = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Setting the flag before leaving stops the pending runnableDelay from opening the main
        // screen after the user backed out.
        mIsBackButtonPressed = true;
        super.onBackPressed();
    }

    /**
     * Ellenőrzi, hogy sikerült-e a szolgáltatóktól letölteni a legfrissebb adatokat.
     */
    private void checkDatabase() {
        boolean networkConnected = ObratixHttpStatus.checkNetworkConnected(this);
        if (!networkConnected) {
            final InstitutionPrefs institutionPrefs = new InstitutionPrefs();
            final MapLayerDbCachePrefs         mapLayerDbCachePrefs = new MapLayerDbCachePrefs();
            boolean institutionInited = institutionPrefs.isDatabaseInited(this);
            boolean mapLayerInited = mapLayerDbCachePrefs.isDatabaseInited(this);
            // Without network, a missing initialisation flag for either data set shows the
            // decision dialog; confirming opens Wi-Fi settings with request code 50.
            if (!institutionInited || !mapLayerInited) {
                showDecision(hu.obratix.R.string.msg_offline_no_db, new ICallback() {
                    @Override
                    public void callback() {
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        startActivityForResult(intent, 50);
                    }
                });
            }
        } else {
            SyncServiceOperations oper = new SyncServiceOperations(this);
            // The sync result is received but ignored, so startup timing does not depend on the
            // sync finishing.
            oper.sync(null, new DefaultCallback<List<Boolean>>() {

                @Override
                public void receiveResult(Bundle resultData, List<Boolean> result) {


                }
            });
        }
    }

    @Override
    protected void refreshStatusDisplay(String eventNetworkStatus) {
    }
}
