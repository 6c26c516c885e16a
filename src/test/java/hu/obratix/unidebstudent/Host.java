package hu.obratix.unidebstudent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;

import hu.obratix.android.prefs.ObratixPrefs;
import hu.obratix.stubs.server.StubServer;
import hu.obratix.unidebstudent.modules.main.SplashActivity;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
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

    /** The app's start: the launcher activity, the services it starts, the splash timer. */
    public static Activity start() throws Exception {
        server();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        runServices();
        idle(Duration.ofSeconds(8));
        return next(splash);
    }
}
