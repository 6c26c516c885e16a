/*
 * Robolectric tests of the places map, which `places` reaches from the main menu with the location
 * permission already answered. The static helpers each take an activity and work on it: they read
 * the marker titles from the embedded map, open a marker's popup or its details screen, follow a
 * view tap to the screen it opens, read texts and list rows, and read the intent a screen started.
 * The only shared state is `main`, which `places` sets. Tests use it later to go back to the main
 * screen, so `places` must run first.
 */
package hu.obratix.unidebstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.location.Location;
import android.location.LocationManager;
import android.widget.AdapterView;
import android.widget.NumberPicker;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;

import hu.obratix.unidebstudentapp.R;

import java.net.URL;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlacesTest {

    /**
     * The main screen opened by the latest `places` call. It is null until then, and tests reuse
     * it to start further screens from the main menu.
     */
    private Activity main;

    /** Main menu → Helyszínek, the location permission answered. */
    private Activity places(boolean grant) throws Exception {
        main = Host.start();
        Host.tap(main, R.string.menu_helyszinek);
        Activity map = Host.next(main);
        // The permission prompt is answered only after the map screen has been obtained, and
        // `grant` decides whether the map shows the device's own location.
        Host.permit(grant);
        return map;
    }

    /**
     * The nested `MapFragment` hands out its `GoogleMap` only through a callback, so the lambda
     * writes it into a one-slot array. The slot is read at once, so a callback that had not run
     * yet would leave the result null.
     */
    static GoogleMap map(Activity a) {
        GoogleMap[] ret = new GoogleMap[1];
        ((MapFragment) a.getFragmentManager().findFragmentById(R.id.fragment_map).getChildFragmentManager()
                .findFragmentById(R.id.mapview)).getMapAsync(g -> ret[0] = g);
        return ret[0];
    }

    static String titles(Activity a) {
        // Each title gets a trailing ';' and the titles are concatenated in marker order, so
        // markers "A" and "B" give "A;B;" and a map without markers gives "".
        return map(a).getMarkers().stream().map(m -> m.getTitle() + ";").reduce("", String::concat);
    }

    /**
     * The latest dialog after the marker click is taken to be that marker's popup. `marker` is an
     * index into the map's marker list.
     */
    static Dialog popup(Activity map, int marker) {
        map(map).clickMarker(map(map).getMarkers().get(marker));
        return ShadowDialog.getLatestDialog();
    }

    static Activity details(Activity map, int marker) throws Exception {
        // Tapping the popup's title opens the place's details screen.
        popup(map, marker).findViewById(R.id.screen_title).performClick();
        return Host.next(map);
    }

    static Activity click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        return Host.next(a);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String rows(Activity a, int list) {
        return StartApp.rows(a.findViewById(list)).toString();
    }

    static String started(Activity a) {
        // Robolectric's `getNextStartedActivity` takes the intent off the queue, so each call
        // returns the next started screen's data string, not the same one again.
        return shadowOf(a).getNextStartedActivity().getDataString();
    }

    /** Turns the category picker to the given row and taps Kész. */
    static void pick(Activity a, int row) throws Exception {
        a.findViewById(R.id.choose_category).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        NumberPicker picker = d.findViewById(R.id.picker);
        // `setValue` alone does not notify the picker's listener, so the listener is called by
        // hand with old value 0 and new value `row` before Kész is tapped.
        picker.setValue(row);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 0, row);
        d.findViewById(R.id.done).performClick();
        // Services run after Kész so that the reloaded category is in place before the caller
        // reads the title or markers.
        Host.runServices();
    }

    /**
     * Feeds one fixed GPS fix through the shadow `LocationManager`, then calls `Host.idle` with
     * zero time so the update is handled before the caller asserts.
     */
    static void locate(Activity a) {
        Location here = new Location("gps");
        here.setLatitude(47.5488);
        here.setLongitude(21.626);
        shadowOf(a.getSystemService(LocationManager.class)).simulateLocation(here);
        Host.idle(Duration.ZERO);
    }

    @Test
    public void mapsOfTheMenuCategoriesWithoutLocation() throws Exception {
        Activity map = places(false);
        assertEquals("Természettudományi Kar;Egyetemi és Nemzeti Könyvtár;Kossuth Lajos Kollégium;", titles(map));
        // Without the permission, the own-location layer stays off and the route URL below carries
        // only a destination (`daddr`) and no start point.
        assertFalse(map(map).isMyLocationEnabled());
        popup(map, 0).findViewById(R.id.navigateBtn).performClick();
        assertEquals("http://maps.google.com/maps?daddr=47.553,21.6215", started(map));
        // Picker row 2 switches the screen to the Kollégiumok category, which leaves a single
        // marker.
        pick(map, 2);
        assertEquals("Kollégiumok", map.getTitle());
        assertEquals("Kossuth Lajos Kollégium;", titles(map));
        Activity firstAid = click(main, R.id.first_aid_layout);
        assertEquals("Egyetemi Orvosi Ügyelet;Campus Gyógyszertár;", titles(firstAid));
        firstAid.getWindow().getDecorView().findViewWithTag("action_list_view").performClick();
        String list = rows(Host.next(firstAid), R.id.main_list);
        // The list's row order is not fixed here, so the regex accepts the two first-aid places in
        // either order.
        assertTrue(list, list.matches("\\[(Egyetemi Orvosi Ügyelet.*, Campus.*|Campus.*, Egyetemi Orvosi Ügyelet.*)]"));
        Host.tap(main, R.string.menu_oktatas);
        Activity education = Host.next(main);
        Host.tap(education, R.string.menu_kapcsolat);
        assertEquals("TTK Tanulmányi Osztály;", titles(Host.next(education)));
    }

    @Test
    public void ownLocationStartsRouteAndSortsList() throws Exception {
        Activity map = places(true);
        assertTrue(map(map).isMyLocationEnabled());
        locate(map);
        popup(map, 1).findViewById(R.id.navigateBtn).performClick();
        // With the permission granted and the fix from `locate` set, the route gets
        // `saddr=47.5488,21.626` from that fix and `daddr` from marker 1.
        assertEquals("http://maps.google.com/maps?saddr=47.5488,21.626&daddr=47.5541,21.6232", started(map));

        map.getWindow().getDecorView().findViewWithTag("action_list_view").performClick();
        Activity list = Host.next(map);
        // The list screen needs its own fix before it can show distances.
        locate(list);
        // Rows are sorted by distance from the simulated fix: Kossuth at 0.0 km comes first, then
        // 0.58 km and 0.63 km.
        assertTrue(rows(list, R.id.main_list).matches("\\[Kossuth.* 0.0 km, Természet.* 0.58 km, Egyetemi.* 0.63 km]"));
        list.findViewById(R.id.sorting_name).performClick();
        // The name sort reorders the same three rows alphabetically and drops the distance order.
        assertTrue(rows(list, R.id.main_list).matches("\\[Egyetemi.*, Kossuth.*, Természet.*]"));
        pick(list, 1);
        assertEquals("Könyvtárak", list.getTitle());
        // Picker row 1 (Könyvtárak) leaves exactly one row in the list.
        assertEquals(1, ((AdapterView<?>) list.findViewById(R.id.main_list)).getCount());
    }

    @Test
    public void placeDetailsAndWhereTheyLead() throws Exception {
        Activity place = details(places(false), 0);
        assertEquals("Természettudományi Kar", text(place, R.id.textName));
        AdapterView<?> drawer = place.findViewById(R.id.left_drawer);
        // The first tap opens the group and the second tap closes it again.
        MenuTest.tap(drawer, R.string.menu_kozlekedes); // the place's drawer opens and closes a group
        MenuTest.tap(drawer, R.string.menu_kozlekedes);
        assertTrue(text(place, R.id.textOpening).startsWith("Hétfő: 8:00 - 16:00\nKedd: 8:00 - 16:00\n"));
        place.findViewById(R.id.textPhone).performClick();
        assertEquals("tel:+3652500100", started(place));
        place.findViewById(R.id.btnSaveToContacts).performClick();
        assertEquals("Természettudományi Kar", shadowOf(place).getNextStartedActivity().getStringExtra("name"));
        // The address opens a map that holds only this place's marker.
        assertEquals("Természettudományi Kar;", titles(click(place, R.id.layoutAddress)));
        ((AdapterView<?>) place.findViewById(R.id.instContactsList)).performItemClick(null, 1, 1);
        assertTrue(rows(Host.next(place), R.id.main_list).startsWith("[Dr. Kiss Anna  kiss.anna@ttk.example.org"));
        assertTrue(rows(click(place, R.id.btnSubPoi), R.id.main_list).startsWith("[TTK Tanulmányi Osztály"));
        Activity gallery = click(place, R.id.btnAlbums);
        ((AdapterView<?>) gallery.findViewById(R.id.main_list)).performItemClick(null, 1, 1);
        // The full-size image view of the second gallery row shows " / 2" as its counter text.
        assertEquals(" / 2", text(Host.next(gallery), R.id.fullSizeText));

        // back on the main screen its drawer still works
        getInstrumentation().callActivityOnResume(main);
        drawer = main.findViewById(R.id.left_drawer);
        MenuTest.tap(drawer, R.string.menu_kozlekedes);
        // After the resume, the main drawer's count is 21 once the Közlekedés group is tapped.
        assertEquals(21, drawer.getCount());
    }

    /** The place screen's first drawer item is the favourite switch: taps and confirms it. */
    static String favourite(Activity place, String item) throws Exception {
        // The first drawer row's label tells which way the switch goes: adding before the change,
        // removing after it.
        assertTrue(rows(place, R.id.left_drawer).startsWith("[" + item));
        ((AdapterView<?>) place.findViewById(R.id.left_drawer)).performItemClick(null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        Host.runServices();
        // The server's stored preferences for the test device are fetched over plain HTTP from the
        // port of `Host.server()`, so the assertion sees what the app actually synced.
        return new String(new URL("http://127.0.0.1:" + Host.server().getPort() + "/srest/resources/institution/"
                + "getInstitutionUserPreferences?deviceId=robolectric-device").openStream().readAllBytes(), "UTF-8");
    }

    @Test
    public void favouriteOnAndOffSyncs() throws Exception {
        Activity map = places(false);
        // The same place (marker 2, institution 103) is toggled twice: the first pass must store
        // FAVORITE and the second must store NONE.
        assertTrue(favourite(details(map, 2), "Kedvencekhez adás").contains("{\"institution\":103,\"visibility\":\"FAVORITE\""));
        assertTrue(favourite(details(map, 2), "Eltávolítás a kedvencek").contains("{\"institution\":103,\"visibility\":\"NONE\""));
    }

    @Test
    public void albumsAndRatingOfAPlace() throws Exception {
        Activity map = places(false);
        // Logging in before opening the place lets its rating screen accept the user's own vote.
        Host.login();
        Activity place = details(map, 1);
        assertEquals("[Olvasótermek, Kiállítások]", rows(click(place, R.id.btnAlbums), R.id.albumsList));
        // The second place's albums screen only has to contain a main list; its rows are not
        // checked.
        assertNotNull(click(details(map, 2), R.id.btnAlbums).findViewById(R.id.main_list));
        Activity rating = click(place, R.id.layoutPoiRaiting);
        ((RatingBar) rating.findViewById(R.id.rtbRatingOwnStars)).setRating(1);
        rating.findViewById(R.id.sendOwnRatingBtn).performClick();
        Host.runServices();
        assertEquals("3", text(rating, R.id.txtRatingFull));
        assertEquals("(Értékelések: 3)", text(rating, R.id.txtNumberOfRatings));
        assertEquals("1", text(rating, R.id.txtRatingsNum1));
        // The login-to-rating button opens a list of raters, which must include diak22.
        assertTrue(rows(click(rating, R.id.loginToRatingBtn), R.id.main_list).contains("diak22"));
    }
}
