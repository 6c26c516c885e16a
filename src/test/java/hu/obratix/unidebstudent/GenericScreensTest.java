/*
 * Robolectric tests that open screens of the shared framework directly from intents built in the
 * test, then act on them through clicks, touches and callbacks and check the texts shown, the
 * activities started and the results returned. Each test first calls Host.start, which resets
 * static state, points the app at the local server, runs the splash and its services, and yields
 * the main activity. The helpers open an activity and run its services, read the visible texts,
 * fetch injected objects and reach a screen's map. Dialogs and started activities are read from
 * Robolectric's latest-dialog and started-activity records, so each check must come right after
 * the action that produced it.
 */
package hu.obratix.unidebstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;

import hu.obratix.android.localdb.ILocalDb;
import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.android.view.enumeration.FragmentEvent;
import hu.obratix.android.view.generic.MultiSelectView;
import hu.obratix.android.view.generic.MultiselectDialog;
import hu.obratix.android.view.generic.MultiselectEnumDialog;
import hu.obratix.android.view.generic.SimpleSelectDialog;
import hu.obratix.android.view.generic.SingleSelectView;
import hu.obratix.android.view.pager.ObratixPagerFragment;
import hu.obratix.core.enumeration.DayOfWeek;
import hu.obratix.core.intf.ListItem;
import hu.obratix.jpa.vo.CardTemplateVO;
import hu.obratix.menu.enumeration.MenuNodeType;
import hu.obratix.menu.vo.MenuNodeVO;
import hu.obratix.menu.vo.SorterOptions;
import hu.obratix.modules.view.GeneralNavigationDrawerScreen;
import hu.obratix.modules.view.client.adress.AddressListView;
import hu.obratix.modules.view.client.album.AlbumsListView;
import hu.obratix.modules.view.client.card.CardDetailView;
import hu.obratix.modules.view.client.card.ICardDetailView;
import hu.obratix.modules.view.client.contact.ContactListView;
import hu.obratix.modules.view.client.menu.IMenuUtil;
import hu.obratix.modules.view.client.menu.MenuDialogFragment;
import hu.obratix.modules.view.client.menu.MenuListView;
import hu.obratix.modules.view.client.menu.util.IMenuHandlerUtil;
import hu.obratix.modules.view.client.poi.PlacesHelper;
import hu.obratix.modules.view.client.poi.SelectPlaceOnMapView;
import hu.obratix.modules.view.client.poi.SelectPlaceResultVO;
import hu.obratix.modules.view.client.poi.measurement.ISendMeasurementDialog;
import hu.obratix.modules.view.client.search.SearchScreen;
import hu.obratix.modules.view.list.util.StaticData;
import hu.obratix.modules.view.pager.FullPagerView;
import hu.obratix.modules.view.util.DateView;
import hu.obratix.modules.view.util.GeneralDrawerItemUtil;
import hu.obratix.modules.view.util.MonthView;
import hu.obratix.poi.vo.AlbumVO;
import hu.obratix.unidebstudent.modules.menu.client.links.LinkView;
import hu.obratix.unidebstudent.modules.menu.client.underconstruction.UnderConstructionView;
import hu.obratix.unidebstudentapp.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import roboguice.RoboGuice;

/** Framework screens the app never opens, each started from its own activity with the extras its code reads. */
@RunWith(RobolectricTestRunner.class)
public class GenericScreensTest {

    /**
     * Sets the intent's component to cls on the application, builds the activity through its full
     * lifecycle with setup(), then runs the services it started so that data they load is in place
     * before any assertion; the passed intent is changed in place.
     */
    static <T extends Activity> T open(Class<T> cls, Intent i) throws Exception {
        T a = Robolectric.buildActivity(cls, i.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
        Host.runServices();
        return a;
    }

    /**
     * An activity is read from its content root and any other object is treated as a Dialog and
     * read from its decor view. The collected texts are returned in list toString form, so
     * assertions compare strings such as "[a, b]".
     */
    static String shown(Object o) {
        View v = o instanceof Activity ? ((Activity) o).findViewById(android.R.id.content) : ((Dialog) o).getWindow().getDecorView();
        return StartApp.texts(v, new ArrayList<String>()).toString();
    }

    /**
     * Uses the RoboGuice injector of the given activity, so the returned object comes from the
     * app's own bindings.
     */
    static <T> T get(Activity a, Class<T> cls) {
        return RoboGuice.getInjector(a).getInstance(cls);
    }

    /**
     * The fragment under id is either the MapFragment itself or a wrapper whose child manager
     * holds one under R.id.mapview. The one-element array lets the callback store the map, and its
     * value is read as soon as getMapAsync returns.
     */
    static GoogleMap map(Activity a, int id) {
        android.app.Fragment f = a.getFragmentManager().findFragmentById(id);
        GoogleMap[] ret = new GoogleMap[1];
        ((MapFragment) (f instanceof MapFragment ? f : f.getChildFragmentManager().findFragmentById(R.id.mapview))).getMapAsync(g -> ret[0] = g);
        return ret[0];
    }

    /**
     * Creates a fresh row view for that position (no view to recycle) and returns its check child,
     * the view the selection tests click.
     */
    static View check(AdapterView<?> l, int row) {
        return l.getAdapter().getView(row, null, l).findViewById(R.id.check);
    }

    @Test
    public void menuListDialogAndHandlerBranches() throws Exception {
        // Host.start comes first so the injector, the database and the server are ready before
        // anything is fetched.
        Activity main = Host.start();
        IMenuHandlerUtil handler = get(main, IMenuHandlerUtil.class);
        handler.init(main);
        // The menu map is keyed by the string resource id of the menu name, here the "useful"
        // submenu.
        MenuNodeVO useful = get(main, IMenuUtil.class).getMenuMap().get(R.string.menu_hasznos);
        Intent i = new Intent();
        // Puts the node's extras into the intent that MenuListView reads to show that submenu's
        // children.
        handler.fillIntentWithMenuExtras(i, useful, null);
        Activity menu = open(MenuListView.class, i);
        List<String> names = Arrays.asList("Hasznos linkek", "Egyetemi telefonkönyv", "Debrecen app", "Szavazások", "DEKA kártya");
        assertEquals(names, MenuTest.names(MenuTest.list(menu)));
        assertEquals(useful.getName(), menu.getTitle());
        // The dialog lists the same node: its name as the title, then its children in menu order.
        new MenuDialogFragment(menu, useful).show(((FragmentActivity) menu).getSupportFragmentManager(), "menu");
        // A zero-length idle runs the fragment transaction posted by show(), so the dialog exists
        // when it is looked up.
        Host.idle(java.time.Duration.ZERO);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("[" + useful.getName() + ", " + String.join(", ", names) + "]", shown(d));
        ((AdapterView<?>) d.findViewById(R.id.main_list)).getAdapter().getView(0, null, null).performClick();
        // Clicking the first row of the dialog, "Hasznos linkek", must start LinkView.
        assertEquals("LinkView", MenuTest.screen()); // DETAIL "links"

        // A hand-built node of MENU child type with URL "address" that cannot work offline: with a
        // network it opens the address list, and without one handleMenu turns to the Wi‑Fi prompt
        // instead.
        MenuNodeVO node = new MenuNodeVO();
        node.setChildType(MenuNodeType.MENU);
        node.setURL("address");
        node.setCanWorkOffline(false);
        handler.handleMenu(node);
        assertEquals("AddressListView", MenuTest.screen());
        // Clearing the active network info is what makes the second handleMenu call take the
        // offline branch.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        handler.handleMenu(node);
        // The prompt must show the offline message, and the next activity started must be the
        // system Wi‑Fi settings.
        assertEquals(main.getString(R.string.msg_offline_mode_go_to_wifi), MenuTest.yes());
        assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, MenuTest.started().getAction());
    }

    @Test
    public void generalDrawerOpensHelpAtScreenAnchorAndSettings() throws Exception {
        Host.start();
        // MenuListView opened with no extras only serves as the screen the drawer is bound to.
        Activity menu = open(MenuListView.class, new Intent());
        GeneralDrawerItemUtil drawer = new GeneralDrawerItemUtil();
        drawer.init(menu);
        List<NavigationDrawerItem> items = drawer.getGeneralItems();
        List<String> names = new ArrayList<>();
        items.forEach(n -> names.add(n.getName()));
        assertEquals(Arrays.asList("Bejelentkezés", "Beállítások", "Súgó"), names);
        // The third item, "Súgó", opens the help screen in a new activity.
        drawer.onGeneralNavigationDrawerItemSelected(items.get(2));
        WebView web = Host.next(menu).findViewById(hu.obratix.R.id.helpWebView);
        String page = "file:///android_asset/help/index.html";
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // Only after the page has finished does the client load the same page again with the
        // anchor "#menu" added, which the assertion expects for this screen.
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        assertEquals(page + "#menu", shadowOf(web).getLastLoadedUrl());
        // Checks the bundled help page really holds an element with that id, so the anchor has
        // something to jump to.
        assertTrue(new String(menu.getAssets().open("help/index.html").readAllBytes(), "UTF-8").contains("id=\"menu\""));
        // The second item, "Beállítások", opens the preference screen.
        drawer.onGeneralNavigationDrawerItemSelected(items.get(1));
        assertEquals("PreferencesWithHeader", MenuTest.screen());
    }

    @Test
    public void searchUnderConstructionAndLinkCategories() throws Exception {
        Host.start();
        assertEquals("Keresés", open(SearchScreen.class, new Intent().putExtra("active_search_mode", "all")).getTitle());
        assertTrue(shown(open(UnderConstructionView.class, new Intent())).contains("Ez a funkció fejlesztés alatt áll."));
        Activity links = open(LinkView.class, new Intent());
        // LinkView starts with the category "Egyetem" under its title.
        assertEquals("[Hasznos linkek, Egyetem]", shown(links));
        links.findViewById(R.id.choose_category).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        NumberPicker p = d.findViewById(R.id.picker);
        // The value change is sent straight to the picker's listener, moving from index 0 to 3,
        // because the screen reacts only through that listener.
        shadowOf(p).getOnValueChangeListener().onValueChange(p, 0, 3);
        d.findViewById(R.id.done).performClick();
        // After "done" the screen shows the category at picker index 3, "Taxi".
        assertEquals("[Hasznos linkek, Taxi]", shown(links));
    }

    /**
     * Concrete subclass so the test can open the multi-select screen as an activity and keep the
     * ids passed to selectionDone.
     */
    public static class Multi extends MultiSelectView<ListItem> {
        List<Long> done;

        @Override
        public void selectionDone(List<Long> ids) {
            done = ids;
        }
    }

    /**
     * Concrete subclass that keeps the picked item; returning true is the answer the test needs
     * for the selection to be taken.
     */
    public static class Single extends SingleSelectView<ListItem> {
        ListItem done;

        @Override
        public boolean selectionDone(ListItem item) {
            done = item;
            return true;
        }
    }

    @Test
    public void multiSelectionNeedsOneAndChecksAll() throws Exception {
        Host.start();
        Multi m = open(Multi.class, new Intent());
        // MultiselectDialog.convert numbers the items by position (0 "Egyetem", 1 "Taxi", 2
        // "Repterek"), as the later [0, 1, 2] result shows, so the preselected list holds only id
        // 1, "Taxi".
        m.setFiels(-1, MultiselectDialog.convert(Arrays.asList("Egyetem", "Taxi", "Repterek")), new ArrayList<>(Arrays.asList(1L)), null, true, false);
        // Clicking row 1 unchecks "Taxi" and leaves nothing selected, so OK must show
        // msg_need_choose instead of finishing.
        check(m.findViewById(R.id.md_multiselect_list), 1).performClick();
        m.findViewById(R.id.Ok).performClick();
        assertEquals(m.getString(R.string.msg_need_choose), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Check-all selects every row, so OK now passes ids 0, 1 and 2 in row order.
        m.findViewById(R.id.checkAll).performClick();
        m.findViewById(R.id.Ok).performClick();
        assertEquals(Arrays.asList(0L, 1L, 2L), m.done);

        List<DayOfWeek> days = new ArrayList<>();
        // The dialog shows itself when constructed, which is why it is fetched from the latest
        // dialog next; MONDAY is preselected.
        new MultiselectEnumDialog<DayOfWeek>(m, DayOfWeek.class, R.string.app_name, null, Arrays.asList(DayOfWeek.MONDAY)) {
            @Override
            public void selectionDone(List<DayOfWeek> selected) {
                days.addAll(selected);
            }
        };
        Dialog d = ShadowDialog.getLatestDialog();
        AdapterView<?> l = d.findViewById(R.id.md_multiselect_list);
        // The first rows are the Hungarian names of Monday and Tuesday, so row 2 is Wednesday.
        assertEquals("[Hétfő, Kedd]", StartApp.rows(l).subList(0, 2).toString());
        check(l, 2).performClick();
        d.findViewById(R.id.Ok).performClick();
        // The selection comes back in enum order, with the preselected Monday kept, and OK also
        // closes the dialog.
        assertEquals(Arrays.asList(DayOfWeek.MONDAY, DayOfWeek.WEDNESDAY), days);
        assertTrue(!d.isShowing());
    }

    @Test
    public void singleSelectionAndDatePicker() throws Exception {
        Host.start();
        List<ListItem> items = MultiselectDialog.convert(Arrays.asList("Név", "Távolság"));
        Single s = open(Single.class, new Intent());
        // Item 0, "Név", is preselected; in this screen a row click calls selectionDone at once,
        // without an OK step.
        s.setFields(R.string.app_name, items, 0L, true);
        check(s.findViewById(R.id.sd_simpleselect_list), 1).performClick();
        assertEquals("Távolság", s.done.getName());
        List<ListItem> picked = new ArrayList<>();
        // Preselects id 1; the override returns picked.add, which is true, and the test expects
        // the dialog closed afterwards.
        new SimpleSelectDialog<ListItem>(s, R.string.app_name, items, 1L, true) {
            @Override
            public boolean selectionDone(ListItem item) {
                return picked.add(item);
            }
        };
        Dialog d = ShadowDialog.getLatestDialog();
        check(d.findViewById(R.id.sd_simpleselect_list), 0).performClick();
        assertTrue("Név".equals(picked.get(0).getName()) && !d.isShowing());

        // A DateView built on the Single activity; clicking it opens a dialog holding a MonthView.
        DateView date = new DateView(s);
        boolean[] chosen = {false};
        date.addDateSelectedCallback(() -> chosen[0] = true);
        date.setDate(new GregorianCalendar(2024, 2, 10).getTime()); // March 2024 starts on a Friday
        date.performClick();
        MonthView month = ShadowDialog.getLatestDialog().findViewById(R.id.datepicker_view);
        // Width is fixed at 700 and the height spec is 0, so the view sizes its own height before
        // layout gives it 700 by 900.
        month.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), 0);
        month.layout(0, 0, 700, 900); // cells of 100 x 100
        // With 100‑pixel columns, x = 450 falls in column 4 (400 to 500).
        month.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 450, 450, 0)); // 3rd week, Friday: the 15th
        month.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 650, 850, 0)); // OK
        assertTrue(chosen[0]);
        // The text uses the default locale's date format, so the expected string is built the same
        // way; month index 2 is March because Calendar months start at 0.
        assertEquals(DateFormat.getDateInstance().format(new GregorianCalendar(2024, 2, 15).getTime()), date.getText().toString());
    }

    @Test
    public void placePickerReturnsTappedPlace() throws Exception {
        Host.start();
        // Start values passed in the intent; the screen shows their address, the coordinates and
        // the select button.
        SelectPlaceResultVO given = new SelectPlaceResultVO(47.553, 21.6215, "4032 Debrecen, Egyetem tér 1.");
        SelectPlaceOnMapView picker = open(SelectPlaceOnMapView.class, new Intent().putExtra(SelectPlaceOnMapView.SELECT_PLACE_VO, given));
        assertEquals("[4032 Debrecen, Egyetem tér 1., ( 47.553 , 21.6215 ), Kiválasztás]", shown(picker));
        // The select button stays disabled until a place has been tapped on the map.
        assertTrue(!picker.btnSelectOk.isEnabled());
        GoogleMap map = map(picker, R.id.mapview);
        map.clickMap(new LatLng(47.5, 21.6)); // no geocoder: the coordinates name the place
        assertEquals(1, map.getMarkers().size());
        // OK sets the activity result to the tapped place, read back from the result intent under
        // the same key.
        picker.btnSelectOk.performClick();
        SelectPlaceResultVO got = (SelectPlaceResultVO) shadowOf(picker).getResultIntent().getSerializableExtra(SelectPlaceOnMapView.SELECT_PLACE_VO);
        assertEquals(SelectPlaceOnMapView.ACTIVITY_RESULT_PLACE_SELECTED, shadowOf(picker).getResultCode());
        // The address is the coordinate pair "47.5 , 21.6", and the latitude 47.5 is appended
        // after a space.
        assertEquals("47.5 , 21.6 47.5", got.getAddress() + " " + got.getLatitude());
    }

    @Test
    public void favouritePlacesListShowsOnMapAndRemoves() throws Exception {
        Activity main = Host.start();
        // Saves two institutions as the user's addresses; each save shows a question that
        // MenuTest.yes answers.
        for (long id : new long[] {101L, 102L}) {
            PlacesHelper.saveInstitutionAddress(get(main, ILocalDb.class), main, id, null);
            MenuTest.yes();
        }
        // Runs the services the saves started, so the list opened next reads both addresses.
        Host.runServices();
        GeneralNavigationDrawerScreen list = open(AddressListView.class, new Intent().putExtra("ItemsListView_SORTER_OPTIONS", new SorterOptions("name")));
        assertEquals("Címeim", list.getTitle());
        AdapterView<?> rows = MenuTest.list(list);
        // Sorted by name, the "Egyetemi…" row must come before the "Természettudományi…" row.
        assertTrue(StartApp.rows(rows).toString().matches(".*Egyetemi és Nemzeti Könyvtár.*Természettudományi Kar.*"));
        list.onFragmentEvent(null, FragmentEvent.action_map);
        // The map screen opened by action_map shows one marker per saved address, two here.
        assertEquals(2, map(Host.next(list), R.id.fragment_map).getMarkers().size());
        // A long press on row 0 asks before deleting; the services run after the answer, and then
        // one row is left.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        assertEquals(list.getString(R.string.msg_delete_address), MenuTest.yes());
        Host.runServices();
        assertEquals(1, rows.getCount());
    }

    @Test
    public void contactsOfCategorySortedWithoutTitles() throws Exception {
        Host.start();
        // Filters by category 11 and sorts by name; the rows are checked by their start only, so
        // text after the name does not matter.
        List<String> rows = StartApp.rows(MenuTest.list(open(ContactListView.class, new Intent()
                .putExtra("ItemsListView_FILTER_CATEGORY_ID_LIST", new ArrayList<>(Arrays.asList(11L)))
                .putExtra("ItemsListView_SORTER_OPTIONS", new SorterOptions("name")))));
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).startsWith("Dékáni Hivatal") && rows.get(1).startsWith("Dr. Kiss Anna"));
    }

    @Test
    public void albumAndDirectoryGalleriesOpenPicturePager() throws Exception {
        Activity main = Host.start();
        AlbumVO a = new AlbumVO();
        a.setName("A kar épülete");
        a.setDocuments(Arrays.asList(311L, 312L));
        AlbumVO b = new AlbumVO();
        b.setName("Olvasóterem");
        // StaticData carries the albums and the title "Albumok"; album a has two documents, b
        // none.
        Activity albums = open(AlbumsListView.class, new Intent().putExtra("ItemsListView_FILTER_PARAM", new StaticData<AlbumVO>(Arrays.asList(a, b), "Albumok")));
        assertEquals("[Albumok, A kar épülete, Olvasóterem]", shown(albums));
        ((AdapterView<?>) albums.findViewById(hu.obratix.R.id.albumsList)).performItemClick(null, 0, 0);
        // Clicking the first album opens a gallery with one tile per document, two here.
        Activity gallery = Host.next(albums);
        AdapterView<?> grid = gallery.findViewById(hu.obratix.R.id.main_list);
        assertEquals(2, grid.getCount());
        grid.performItemClick(null, 1, 1);
        // Opening the second tile starts the picture pager, whose texts begin with "2" and " / 2".
        assertTrue(shown(Host.next(gallery)).startsWith("[2,  / 2"));

        IMenuHandlerUtil handler = get(main, IMenuHandlerUtil.class);
        handler.init(main);
        // With null the handler starts the directory gallery; the services it starts load the
        // documents before the next activity is built.
        handler.getDocumentAndStartGallery(null);
        Host.runServices();
        gallery = Host.next(main);
        Spinner dirs = gallery.findViewById(hu.obratix.R.id.gallery_spinner);
        // Selects the fourth directory, "Képek", whose grid holds six pictures after the services
        // run.
        dirs.setSelection(3);
        Host.runServices();
        assertEquals("Képek", dirs.getSelectedItem());
        grid = gallery.findViewById(hu.obratix.R.id.main_list);
        assertEquals(6, grid.getCount());
        grid.performItemClick(null, 0, 0);
        assertTrue(shown(Host.next(gallery)).startsWith("[1,  / 6"));
    }

    @Test
    public void cardDetailsAndMeterReading() throws Exception {
        Activity main = Host.start();
        CardTemplateVO card = new CardTemplateVO();
        card.setName("Diákigazolvány");
        card.setLogo(301L);
        // The card detail screen shows only the card name among its texts; the logo id only points
        // at a document.
        assertEquals("[Diákigazolvány]", shown(open(CardDetailView.class, new Intent().putExtra(ICardDetailView.FILTER_CardTemplateVO, card))));
        ISendMeasurementDialog meter = get(main, ISendMeasurementDialog.class);
        meter.open();
        // The injected object is itself a dialog, so it is cast to read its views.
        Dialog d = (Dialog) meter;
        d.findViewById(R.id.gaugeLayout).performClick();
        ((EditText) d.findViewById(R.id.editGaugeNumber)).setText("4711");
        d.findViewById(R.id.btn_pipa_gauge).performClick();
        // The tick button confirms the typed meter reading, so the dialog shows it between its
        // title and the send button.
        assertEquals("[Mérőállás bejelentése, 4711, Küldés]", shown(d));
        d.findViewById(R.id.sendMeasurement).performClick();
        assertTrue(!d.isShowing());
    }

    /**
     * Opens the full-screen pager with the named adapter and returns its first pager fragment.
     */
    static ObratixPagerFragment pager(String adapter) throws Exception {
        FullPagerView p = open(FullPagerView.class, new Intent().putExtra(ObratixPagerFragment.ADAPTER_CLASS, adapter));
        return p.getFragments(ObratixPagerFragment.class).get(0);
    }

    @Test
    public void placeAndEventPagersWithMapAndNavigation() throws Exception {
        Host.start();
        // The expected counts come from the server's seed data: institutions in area 1 that are
        // not deleted, and events whose later date is not yet past.
        long places = 0, events = 0;
        for (JsonNode i : Host.server().data("institutions")) {
            // asBoolean gives false for a missing "deleted" field, so such an institution counts.
            places += i.path("areaId").asLong() == 1 && !i.path("deleted").asBoolean() ? 1 : 0;
        }
        for (JsonNode e : Host.server().data("events")) {
            // A missing eventDateEnd reads as 0, so the max falls back to eventDate; for example
            // an event starting tomorrow with no end date counts.
            events += Math.max(e.path("eventDate").asLong(), e.path("eventDateEnd").asLong()) >= System.currentTimeMillis() ? 1 : 0;
        }
        ObratixPagerFragment p = pager("places");
        assertEquals(places, p.getPager().getAdapter().getCount());
        p.onFragmentEvent(null, FragmentEvent.action_map);
        // The map opened from the places pager shows exactly one marker.
        assertEquals(1, map(Host.next(p.getActivity()), R.id.fragment_map).getMarkers().size());

        p = pager("programs");
        assertEquals(events, p.getPager().getAdapter().getCount());
        // Enables the GPS provider and sends a fix at 47.5, 21.6, which becomes the start point of
        // the navigation link.
        LocationManager lm = p.getActivity().getSystemService(LocationManager.class);
        Location here = new Location("gps");
        here.setLatitude(47.5);
        here.setLongitude(21.6);
        shadowOf(lm).setProviderEnabled("gps", true);
        shadowOf(lm).simulateLocation(here);
        p.onFragmentEvent(null, FragmentEvent.goto_navigate); // MapUtilOld
        // The started intent opens a maps URL with saddr taken from the simulated fix and daddr
        // beginning 47.5.
        assertTrue(MenuTest.started().getDataString().startsWith("http://maps.google.com/maps?saddr=47.5,21.6&daddr=47.5"));
    }
}
