/*
 * Robolectric tests of the app's start-up: a normal start that should end on the main menu with
 * the area-1 institutions stored, a start where the first institution has null contacts, an
 * offline first start with no data, and a start where the server's data model number is one
 * higher. The two tests that change the server data from Host.server() edit it in place and put
 * the old value back in a finally block, so a failed assertion does not leave the data changed for
 * later tests.
 */
package hu.obratix.unidebstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.AdapterView;

import hu.obratix.modules.db.institution.Institution;
import hu.obratix.unidebstudent.localdb.AssetDatabaseHelper;
import hu.obratix.unidebstudent.modules.main.SplashActivity;
import hu.obratix.unidebstudent.modules.menu.client.UnidebMainActivity;
import hu.obratix.unidebstudentapp.R;

import java.time.Duration;

import org.codehaus.jackson.JsonNode;
import java.time.Duration;

import org.codehaus.jackson.node.ObjectNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startSyncsAndShowsMainMenu() throws Exception {
        Activity main = Host.start();
        assertTrue(main instanceof UnidebMainActivity);
        AdapterView<?> grid = main.findViewById(R.id.main_list);
        assertEquals(8, grid.getAdapter().getCount());
        // The expected count comes from the server data itself: only institutions with areaId 1
        // that are not flagged deleted should be stored. For example, three area-1 rows with one
        // deleted give 2.
        long expected = 0;
        for (JsonNode i : Host.server().data("institutions")) {
            if (i.path("areaId").asLong() == 1 && !i.path("deleted").asBoolean()) {
                expected++;
            }
        }
        // Both sides are long, so this uses assertEquals(long, long).
        assertEquals(expected, AssetDatabaseHelper.getHelper(main).getDao(Institution.class).countOf());
    }

    @Test
    public void failedInstitutionFillShowsTheDatabaseMarkerAsFailed() throws Exception {
        // Only the first institution is broken, but the test expects the whole fill to store
        // nothing, so the count must be 0 rather than one less than normal.
        ObjectNode first = (ObjectNode) Host.server().data("institutions").get(0);
        JsonNode contacts = first.get("contacts");
        first.putNull("contacts");
        try {
            Activity main = Host.start();
            assertEquals(0, AssetDatabaseHelper.getHelper(main).getDao(Institution.class).countOf());
            // The check compares the marker's background colour with the failure colour resource,
            // so the marker must have a ColorDrawable background.
            assertEquals(main.getResources().getColor(R.color.status_failure),
                    ((ColorDrawable) main.findViewById(R.id.statusMarker3).getBackground()).getColor());
        } finally {
            // The saved contacts node goes back even if an assertion above fails.
            first.put("contacts", contacts);
        }
    }

    @Test
    public void offlineStartWithNoDataOffersWifiSettings() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Host.newProcess();
        // A null active network makes the app see no connection at all before SplashActivity is
        // built.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.msg_offline_no_db), shadowOf(dialog).getMessage().toString());
        // The positive button of the offline dialog must start an intent whose action opens the
        // Wi-Fi settings. The intent is read from the splash activity's shadow after Host.idle.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(Duration.ZERO);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
    }

    @Test
    public void refusedVersionCheckShowsMessageAndStopsSync() throws Exception {
        ObjectNode server = (ObjectNode) Host.server().data("server");
        long model = server.get("dataModelNumber").asLong();
        // The number is raised by one, for example 5 becomes 6. The app must then show the
        // version-not-supported message and store no institutions.
        server.put("dataModelNumber", model + 1);
        try {
            Activity main = Host.start();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(main.getString(R.string.ServerError_version_not_supported),
                    shadowOf(dialog).getMessage().toString());
            assertEquals(0, AssetDatabaseHelper.getHelper(main).getDao(Institution.class).countOf());
        } finally {
            // Restores the original number even when an assertion fails.
            server.put("dataModelNumber", model);
        }
    }
}
