/*
 * Robolectric tests of the Határidők event list and the event details. open taps the drawer row by
 * the text it shows and returns the list screen, names reads the list fragment's model, and pick
 * chooses a category in the picker dialog and lets the list reload. The tests check the date order
 * and the category filter, that the first category picked stays the stored default, and the
 * details screen's calendar intent, web link and venue.
 */
package hu.obratix.unidebstudent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import hu.obratix.android.view.ObratixGeneralFragmentScreen;
import hu.obratix.event.vo.EventListItem;
import hu.obratix.modules.view.client.poi.PoiDetailView;
import hu.obratix.unidebstudent.modules.UnidebLoginPrefs;
import hu.obratix.unidebstudent.modules.menu.client.event.UnidebEventListFragment;
import hu.obratix.unidebstudentapp.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    /** Taps Határidők in the main screen's drawer; returns the event list screen. */
    static ObratixGeneralFragmentScreen open(Activity main) throws Exception {
        // Rows are matched by the label their adapter view shows, not by id; the loop goes on
        // after a match, so the label is expected only once.
        ListView drawer = main.findViewById(R.id.left_drawer);
        for (int i = 0; i < drawer.getCount(); i++) {
            if (text(drawer.getAdapter().getView(i, null, drawer), R.id.name).equals(main.getString(R.string.menu_hataridok))) {
                drawer.performItemClick(null, i, 0);
            }
        }
        return Host.next(main);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Searches the decor view, so views inside any fragment of the window are found too.
     */
    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * The first UnidebEventListFragment on the screen; get(0) throws when none is attached.
     */
    static UnidebEventListFragment list(ObratixGeneralFragmentScreen s) {
        return s.getFragments(UnidebEventListFragment.class).get(0);
    }

    static List<String> names(ObratixGeneralFragmentScreen s) {
        // Names come from the fragment model's sublist, so they reflect the list after filtering,
        // in its order.
        List<String> ret = new ArrayList<>();
        for (EventListItem e : list(s).getModel().getSubList()) {
            ret.add(e.getName());
        }
        return ret;
    }

    static void pick(ObratixGeneralFragmentScreen s, int index) throws Exception {
        // The dialog must offer exactly these two categories in this order, so index 0 and index 1
        // pick them.
        s.findViewById(R.id.choose_category).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        NumberPicker p = d.findViewById(R.id.picker);
        assertEquals(Arrays.asList("Tanulmányi határidők", "Fontos időpontok"), Arrays.asList(p.getDisplayedValues()));
        // The value-change listener is called directly with old value 0 and the new index, as a
        // scroll would; done then applies the choice.
        shadowOf(p).getOnValueChangeListener().onValueChange(p, 0, index);
        d.findViewById(R.id.done).performClick();
        Host.runServices();
    }

    /** Opens the event list and taps the named event. */
    static Activity details(String name) throws Exception {
        // Each call starts the app anew and finds the event's row by name; an unknown name gives
        // index -1.
        ObratixGeneralFragmentScreen s = open(Host.start());
        list(s).getListView().performItemClick(null, names(s).indexOf(name), 0);
        return Host.next(s);
    }

    @Test
    public void listByCategoryKeepsTheFirstPickAsDefault() throws Exception {
        Activity main = Host.start();
        ObratixGeneralFragmentScreen s = open(main);
        // upcoming events of every category by date; the past one is left out
        assertEquals(Arrays.asList("Nyílt nap", "Tárgyfelvételi időszak vége", "Könyvtári bemutató", "Vizsgajelentkezési határidő"), names(s));
        // Index 1 is Fontos időpontok: only its two events remain and the category label changes.
        pick(s, 1);
        assertEquals(Arrays.asList("Nyílt nap", "Könyvtári bemutató"), names(s));
        assertEquals("Fontos időpontok", text(s, R.id.actual_category));
        // Opening the list again shows the same filter; picking index 0 then changes the list, but
        // the stored default keeps the first pick's value.
        s = open(main);
        assertEquals(Arrays.asList("Nyílt nap", "Könyvtári bemutató"), names(s));
        pick(s, 0);
        assertEquals(Arrays.asList("Tárgyfelvételi időszak vége", "Vizsgajelentkezési határidő"), names(s));
        assertEquals("idopont", new UnidebLoginPrefs().getDefaultEventCategory(main));
    }

    @Test
    public void detailsAddToCalendarLinkAndVenue() throws Exception {
        Activity d = details("Nyílt nap");
        assertEquals("Nyílt nap", text(d, R.id.textName));
        // The address shows the venue name with its postal address in parentheses on the next
        // line, while the calendar intent gets only the postal address as location.
        assertEquals("Természettudományi Kar\n(4032 Debrecen, Egyetem tér 1.)", text(d, R.id.textAddress));
        assertEquals("Bemutatkoznak a kar szakjai és laborjai.", text(d, R.id.textInfo));
        d.findViewById(R.id.lblSaveDate).performClick();
        Intent cal = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, cal.getAction());
        assertEquals("Nyílt nap", cal.getStringExtra("title"));
        assertEquals("4032 Debrecen, Egyetem tér 1.", cal.getStringExtra("eventLocation"));
        // The calendar entry spans four hours: endTime minus beginTime must be 4 * 3600000 ms =
        // 14400000 ms.
        assertEquals(4 * 3600000L, cal.getLongExtra("endTime", 0) - cal.getLongExtra("beginTime", 0));
        d.findViewById(R.id.textUrl).performClick();
        assertEquals("https://ttk.example.org/nyiltnap", shadowOf(d).getNextStartedActivity().getDataString());
        // Tapping the address opens the venue's POI detail screen.
        d.findViewById(R.id.layoutAddress).performClick();
        Activity poi = Host.next(d);
        assertEquals(PoiDetailView.class, poi.getClass());
        assertEquals("Természettudományi Kar", text(poi, R.id.textName));
    }

    @Test
    public void deadlineWithoutEndShowsItsDateAndCalendarButHidesTheLink() throws Exception {
        // This event has no end, yet its date row and calendar button still show; with no URL the
        // link row is GONE.
        Activity d = details("Vizsgajelentkezési határidő");
        assertEquals("Vizsgajelentkezési határidő", text(d, R.id.textName));
        assertEquals(View.VISIBLE, d.findViewById(R.id.layoutOpening).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.lblSaveDate).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.layoutUrl).getVisibility());
    }
}
