package hu.obratix.unidebstudent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;

import hu.obratix.unidebstudentapp.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlacesTest {

    static GoogleMap map(Activity screen) {
        Fragment f = screen.getFragmentManager().findFragmentById(R.id.fragment_map);
        MapFragment m = (MapFragment) f.getChildFragmentManager().findFragmentById(R.id.mapview);
        GoogleMap[] ret = new GoogleMap[1];
        m.getMapAsync(g -> ret[0] = g);
        return ret[0];
    }

    static String all(Activity a) {
        return StartApp.texts(a.getWindow().getDecorView(), new ArrayList<String>()).toString();
    }

    static void pr(String t, Object o) {
        System.out.println("XX " + t + " " + o);
    }

    static Activity details(Activity screen, int i) throws Exception {
        GoogleMap map = map(screen);
        map.clickMarker(map.getMarkers().get(i));
        ShadowDialog.getLatestDialog().findViewById(hu.obratix.R.id.screen_title).performClick();
        return Host.next(screen);
    }

    static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void explore3() throws Exception {
        Activity main = Host.start();
        Host.login();
        Host.tap(main, R.string.menu_helyszinek);
        Activity screen = Host.next(main);
        Host.permit(false);
        Activity det = details(screen, 1);
        pr("DET", all(det));
        det.findViewById(R.id.layoutPoiRaiting).performClick();
        Activity rat = Host.next(det);
        pr("RAT", all(rat));
        android.widget.RatingBar own = rat.findViewById(hu.obratix.R.id.rtbRatingOwnStars);
        own.setRating(1);
        View send = rat.findViewById(hu.obratix.R.id.sendOwnRatingBtn);
        pr("SEND", send.isEnabled() + " " + send.isShown());
        send.performClick();
        Host.runServices();
        pr("RAT2", all(rat));
        pr("DLG", ShadowDialog.getLatestDialog());
        rat.findViewById(hu.obratix.R.id.loginToRatingBtn).performClick();
        Activity com = Host.next(rat);
        pr("COM", com + " " + all(com));
        rat.onBackPressed();
        pr("RESULT", shadowOf(rat).getResultCode());
    }

    @Test
    public void explore2() throws Exception {
        Activity main = Host.start();
        Host.tap(main, R.string.menu_helyszinek);
        Activity screen = Host.next(main);
        Host.permit(false);
        Activity det = details(screen, 0);
        det.findViewById(R.id.btnAlbums).performClick();
        Activity gal = Host.next(det);
        android.widget.GridView grid = gal.findViewById(hu.obratix.R.id.main_list);
        pr("GRID", grid.getCount() + " " + grid.getAdapter());
        View cell = grid.getAdapter().getView(0, null, grid);
        Host.runServices();
        Thread.sleep(1000);
        Host.idle(java.time.Duration.ofSeconds(1));
        pr("CELL", ((android.widget.ImageView) cell.findViewById(hu.obratix.R.id.image)).getDrawable());
        grid.performItemClick(null, 1, 1);
        Activity full = Host.next(gal);
        pr("FULL", full + " " + all(full));
        Thread.sleep(1000);
        Host.idle(java.time.Duration.ofSeconds(1));
        pr("FULL2", full + " " + all(full));
        // favourite via drawer
        ListView drawer = det.findViewById(R.id.left_drawer);
        drawer.performItemClick(null, 0, 0);
        android.app.AlertDialog ad = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        pr("ALERT", shadowOf(ad).getMessage());
        ad.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(java.time.Duration.ZERO);
        pr("SVC", shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedService());
        pr("DB", hu.obratix.modules.db.institution.InstitutionAndroidHelper.isFavourite(roboguice.RoboGuice.getInjector(det).getInstance(hu.obratix.android.localdb.ILocalDb.class), 101L));
        Host.runServices();
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + Host.server().getPort() + "/srest/resources/institution/getInstitutionUserPreferences?deviceId=" + new hu.obratix.android.prefs.ObratixPrefs().getDeviceId(det)).openConnection();
        pr("SERVERPREFS", new String(c.getInputStream().readAllBytes(), "UTF-8"));
        det.recreate();
        pr("DRAWER3", StartApp.rows((ListView) det.findViewById(R.id.left_drawer)).get(0));
    }

    @Test
    public void explore() throws Exception {
        Activity main = Host.start();
        Host.tap(main, R.string.menu_helyszinek);
        Activity screen = Host.next(main);
        Host.permit(true);
        pr("MYLOC", "");
        Activity det = details(screen, 0);
        pr("DETAIL", all(det));
        det.findViewById(R.id.layoutAddress).performClick();
        Activity onmap = Host.next(det);
        pr("ONMAP", map(onmap).getMarkers().size() + " " + map(onmap).getMarkers().get(0).getTitle());
        det.findViewById(R.id.textPhone).performClick();
        pr("PHONE", started(det));
        det.findViewById(R.id.layoutEmail).performClick();
        pr("EMAIL", started(det).getExtras());
        det.findViewById(R.id.btnSaveToContacts).performClick();
        Intent c = started(det);
        pr("CONTACT", c + " " + c.getExtras());
        ListView contacts = det.findViewById(R.id.instContactsList);
        contacts.performItemClick(null, 1, 1);
        Activity cl = Host.next(det);
        pr("CONTACTS", cl + " " + all(cl));
        det.findViewById(R.id.btnSubPoi).performClick();
        Activity sub = Host.next(det);
        pr("SUB", sub + " " + all(sub));
        det.findViewById(R.id.btnAlbums).performClick();
        Activity gal = Host.next(det);
        pr("GAL", gal + " " + all(gal));
        det.findViewById(R.id.layoutPoiRaiting).performClick();
        Activity rat = Host.next(det);
        pr("RAT", rat + " " + all(rat));
        ListView drawer = det.findViewById(R.id.left_drawer);
        pr("DRAWER", StartApp.rows(drawer));
        drawer.performItemClick(null, 0, 0);
        pr("DLG", ShadowDialog.getLatestDialog() + " " + all(det));
        android.app.AlertDialog ad = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        pr("ALERT", ad == null ? null : shadowOf(ad).getMessage());
        ad.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Host.runServices();
        pr("DRAWER2", StartApp.rows(drawer));
    }
}
