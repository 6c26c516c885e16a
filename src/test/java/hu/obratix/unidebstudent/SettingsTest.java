package hu.obratix.unidebstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.preference.Preference;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import hu.obratix.android.prefs.LoginPrefs;
import hu.obratix.android.view.util.DateTimeUtil;
import hu.obratix.modules.prefs.institution.InstitutionPrefs;
import hu.obratix.modules.view.client.userfeedback.UserFeedbackListView;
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

    Activity main;

    @Before
    public void start() throws Exception {
        // the web view's download task runs at once
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        main = Host.start();
    }

    /** Taps the drawer row showing the given text. */
    void drawer(int name) throws Exception {
        ListView list = main.findViewById(R.id.left_drawer);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (StartApp.texts(list.getAdapter().getView(i, null, list), new ArrayList<String>()).contains(main.getString(name))) {
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                Host.runServices();
                return;
            }
        }
        throw new AssertionError(main.getString(name));
    }

    Activity settings() throws Exception {
        drawer(R.string.menu_beallitasok);
        return Host.next(main);
    }

    static ListView prefs(Activity s) {
        return s.findViewById(R.id.fragment_content);
    }

    static void click(Activity s, String key) throws Exception {
        ListView l = prefs(s);
        for (int i = 0; i < l.getCount(); i++) {
            if (key.equals(((Preference) l.getItemAtPosition(i)).getKey())) {
                l.performItemClick(null, i, 0);
                Host.runServices();
            }
        }
    }

    /** The document shown in the web view (the file it loaded) and the chooser's text. */
    static String shown(Activity web) throws Exception {
        String url = shadowOf((WebView) web.findViewById(R.id.helpWebView)).getLastLoadedUrl();
        View chooser = web.findViewById(R.id.choose_category);
        return new String(Files.readAllBytes(new File(Uri.parse(url).getPath()).toPath()), "UTF-8")
                + (chooser.getVisibility() == View.VISIBLE ? StartApp.texts(chooser, new ArrayList<String>()) : "");
    }

    @Test
    public void syncNowAndVersion() throws Exception {
        Activity s = settings();
        long before = new InstitutionPrefs().getLastSyncTime(s);
        Thread.sleep(5);
        click(s, "last_sync_time");
        long after = new InstitutionPrefs().getLastSyncTime(s);
        assertTrue(after > before);
        List<String> rows = StartApp.rows(prefs(s));
        assertEquals("Szinkronizálás " + DateTimeUtil.formatDateTime(after), rows.get(1));
        assertEquals("Verzió v 1.0 (build:1, db:1)\n127.0.0.1:8080", rows.get(6));
    }

    @Test
    public void helpChoosesAmongDocuments() throws Exception {
        Activity s = settings();
        click(s, "help");
        Activity web = Host.next(s);
        assertTrue(shown(web), shown(web).contains("<style>") && shown(web).contains("A főmenü csempéiről") && shown(web).endsWith("[1 Súgó]"));
        web.findViewById(R.id.choose_category).performClick();
        NumberPicker picker = ShadowDialog.getLatestDialog().findViewById(R.id.picker);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 0, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.done).performClick();
        Host.idle(java.time.Duration.ZERO);
        assertTrue(shown(web), shown(web).contains("Miért üres a térkép?") && shown(web).endsWith("[2 Gyakori kérdések]"));
    }

    @Test
    public void termsPrivacyAndDrawerDocuments() throws Exception {
        Activity s = settings();
        click(s, "useOfTerms");
        assertTrue(shown(Host.next(s)).contains("Az alkalmazás használata ingyenes."));
        click(s, "privacyPolicy");
        assertTrue(shown(Host.next(s)).contains("készülékazonosítót"));
        drawer(R.string.menu_sugo);
        assertTrue(shown(Host.next(main)).contains("A főmenü csempéiről"));
        drawer(R.string.menu_hasznos);
        drawer(R.string.menu_hasznos_linkek);
        assertTrue(shown(Host.next(main)).contains("Egyetemi honlap"));
        Host.tap(main, R.string.menu_hasznos);
        Activity list = Host.next(main);
        Host.tap(list, R.string.menu_hasznos_linkek);
        Host.runServices();
        assertTrue(shown(Host.next(list)).contains("Egyetemi honlap"));
    }

    @Test
    public void feedbackRefusesEmptyTextAndIsListed() throws Exception {
        Activity s = settings();
        click(s, "reportToDeveloper");
        Activity f = Host.next(s);
        EditText text = f.findViewById(R.id.feedbackText);
        f.findViewById(R.id.btnSendFeedback).performClick();
        assertEquals("Kötelező mező.", text.getError());
        assertNull(shadowOf(main.getApplication()).peekNextStartedService());
        String mine = "Nem frissül az órarend " + System.nanoTime();
        text.setText(mine);
        f.findViewById(R.id.btnSendFeedback).performClick();
        Host.runServices();
        assertTrue(StartApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<String>())
                .contains("Köszönjük, a visszajelzést elküldtük."));
        Activity list = Robolectric.buildActivity(UserFeedbackListView.class).setup().get();
        Host.runServices();
        assertTrue(StartApp.rows(list.findViewById(R.id.main_list)).toString().contains(mine));
    }

    @Test
    public void loginEntryTurnsIntoLogout() throws Exception {
        Activity s = settings();
        assertEquals("Bejelentkezés", StartApp.rows(prefs(s)).get(0));
        click(s, "login");
        assertEquals("OAuthLoginWebView", shadowOf(s).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
        Host.login();
        s = settings();
        assertEquals("Kijelentkezés", StartApp.rows(prefs(s)).get(0));
        click(s, "login");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(java.time.Duration.ZERO);
        assertFalse(new LoginPrefs().isUserLoggedIn(s));
        assertEquals("Bejelentkezés", StartApp.rows(prefs(s)).get(0));
    }
}
