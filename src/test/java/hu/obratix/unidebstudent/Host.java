package hu.obratix.unidebstudent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterActivity;

import hu.obratix.android.http.ObratixHttpStatus;
import hu.obratix.android.prefs.ObratixPrefs;
import hu.obratix.localdb.ObratixDatabaseHelper;
import hu.obratix.modules.view.client.education.EducationUtil;
import hu.obratix.menu.vo.MenuNodeVO;
import hu.obratix.modules.view.client.user.login.oauth.OAuthLoginWebView;
import hu.obratix.stubs.server.StubServer;
import hu.obratix.unidebstudent.localdb.AssetDatabaseHelper;
import hu.obratix.unidebstudent.localdb.UnidebDatabaseHelper;
import hu.obratix.unidebstudent.modules.main.SplashActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

/**
 * Plays the Android host's part under Robolectric: runs the services the app starts, lets time
 * pass, and opens the activities the app starts. Shared by the tests and the start command.
 */
public class Host {

    private static StubServer server;

    /** Starts the replacement server once per JVM and points the app's server setting at it. */
    public static StubServer server() throws Exception {
        if (server == null) {
            server = new StubServer();
            server.start();
        }
        new ObratixPrefs().setHttpServer(RuntimeEnvironment.getApplication(), "127.0.0.1:" + server.getPort());
        // a device has an id; Robolectric's is unset
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "robolectric-device");
        return server;
    }

    /** Runs every service intent the app has started, until none is left. */
    @SuppressWarnings("unchecked")
    public static void runServices() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        idle(Duration.ZERO);
        Intent intent;
        while ((intent = app.getNextStartedService()) != null) {
            Class<?> cls = Class.forName(intent.getComponent().getClassName());
            if (IntentService.class.isAssignableFrom(cls)) {
                Robolectric.buildIntentService((Class<IntentService>) cls, intent).create().handleIntent().destroy();
            }
            idle(Duration.ZERO);
        }
    }

    public static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Builds and shows the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        runServices();
        return activity;
    }

    /**
     * A new app process: Robolectric keeps static fields between tests, so the shared database
     * helpers (opened on the previous test's files), the server-compatibility flag and Dexter (bound to the previous
     * test's activity) start over.
     */
    public static void newProcess() throws Exception {
        for (Class<?> cls : new Class<?>[] {AssetDatabaseHelper.class, UnidebDatabaseHelper.class, ObratixDatabaseHelper.class}) {
            Field helper = cls.getDeclaredField("helper");
            helper.setAccessible(true);
            helper.set(null, null);
            Field counter = cls.getDeclaredField("usageCounter");
            counter.setAccessible(true);
            ((AtomicInteger) counter.get(null)).set(0);
        }
        ObratixHttpStatus.setCompatibleWithServer(RuntimeEnvironment.getApplication(), true);
        EducationUtil.initNeptunDataVo();
        Field dexter = Dexter.class.getDeclaredField("instance");
        dexter.setAccessible(true);
        dexter.set(null, null);
        server();
    }

    /** The app's start: the launcher activity, the services it starts, the splash timer. */
    public static Activity start() throws Exception {
        newProcess();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // the splash copies the bundled database on its UI timer while the sync service starts
        idle(Duration.ofSeconds(1));
        runServices();
        idle(Duration.ofSeconds(8));
        return next(splash);
    }

    /** Logs the seed student in through the app's OAuth login screen (see {@link #loginForm}). */
    public static void login() throws Exception {
        server();
        loginForm(Robolectric.buildActivity(OAuthLoginWebView.class).setup().get(), "hallgato@example.org", "jelszo123");
    }

    /**
     * The browser's part of the OAuth login: posts the login page's form shown in the screen's WebView and hands the
     * redirect to the app's WebViewClient, then waits for the access token and runs the device binding screen.
     * Returns the login page shown again when the server refuses the form.
     */
    public static String loginForm(Activity web, String email, String password) throws Exception {
        WebView view = web.findViewById(hu.obratix.R.id.helpWebView);
        String page = shadowOf(view).getLastLoadedUrl();
        HttpURLConnection c = (HttpURLConnection) new URL(new URL(page), "login.jsp").openConnection();
        c.setInstanceFollowRedirects(false);
        c.setDoOutput(true);
        c.getOutputStream().write(("oauth_token=" + Uri.parse(page).getQueryParameter("oauth_token") + "&email="
                + URLEncoder.encode(email, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8")).getBytes("UTF-8"));
        String to = c.getHeaderField("Location");
        if (to == null) {
            return new String(c.getInputStream().readAllBytes(), "UTF-8");
        }
        shadowOf(view).getWebViewClient().onPageFinished(view, to);
        for (int i = 0; i < 500 && shadowOf(web).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            idle(Duration.ZERO);
        }
        next(web);
        return null;
    }

    /** Taps the row or tile of a menu screen (main grid, submenu list) that shows the given menu name. */
    public static void tap(Activity menu, int name) {
        AdapterView<?> list = menu.findViewById(hu.obratix.R.id.main_list);
        for (int i = 0; i < list.getCount(); i++) {
            if (((MenuNodeVO) list.getItemAtPosition(i)).getId() == name) {
                list.performItemClick(null, i, i);
            }
        }
    }

    /** The user's answer to the runtime permission request the app started last through Dexter's DexterActivity. */
    public static void permit(boolean grant) throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity dexter = Robolectric.buildActivity(DexterActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(dexter).getLastRequestedPermission();
        shadowOf(dexter).getNextStartedActivity(); // the system's permission dialog, answered here
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        }
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        idle(Duration.ZERO);
    }
}
