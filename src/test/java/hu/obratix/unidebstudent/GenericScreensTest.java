package hu.obratix.unidebstudent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import hu.obratix.android.view.pager.ObratixPagerFragment;
import hu.obratix.jpa.vo.CardTemplateVO;
import hu.obratix.menu.vo.MenuNodeVO;
import hu.obratix.modules.view.client.adress.AddressListView;
import hu.obratix.modules.view.client.album.AlbumsListView;
import hu.obratix.modules.view.client.card.CardDetailView;
import hu.obratix.modules.view.client.card.ICardDetailView;
import hu.obratix.modules.view.client.contact.ContactListView;
import hu.obratix.modules.view.client.help.HelpView;
import hu.obratix.modules.view.client.menu.MenuDialogFragment;
import hu.obratix.modules.view.client.menu.MenuListView;
import hu.obratix.modules.view.client.places.PlaceListOnMapScreen;
import hu.obratix.modules.view.client.poi.SelectPlaceOnMapView;
import hu.obratix.modules.view.client.search.SearchScreen;
import hu.obratix.modules.view.client.userfeedback.UserFeedbackListView;
import hu.obratix.modules.view.list.util.StaticData;
import hu.obratix.modules.view.pager.FullPagerView;
import hu.obratix.poi.vo.AlbumVO;
import hu.obratix.unidebstudent.modules.menu.client.links.LinkView;
import hu.obratix.unidebstudent.modules.menu.client.underconstruction.UnderConstructionView;
import hu.obratix.unidebstudentapp.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GenericScreensTest {

    static Activity open(Class<? extends Activity> cls, Intent i) throws Exception {
        i.setClass(RuntimeEnvironment.getApplication(), cls);
        Activity a = Robolectric.buildActivity(cls, i).setup().get();
        Host.runServices();
        return a;
    }

    static void pr(String t, Activity a) {
        System.out.println("XX " + t + " " + a.getTitle() + " " + StartApp.texts(a.getWindow().getDecorView(), new ArrayList<String>()));
    }

    @Test
    public void menu() throws Exception {
        Host.start();
        Activity m = open(MenuListView.class, new Intent().putExtra("ItemsListView_FILTER_PARENT_ID", (long) R.string.menu_hasznos)
                .putExtra("ItemsListView_FILTER_TITLE", "Hasznos"));
        pr("MENU", m);
        System.out.println("XX rows " + StartApp.rows(MenuTest.list(m)));
        System.out.println("XX drawer " + StartApp.rows(m.findViewById(R.id.left_drawer)));
    }

    @Test
    public void help() throws Exception {
        Host.start();
        Activity h = open(HelpView.class, new Intent().putExtra("anchor", "menu"));
        WebView w = h.findViewById(hu.obratix.R.id.helpWebView);
        System.out.println("XX help " + shadowOf(w).getLastLoadedUrl());
    }

    @Test
    public void search() throws Exception {
        Host.start();
        pr("SEARCH", open(SearchScreen.class, new Intent().putExtra("active_search_mode", "all")));
    }

    @Test
    public void under() throws Exception {
        Host.start();
        pr("UNDER", open(UnderConstructionView.class, new Intent()));
    }

    @Test
    public void link() throws Exception {
        Host.start();
        Activity l = open(LinkView.class, new Intent());
        pr("LINK", l);
        l.findViewById(R.id.choose_category).performClick();
        System.out.println("XX dlg " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }

    @Test
    public void placeMap() throws Exception {
        Host.start();
        pr("PLACES", open(PlaceListOnMapScreen.class, new Intent().putExtra("parent_category_code", "institution_type")));
    }

    @Test
    public void selectPlace() throws Exception {
        Host.start();
        pr("SELPLACE", open(SelectPlaceOnMapView.class, new Intent()));
    }

    @Test
    public void address() throws Exception {
        Host.start();
        pr("ADDR", open(AddressListView.class, new Intent()));
    }

    @Test
    public void contacts() throws Exception {
        Host.start();
        pr("CONTACTS", open(ContactListView.class, new Intent().putExtra("ItemsListView_FILTER_CATEGORY_ID_LIST", new ArrayList<>(Arrays.asList(11L)))));
    }

    @Test
    public void feedback() throws Exception {
        Host.start();
        pr("FEEDBACK", open(UserFeedbackListView.class, new Intent()));
    }

    @Test
    public void album() throws Exception {
        Host.start();
        AlbumVO a = new AlbumVO();
        a.setName("A kar épülete");
        a.setDocuments(Arrays.asList(311L, 312L));
        pr("ALBUM", open(AlbumsListView.class, new Intent().putExtra("ItemsListView_FILTER_PARAM", new StaticData<AlbumVO>(Arrays.asList(a), "Albumok"))));
    }

    @Test
    public void card() throws Exception {
        Host.start();
        CardTemplateVO c = new CardTemplateVO();
        c.setName("Diákigazolvány");
        c.setLogo(301L);
        pr("CARD", open(CardDetailView.class, new Intent().putExtra(ICardDetailView.FILTER_CardTemplateVO, c)));
    }

    @Test
    public void gallery() throws Exception {
        Host.start();
        pr("GALLERY", open(FullPagerView.class, new Intent().putExtra(ObratixPagerFragment.ADAPTER_CLASS, "gallery")));
    }

    @Test
    public void places() throws Exception {
        Host.start();
        pr("PPLACES", open(FullPagerView.class, new Intent().putExtra(ObratixPagerFragment.ADAPTER_CLASS, "places")));
    }

    @Test
    public void programs() throws Exception {
        Host.start();
        pr("PPROG", open(FullPagerView.class, new Intent().putExtra(ObratixPagerFragment.ADAPTER_CLASS, "programs")));
    }

    @Test
    public void v2select() throws Exception {
        Host.start();
        hu.obratix.modules.view.client.poi.SelectPlaceResultVO vo = new hu.obratix.modules.view.client.poi.SelectPlaceResultVO(47.553, 21.6215, "4032 Debrecen, Egyetem tér 1.");
        Activity a = open(SelectPlaceOnMapView.class, new Intent().putExtra(SelectPlaceOnMapView.SELECT_PLACE_VO, vo));
        pr("SEL2", a);
        com.google.android.gms.maps.MapFragment m = (com.google.android.gms.maps.MapFragment) a.getFragmentManager().findFragmentById(R.id.mapview);
        com.google.android.gms.maps.GoogleMap[] g = new com.google.android.gms.maps.GoogleMap[1];
        m.getMapAsync(x -> g[0] = x);
        System.out.println("XX markers " + g[0].getMarkers().size());
        g[0].clickMap(new com.google.android.gms.maps.model.LatLng(47.5, 21.6));
        pr("SEL3", a);
        a.findViewById(R.id.btnSelectOk).performClick();
        System.out.println("XX res " + shadowOf(a).getResultCode() + " " + shadowOf(a).getResultIntent().getExtras());
    }

    @Test
    public void v2contacts() throws Exception {
        Activity main = Host.start();
        for (hu.obratix.modules.db.institution.InstitutionContact c : hu.obratix.unidebstudent.localdb.AssetDatabaseHelper.getHelper(main).getDao(hu.obratix.modules.db.institution.InstitutionContact.class).queryForAll())
            System.out.println("XX contact " + c.getContactName() + " " + c.getCategory() + " " + c.getInstitution());
        Activity a = open(ContactListView.class, new Intent().putExtra("ItemsListView_FILTER_CATEGORY_ID_LIST", new ArrayList<>(Arrays.asList(11L))));
        Host.runServices();
        pr("CONTACTS", a);
    }

    @Test
    public void v2pictures() throws Exception {
        Host.start();
        pr("PICS", open(hu.obratix.android.view.fragment.FragmentWrapper.class, new Intent().putExtra("fragment_class", hu.obratix.modules.view.pager.PicturesPagerFragment.class)
                .putExtra("PagerFragment_element_list", new ArrayList<>(Arrays.asList(311L, 312L)))));
    }

    @Test
    public void v2gallery() throws Exception {
        Activity main = Host.start();
        new hu.obratix.modules.prefs.document.DocumentPrefs().setDocumentDir(main, 50L);
        pr("GAL2", open(FullPagerView.class, new Intent().putExtra(ObratixPagerFragment.ADAPTER_CLASS, "gallery").putExtra(ObratixPagerFragment.IS_FULL_SCREEN_MODE, true)));
    }

    @Test
    public void v2dialog() throws Exception {
        Activity main = Host.start();
        MenuNodeVO n = new MenuNodeVO();
        n.setId((long) R.string.menu_hasznos);
        n.setName("Hasznos");
        new MenuDialogFragment(main, n).show(((FragmentActivity) main).getSupportFragmentManager(), "m");
        Host.idle(java.time.Duration.ZERO);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("XX dlg " + StartApp.texts(d.getWindow().getDecorView(), new ArrayList<String>()));
    }

    @Test
    public void v2places() throws Exception {
        Host.start();
        Activity a = open(PlaceListOnMapScreen.class, new Intent().putExtra("parent_category_code", "institution_type"));
        System.out.println("XX map " + PlacesTest.map(a).getMarkers().size());
    }

    @Test
    public void v2drawer() throws Exception {
        Activity main = Host.start();
        hu.obratix.modules.view.util.GeneralDrawerItemUtil u = new hu.obratix.modules.view.util.GeneralDrawerItemUtil();
        u.init(main);
        for (hu.obratix.android.view.drawer.NavigationDrawerItem i : u.getGeneralItems()) System.out.println("XX item " + i.getId() + " " + i.getName());
    }

    @Test
    public void v2measure() throws Exception {
        Activity main = Host.start();
        hu.obratix.modules.view.client.poi.measurement.ISendMeasurementDialog d = roboguice.RoboGuice.getInjector(main).getInstance(hu.obratix.modules.view.client.poi.measurement.ISendMeasurementDialog.class);
        d.open();
        System.out.println("XX meas " + StartApp.texts(((android.app.Dialog) d).getWindow().getDecorView(), new ArrayList<String>()));
    }
}
