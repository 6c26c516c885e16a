/*
 * Exercises menu navigation under Robolectric: the main list and its submenus, the side drawer,
 * login-gated entries, logout and the back-button exit prompt. It also covers items that start
 * other apps or open a PDF, and resyncing the local database when the network returns or the title
 * bar's sync action is tapped. list finds the ListAndFilterFragment in fragment_content, names
 * reads the labels of a list's items, and tap clicks an item by its translated label and then
 * idles. Outcomes are checked through the application's record of started activities (started,
 * screen) and through the latest alert dialog, which yes confirms.
 */
package hu.obratix.unidebstudent;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.NumberPicker;

import hu.obratix.android.prefs.LoginPrefs;
import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.android.view.list.ListAndFilterFragment;
import hu.obratix.menu.vo.MenuNodeVO;
import hu.obratix.modules.prefs.institution.InstitutionPrefs;
import hu.obratix.unidebstudentapp.R;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * The activity must be a FragmentActivity holding a ListAndFilterFragment in fragment_content,
     * or the casts fail.
     */
    static AdapterView<?> list(Activity a) {
        return ((ListAndFilterFragment<?, ?>) ((FragmentActivity) a).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_content)).getListView();
    }

    static List<String> names(AdapterView<?> l) {
        List<String> ret = new ArrayList<>();
        for (int i = 0; i < l.getCount(); i++) {
            Object o = l.getItemAtPosition(i);
            // Menu and submenu lists hold MenuNodeVO and the drawer holds NavigationDrawerItem;
            // any other item type fails the cast.
            ret.add(o instanceof MenuNodeVO ? ((MenuNodeVO) o).getName() : ((NavigationDrawerItem) o).getName());
        }
        return ret;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static String t(int id) {
        return app().getString(id);
    }

    static void tap(AdapterView<?> l, int name) {
        // The label is looked up by its translated text, so it must be present in the list; the
        // idle afterwards lets work posted by the click run before the caller checks.
        l.performItemClick(null, names(l).indexOf(t(name)), 0);
        Host.idle(Duration.ZERO);
    }

    static Intent started() {
        // Each call removes one recorded start from the application shadow, so two calls read two
        // separate starts, and null comes back when none is left.
        return shadowOf(app()).getNextStartedActivity();
    }

    static String screen() {
        // The greedy pattern strips everything up to the last dot, so a.b.OAuthLoginWebView
        // becomes OAuthLoginWebView.
        return started().getComponent().getClassName().replaceAll(".*\\.", "");
    }

    /**
     * Presses the positive button of the most recent alert, idles, and returns that dialog's
     * message, so callers can check which prompt they confirmed.
     */
    static String yes() {
        AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
        a.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(Duration.ZERO);
        return shadowOf(a).getMessage().toString();
    }

    @Test
    public void submenusListTheirItemsAndGatesAskForLogin() throws Exception {
        Activity main = Host.start();
        tap(list(main), R.string.menu_oktatas);
        Activity sub = Host.next(main);
        assertEquals(List.of(t(R.string.menu_neptun), t(R.string.menu_hataridok), t(R.string.menu_ertesitesek),
                t(R.string.menu_main_hkszk), t(R.string.menu_kapcsolat)), names(list(sub)));
        assertEquals(t(R.string.menu_oktatas_small), sub.getTitle());
        // Contact items start a screen with a category code extra, while Neptun without login
        // shows the must-login prompt, and confirming it opens the login screen.
        tap(list(sub), R.string.menu_kapcsolat);
        assertEquals("tanulmanyi_osztaly", started().getStringExtra("parent_category_code"));
        tap(list(sub), R.string.menu_neptun);
        assertEquals(t(hu.obratix.android.R.string.ServerError_must_login_for_this_function), yes());
        assertEquals("OAuthLoginWebView", screen());
        // main still accepts taps after sub was started, and the places item passes its own
        // category code.
        tap(list(main), R.string.menu_helyszinek);
        assertEquals("institution_type", started().getStringExtra("parent_category_code"));
    }

    @Test
    public void loggedInUserOpensLibraryAndNeptunThenLogsOut() throws Exception {
        Host.server();
        Host.login();
        Activity main = Host.start();
        tap(list(main), R.string.menu_konyvtar);
        // For a logged-in user the library submenu lists three entries.
        assertEquals(3, list(Host.next(main)).getCount());
        // main is resumed, as after returning to it, before its drawer is used.
        getInstrumentation().callActivityOnResume(main);
        AdapterView<?> drawer = main.findViewById(R.id.left_drawer);
        // Tapping the group in the drawer expands it, so its Neptun child can be tapped next.
        tap(drawer, R.string.menu_oktatas_ugyintezes);
        tap(drawer, R.string.menu_neptun);
        Activity neptun = Host.next(main);
        assertEquals(4, list(neptun).getCount());
        tap(list(neptun), R.string.menu_tanulmanyi_adatok);
        assertEquals("EducationDataScreen", screen());
        tap(drawer, R.string.menu_kijelentkezes);
        assertEquals(t(hu.obratix.R.string.msg_logout_confirm), yes());
        // After logout is confirmed the user is no longer logged in, and the drawer offers the
        // login entry instead.
        assertTrue(!new LoginPrefs().isUserLoggedIn(main) && names(drawer).contains(t(R.string.menu_bejelentkezes)));
    }

    @Test
    public void drawerOpensGroupsAndScreensAndBackAsksBeforeExit() throws Exception {
        Activity main = Host.start();
        tap(list(main), R.string.menu_oktatas);
        Host.next(main);
        getInstrumentation().callActivityOnResume(main); // back from a screen with its own drawer
        AdapterView<?> drawer = main.findViewById(R.id.left_drawer);
        tap(drawer, R.string.menu_kozlekedes);
        // Expanding the transport group raises the drawer to 21 items, and tapping the group again
        // below collapses it back to 14.
        assertEquals(21, drawer.getCount());
        tap(drawer, R.string.menu_autobusz_menetrend);
        Activity web = Host.next(main);
        assertEquals(t(R.string.menu_autobusz_menetrend), web.getTitle());
        // The bus timetable entry opens a web screen that loads the configured link.
        assertEquals(t(R.string.config_link_uj_menetrend), shadowOf((WebView) web.findViewById(hu.obratix.R.id.helpWebView)).getLastLoadedUrl());
        tap(drawer, R.string.menu_kozlekedes);
        assertEquals(14, drawer.getCount());
        tap(drawer, R.string.menu_bejelentkezes);
        assertEquals("OAuthLoginWebView", screen());

        DrawerLayout layout = main.findViewById(R.id.drawer_layout);
        // The drawer view is the layout's second child, and it is opened without animation.
        layout.openDrawer(layout.getChildAt(1), false);
        // The first back press only closes the open drawer; a second of idle time and
        // computeScroll let the slide finish, and no exit dialog may appear.
        main.onBackPressed();
        Host.idle(Duration.ofSeconds(1));
        layout.computeScroll(); // the frame that ends the closing slide
        Host.idle(Duration.ZERO);
        assertTrue(!layout.isDrawerOpen(layout.getChildAt(1)) && ShadowAlertDialog.getLatestAlertDialog() == null);
        // With the drawer closed, back asks for confirmation, and confirming it finishes main.
        main.onBackPressed();
        assertEquals(t(hu.obratix.R.string.msg_exit_confirm), yes());
        assertTrue(main.isFinishing());
    }

    @Test
    public void transportItemsLeaveTheApp() throws Exception {
        Activity main = Host.start();
        tap(list(main), R.string.menu_kozlekedes);
        AdapterView<?> l = list(Host.next(main));
        tap(l, R.string.menu_kerekparutak);
        Dialog d = ShadowDialog.getLatestDialog();
        NumberPicker p = d.findViewById(R.id.picker);
        // The picker's listener is called directly with old value 0 and new value 1, as if the
        // user moved one step, before done is pressed.
        shadowOf(p).getOnValueChangeListener().onValueChange(p, 0, 1);
        d.findViewById(R.id.done).performClick();
        assertEquals(t(R.string.menu_hajduboszormeny_kerekparutak), started().getStringExtra("title_resource_id"));

        String pkg = t(R.string.config_elvira_app);
        // The train app is not installed at first, so a missing-app prompt appears, and confirming
        // it opens that package's store page.
        tap(l, R.string.menu_vonatkozlekedes);
        assertEquals(t(hu.obratix.R.string.msg_missing_app), yes());
        assertEquals("market://details?id=" + pkg, started().getDataString());
        ComponentName elvira = new ComponentName(pkg, pkg + ".Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registering a launcher activity for the package in the shadow package manager makes the
        // next tap start that activity directly.
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(elvira);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(elvira, launcher);
        tap(l, R.string.menu_vonatkozlekedes);
        assertEquals(elvira, started().getComponent());

        tap(l, R.string.menu_parkolasi_info);
        // The parking item hands over a PDF file that is not empty.
        Intent pdf = started();
        assertTrue("application/pdf".equals(pdf.getType()) && new File(pdf.getData().getPath()).length() > 0);
        // With activity checking on, no viewer resolves for the PDF, so the app falls back to a
        // no-reader prompt.
        shadowOf(app()).checkActivities(true); // no PDF viewer
        tap(l, R.string.menu_parkolasi_info);
        // Checking is turned off again before confirming, so starting the store intent is recorded
        // instead of failing for want of a handler.
        shadowOf(app()).checkActivities(false);
        assertEquals(t(R.string.no_pdf_reader_app), yes());
        assertTrue(started().getDataString().startsWith("market://details?id=com.adobe.reader"));
    }

    @Test
    public void resyncFromNetworkReceiverAndTitleBar() throws Exception {
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        // The current network is saved so it can be restored after starting offline.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Starting with no active network leaves the database uninitialised.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity main = Host.start();
        InstitutionPrefs prefs = new InstitutionPrefs();
        assertTrue(!prefs.isDatabaseInited(main));
        // online with an empty database: the receiver fills it, and after that leaves it
        shadowOf(cm).setActiveNetworkInfo(online);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.runServices();
        assertTrue(prefs.isDatabaseInited(main));
        // A second connectivity broadcast, with the database already filled, must start no
        // service.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.idle(Duration.ZERO);
        assertEquals(null, shadowOf(app()).peekNextStartedService());

        long before = prefs.getLastSyncTime(main);
        // Advancing five seconds before the sync tap lets the new sync time come out strictly
        // greater than the one read before.
        Host.idle(Duration.ofSeconds(5));
        main.getWindow().getDecorView().findViewWithTag("action_sync").performClick();
        Host.runServices();
        assertTrue(prefs.getLastSyncTime(main) > before);
    }
}
