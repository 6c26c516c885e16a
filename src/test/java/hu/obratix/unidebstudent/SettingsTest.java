/*
 * Tests the settings screen and the screens reached from it or from other drawers: sync time and
 * version, help and link documents in a web view, feedback forms, and login/logout. The `@Before`
 * method opens the main screen into `main`. The static helpers find and tap rows by key or visible
 * text, read the file the web view loaded, and read dialog texts, mostly through `StartApp.texts`.
 */
package hu.obratix.unidebstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.preference.Preference;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.NumberPicker;

import hu.obratix.android.view.enumeration.FragmentEvent;
import hu.obratix.android.view.util.DateTimeUtil;
import hu.obratix.modules.prefs.institution.InstitutionPrefs;
import hu.obratix.modules.view.client.userfeedback.UserFeedbackListView;
import hu.obratix.unidebstudent.modules.client.place.UnidebPlaceListOnMapScreen;
import hu.obratix.unidebstudentapp.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Set fresh by `start` before each test, and used as the starting point for drawers.
     */
    Activity main;

    @Before
    public void start() throws Exception {
        // With `Runnable::run` as executor, async tasks finish on the calling thread inside the
        // tap, so the loaded file is already there when a test reads it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the web view's download
        main = Host.start();
    }

    /** Taps the row showing the text, or the preference with the key. */
    static void tap(AdapterView<?> l, String text) throws Exception {
        // A row holding a `Preference` is matched by its key, and any other row by the visible
        // texts of a freshly built view. The first match is clicked, and when nothing matches an
        // `AssertionError` names the text.
        for (int i = 0; i < l.getCount(); i++) {
            Object o = l.getItemAtPosition(i);
            if (o instanceof Preference ? text.equals(((Preference) o).getKey())
                    : texts(l.getAdapter().getView(i, null, l)).contains(text)) {
                l.performItemClick(null, i, 0);
                Host.runServices();
                return;
            }
        }
        throw new AssertionError(text);
    }

    Activity drawer(Activity a, int name) throws Exception {
        tap(a.findViewById(R.id.left_drawer), a.getString(name));
        return Host.next(a);
    }

    static Activity pref(Activity s, String key) throws Exception {
        tap(s.findViewById(R.id.fragment_content), key);
        return Host.next(s);
    }

    /** The file the web view loaded, and the document chooser's text when shown. */
    static String shown(Activity web) throws Exception {
        // The loaded URL is taken as a local file path and the file is read as UTF-8. The
        // chooser's text is appended only when it is visible, e.g. "[1 Súgó]".
        String url = shadowOf((WebView) web.findViewById(R.id.helpWebView)).getLastLoadedUrl();
        View chooser = web.findViewById(R.id.choose_category);
        return new String(Files.readAllBytes(new File(Uri.parse(url).getPath()).toPath()), "UTF-8")
                + (chooser.getVisibility() == View.VISIBLE ? texts(chooser) : "");
    }

    static String texts(View v) {
        return StartApp.texts(v, new ArrayList<String>()).toString();
    }

    static String dialog() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    static String send(Activity feedback, String text) throws Exception {
        ((EditText) feedback.findViewById(R.id.feedbackText)).setText(text);
        feedback.findViewById(R.id.btnSendFeedback).performClick();
        Host.runServices();
        return dialog();
    }

    @Test
    public void syncNowShowsTimeAndVersion() throws Exception {
        Activity s = drawer(main, R.string.menu_beallitasok);
        InstitutionPrefs p = new InstitutionPrefs();
        long before = p.getLastSyncTime(s);
        // The 5 ms pause lets the new sync time come out strictly greater than `before`, even at
        // millisecond resolution.
        Thread.sleep(5);
        tap(s.findViewById(R.id.fragment_content), "last_sync_time");
        assertTrue(p.getLastSyncTime(s) > before);
        List<String> rows = StartApp.rows(s.findViewById(R.id.fragment_content));
        // Row 1 shows the sync time formatted by `DateTimeUtil`. Row 6 shows the version, and
        // below it the server address.
        assertEquals("Szinkronizálás " + DateTimeUtil.formatDateTime(p.getLastSyncTime(s)), rows.get(1));
        assertEquals("Verzió v 1.0 (build:1, db:1)\n127.0.0.1:8080", rows.get(6));
    }

    @Test
    public void helpChoosesAmongDocuments() throws Exception {
        Activity web = pref(drawer(main, R.string.menu_beallitasok), "help");
        assertTrue(shown(web).contains("<style>") && shown(web).contains("A főmenü csempéiről") && shown(web).endsWith("[1 Súgó]"));
        web.findViewById(R.id.choose_category).performClick();
        NumberPicker picker = ShadowDialog.getLatestDialog().findViewById(R.id.picker);
        // Here the listener alone is called with new value 1, without `setValue`, which is enough
        // to switch to the second document.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 0, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.done).performClick();
        Host.runServices();
        assertTrue(shown(web).contains("Miért üres a térkép?") && shown(web).endsWith("[2 Gyakori kérdések]"));
    }

    @Test
    public void documentsFromSettingsDrawerAndList() throws Exception {
        assertTrue(shown(pref(drawer(main, R.string.menu_beallitasok), "useOfTerms")).contains("Az adatok tájékoztató jellegűek."));
        tap(main.findViewById(R.id.left_drawer), main.getString(R.string.menu_hasznos));
        assertTrue(shown(drawer(main, R.string.menu_hasznos_linkek)).contains("Egyetemi honlap"));
        Host.tap(main, R.string.menu_hasznos);
        Activity list = Host.next(main);
        Host.tap(list, R.string.menu_hasznos_linkek);
        Host.runServices();
        assertTrue(shown(Host.next(list)).contains("Egyetemi honlap"));
    }

    @Test
    public void feedbackRefusesEmptyTextAndIsListed() throws Exception {
        Activity f = pref(drawer(main, R.string.menu_beallitasok), "reportToDeveloper");
        f.findViewById(R.id.btnSendFeedback).performClick();
        // Sending empty text marks the field as required, and no service may have been started.
        assertEquals("Kötelező mező.", ((EditText) f.findViewById(R.id.feedbackText)).getError());
        assertNull(shadowOf(main.getApplication()).peekNextStartedService());
        // `nanoTime` makes the text unique, so the list check below finds this run's feedback and
        // not older feedback on the server.
        String mine = "Nem frissül az órarend " + System.nanoTime();
        assertTrue(send(f, mine).contains("Köszönjük, a visszajelzést elküldtük."));
        Activity list = Robolectric.buildActivity(UserFeedbackListView.class).setup().get();
        Host.runServices();
        assertTrue(StartApp.rows(list.findViewById(R.id.main_list)).toString().contains(mine));
    }

    @Test
    public void feedbackFromPlaceListAndDetails() throws Exception {
        Host.tap(main, R.string.menu_helyszinek);
        UnidebPlaceListOnMapScreen map = Host.next(main);
        // The list view is opened through the fragment event that the map's list action also
        // raises.
        map.onFragmentEvent(null, FragmentEvent.action_list_view);
        Activity list = Host.next(map);
        // The title string comes from the library's `R` class, not the app's.
        Activity f = drawer(list, hu.obratix.R.string.title_userfeedback_missing);
        assertEquals("[Hiányzó helyszín a(z) Helyszínek kategóriában:, Küldés]", texts(f.findViewById(R.id.fragment_content)));
        assertTrue(send(f, "Hiányzik a sportcsarnok").contains("Köszönjük"));
        tap(list.findViewById(R.id.main_list), "Kossuth Lajos Kollégium");
        Activity poi = Host.next(list);
        poi.findViewById(R.id.btnProblemUserFeedback).performClick();
        f = Host.next(poi);
        // The problem report from a place's details names that place in its prompt.
        assertEquals("[Hibás adat itt: Kossuth Lajos Kollégium – írja le a hibát:, Küldés]", texts(f.findViewById(R.id.fragment_content)));
        assertTrue(send(f, "Rossz a nyitvatartás").contains("Köszönjük"));
    }

    @Test
    public void loginEntryTurnsIntoLogout() throws Exception {
        Activity s = drawer(main, R.string.menu_beallitasok);
        // While logged out, the login preference opens the OAuth web view.
        assertEquals("OAuthLoginWebView", pref(s, "login").getClass().getSimpleName());
        Host.login();
        s = drawer(main, R.string.menu_beallitasok);
        // After login, the first row's label turns to Kijelentkezés, and the same key now asks for
        // confirmation.
        assertEquals("Kijelentkezés", StartApp.rows(s.findViewById(R.id.fragment_content)).get(0));
        tap(s.findViewById(R.id.fragment_content), "login");
        assertEquals("[Biztosan kijelentkezik?, Mégse, Igen]", dialog());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.runServices();
        // Confirming the logout turns the row back into Bejelentkezés.
        assertEquals("Bejelentkezés", StartApp.rows(s.findViewById(R.id.fragment_content)).get(0));
    }
}
