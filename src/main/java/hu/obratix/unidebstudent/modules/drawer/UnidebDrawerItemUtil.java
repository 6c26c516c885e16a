/*
 * Builds the navigation drawer's two-level menu and sends each selected item to a screen, a menu
 * node, a picker dialog or a document-backed web view. getGeneralItems fills a static list of
 * UnidebDrawerItem entries, which getVisibleItems and setVisibility then read. Group headers carry
 * hasChild true, and each child names its header as parentId.
 * onGeneralNavigationDrawerItemSelected opens or closes a header's children, or else passes the
 * item to itemSelected. itemSelected mostly looks up a menu node through menuUtil by string
 * resource id and gives it to menuHandler, so init must run first.
 */
package hu.obratix.unidebstudent.modules.drawer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.inject.Singleton;

import hu.obratix.android.http.downloader.FileDownloader;
import hu.obratix.android.prefs.LoginPrefs;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.util.callback.ICallbackWithParam;
import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.android.view.util.DialogUtil;
import hu.obratix.core.document.vo.GetDocumentDirVO;
import hu.obratix.menu.vo.MenuNodeVO;
import hu.obratix.modules.rest.document.DocumentServiceOperations;
import hu.obratix.modules.view.client.menu.IMenuUtil;
import hu.obratix.modules.view.client.menu.util.IMenuHandlerUtil;
import hu.obratix.modules.view.client.user.login.oauth.OAuthLoginWebView;
import hu.obratix.modules.view.util.GeneralDrawerItemUtil;
import hu.obratix.unidebstudent.modules.client.dialog.StringPickerDialog;
import hu.obratix.unidebstudent.modules.client.place.UnidebPlaceListOnMapScreen;
import hu.obratix.unidebstudent.modules.client.webview.UnidebWebview;
import hu.obratix.unidebstudent.modules.menu.UnidebMenuUtil;
import hu.obratix.unidebstudent.modules.menu.client.library.UnidebLibraryMenuView;
import hu.obratix.unidebstudent.modules.menu.client.neptun.UnidebNeptunMenuView;
import hu.obratix.unidebstudentapp.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import roboguice.RoboGuice;

/**
 * Guice Singleton scope gives one instance per injector, so the fields below are shared by every
 * class that injects this one.
 */
@Singleton
public class UnidebDrawerItemUtil extends GeneralDrawerItemUtil {

    /**
     * menuUtil and menuHandler stay null until init runs, and every dispatch in itemSelected
     * depends on them.
     */
    private IMenuUtil menuUtil;
    private IMenuHandlerUtil menuHandler;
    /**
     * Created lazily by getDocumentAndStartWebView on first use, then reused for later document
     * lookups.
     */
    private DocumentServiceOperations docOperation;
    private FileDownloader fileDownloader;
    /**
     * Login state is asked for each time it is needed, when the list is built and when a gated
     * item is clicked, so a login or logout is picked up without caching.
     */
    private LoginPrefs prefs = new LoginPrefs();

    /**
     * Item ids that itemSelected compares against getId(). They must stay distinct, because the
     * if-chain acts on the first id that matches.
     */
    private static final int OKTATAS_UGYINTEZES = 1007;
    private static final int OKTATAS = 1008;
    private static final int NEPTUN = 1009;
    private static final int HKSZK = 1010;
    private static final int ERTESITESEK = 1011;
    private static final int KONYVTAR = 1012;
    private static final int GO_UNIDEB_HU = 1013;
    private static final int TELEFONKONYV = 1014;
    private static final int HELYSZINEK = 1015;
    private static final int KOZLEKEDES = 1016;
    private static final int KOZLEKEDES_INFO = 1017;
    private static final int TOMEG_KOZLEKEDES = 1018;
    private static final int AUTOBUSZ_MENETREND = 1019;
    private static final int VONAT_KOZLEKEDES = 1020;
    private static final int KEREKPARUTAK = 1021;
    private static final int PARKOLASI_INFO = 1022;
    private static final int JEGYVASARLAS_INFO = 1023;
    private static final int HATARIDOK = 1024;
    private static final int HASZNOS = 1025;
    private static final int HASZNOS_MENUPONTOK = 1026;
    private static final int HASZNOS_LINKEK = 1027;
    private static final int DEBRECEN_APP = 1028;
    private static final int DEKA = 1029;
    private static final int HIREK = 1030;
    private static final int SZAVAZAS = 1031;
    private static final int ELSOSEGELY = 1032;
    private static final int KAPCSOLAT = 1033;
    private static final int BEALLITASOK = 1034;
    private static final int BEJELENTKEZES = 1035;
    /**
     * The only public id, so code outside this class can refer to the logout entry.
     */
    public static final int KIJELENTKEZES = 1036;
    private static final int SUGO = 1037;

    /**
     * Static, so all instances see the list from the most recent getGeneralItems call. It is null
     * until that first call, and getVisibleItems and setVisibility loop over it directly.
     */
    private static List<NavigationDrawerItem> generalItems = null;

    @Override
    public void init(Context context) {
        // The base class's init runs before the helpers are fetched from the Guice injector for
        // this context.
        super.init(context);
        menuUtil = RoboGuice.getInjector(context).getInstance(IMenuUtil.class);
        menuHandler = RoboGuice.getInjector(context).getInstance(IMenuHandlerUtil.class);
        // The handler gets the same context, because it is later used to start the menus chosen
        // from the drawer.
        menuHandler.init(context);
    }

    @Override
    public List<NavigationDrawerItem> getGeneralItems() {
        // A new list on each call. createDrawerItem marks every item closed and hidden, so any
        // open group collapses whenever the drawer is rebuilt.
        generalItems = new ArrayList<>();
        // A header passes a null parentId and hasChild true, and its children follow it with the
        // header's id as parentId. The order of adds is the order shown in the drawer.
        generalItems.add(createDrawerItem(OKTATAS_UGYINTEZES, context.getResources().getString(R.string.menu_oktatas_ugyintezes), R.drawable.ikon_oktatas_55px, null, true));
        generalItems.add(createDrawerItem(OKTATAS, context.getResources().getString(R.string.menu_oktatas), R.drawable.ikon_oktatas2_55px, OKTATAS_UGYINTEZES, false));
        generalItems.add(createDrawerItem(NEPTUN, context.getResources().getString(R.string.menu_neptun), R.drawable.ikon_neptun_55px, OKTATAS_UGYINTEZES, false));
        generalItems.add(createDrawerItem(HKSZK, context.getResources().getString(R.string.menu_hkszk), R.drawable.ikon_hkszk_55px, OKTATAS_UGYINTEZES, false));
        generalItems.add(createDrawerItem(ERTESITESEK, context.getResources().getString(R.string.menu_ertesitesek), R.drawable.ikon_ertesitesek_55px, OKTATAS_UGYINTEZES, false));
        // KAPCSOLAT is added here as a child and again later as a top-level entry. Both share one
        // id, so a click on either runs the same branch in itemSelected.
        generalItems.add(createDrawerItem(KAPCSOLAT, context.getResources().getString(R.string.menu_kapcsolat), R.drawable.ikon_kapcsolat2_55px, OKTATAS_UGYINTEZES, false));
        generalItems.add(createDrawerItem(KONYVTAR, context.getResources().getString(R.string.menu_konyvtar), R.drawable.ikon_konyvtar_55px, null, false));
        generalItems.add(createDrawerItem(TELEFONKONYV, context.getResources().getString(R.string.menu_telefonkonyv), R.drawable.ikon_telefon_55px, null, false));
        generalItems.add(createDrawerItem(HELYSZINEK, context.getResources().getString(R.string.menu_helyszinek), R.drawable.ikon_helyszinek_55px, null, false));
        // Header of the transport group. Its seven children, ids 1017 to 1023, stay hidden until
        // it is opened.
        generalItems.add(createDrawerItem(KOZLEKEDES, context.getResources().getString(R.string.menu_kozlekedes), R.drawable.ikon_kozlekedes_55px, null, true));
        generalItems.add(createDrawerItem(KOZLEKEDES_INFO, context.getResources().getString(R.string.menu_kozlekedesi_info), R.drawable.ikon_kozlinfo_55px, KOZLEKEDES, false));
        generalItems.add(createDrawerItem(TOMEG_KOZLEKEDES, context.getResources().getString(R.string.menu_tomegkozlekedes), R.drawable.ikon_tomegkozl_55px, KOZLEKEDES, false));
        generalItems.add(createDrawerItem(AUTOBUSZ_MENETREND, context.getResources().getString(R.string.menu_autobusz_menetrend), R.drawable.ikon_busz_55px, KOZLEKEDES, false));
        generalItems.add(createDrawerItem(VONAT_KOZLEKEDES, context.getResources().getString(R.string.menu_vonatkozlekedes), R.drawable.ikon_vonat_55px, KOZLEKEDES, false));
        generalItems.add(createDrawerItem(KEREKPARUTAK, context.getResources().getString(R.string.menu_kerekparutak), R.drawable.ikon_kerekpar_55px, KOZLEKEDES, false));
        generalItems.add(createDrawerItem(PARKOLASI_INFO, context.getResources().getString(R.string.menu_parkolasi_info), R.drawable.ikon_parkolo_55px, KOZLEKEDES, false));
        generalItems.add(createDrawerItem(JEGYVASARLAS_INFO, context.getResources().getString(R.string.menu_jegyvasarlas_info), R.drawable.ikon_jegyinfo_55px, KOZLEKEDES, false));
        generalItems.add(createDrawerItem(HATARIDOK, context.getResources().getString(R.string.menu_hataridok), R.drawable.ikon_hataridok_55px, null, false));
        // Header of the useful-items group, with four children below it.
        generalItems.add(createDrawerItem(HASZNOS, context.getResources().getString(R.string.menu_hasznos), R.drawable.ikon_hasznos_55px, null, true));
        generalItems.add(createDrawerItem(HASZNOS_MENUPONTOK, context.getResources().getString(R.string.menu_hasznos_menupontok), R.drawable.ikon_hasznmenu_55px, HASZNOS, false));
        generalItems.add(createDrawerItem(HASZNOS_LINKEK, context.getResources().getString(R.string.menu_hasznos_linkek), R.drawable.ikon_hasznlink_55px, HASZNOS, false));
        generalItems.add(createDrawerItem(DEBRECEN_APP, context.getResources().getString(R.string.menu_debrecen_app), R.drawable.ikon_debapp_55px, HASZNOS, false));
        generalItems.add(createDrawerItem(DEKA, context.getResources().getString(R.string.menu_deka_kartya), R.drawable.ikon_deka_55px, HASZNOS, false));
        generalItems.add(createDrawerItem(HIREK, context.getResources().getString(R.string.menu_hirek), R.drawable.ikon_hirek_55px, null, false));
        generalItems.add(createDrawerItem(SZAVAZAS, context.getResources().getString(R.string.menu_szavazas), R.drawable.ikon_szavazas_55px, null, false));
        generalItems.add(createDrawerItem(ELSOSEGELY, context.getResources().getString(R.string.menu_elsosegely), R.drawable.ikon_elsosegely_55px, null, false));
        generalItems.add(createDrawerItem(KAPCSOLAT, context.getResources().getString(R.string.menu_kapcsolat), R.drawable.ikon_kapcsolat_55px, null, false));
        generalItems.add(createDrawerItem(BEALLITASOK, context.getResources().getString(R.string.menu_beallitasok), R.drawable.ikon_beallitas_55px, null, false));
        // Only one of login or logout is added, chosen by the current login state. Calling
        // getGeneralItems again after the state changes swaps the entry.
        if(prefs.isUserLoggedIn(context)){
            generalItems.add(createDrawerItem(KIJELENTKEZES, context.getResources().getString(R.string.menu_kijelentkezes), R.drawable.ikon_kilepes_55px, null, false));
        } else {
            generalItems.add(createDrawerItem(BEJELENTKEZES, context.getResources().getString(R.string.menu_bejelentkezes), R.drawable.ikon_kilepes_55px, null, false));
        }
        generalItems.add(createDrawerItem(SUGO, context.getResources().getString(R.string.menu_sugo), R.drawable.ikon_sugo_55px, null, false));

        return generalItems;
    }

    /**
     * Requires that getGeneralItems has already run. A top-level item (null parentId) always
     * passes. A child passes only while its visible flag is set. Example: with the transport
     * header closed, its seven children are left out; after one click on the header they appear
     * right after it, in list order.
     */
    public List<UnidebDrawerItem> getVisibleItems() {
        List<UnidebDrawerItem> ret = new ArrayList<>();
        for (NavigationDrawerItem navigationDrawerItem : generalItems) {
            // The cast holds because every entry in the list comes from createDrawerItem.
            UnidebDrawerItem drawerItem = (UnidebDrawerItem) navigationDrawerItem;
            if(drawerItem.getParentId() != null && !drawerItem.isVisible()) {
                continue;
            } else {
                ret.add(drawerItem);
            }
        }
        return ret;
    }

    @Override
    public boolean onGeneralNavigationDrawerItemSelected(NavigationDrawerItem item) {
        // The drawer must pass items built by this class, or the cast throws ClassCastException.
        UnidebDrawerItem drawerItem = (UnidebDrawerItem)item;
        boolean z;
        // Only a top-level header with children toggles. The click flips opened, setVisibility
        // copies the new state to every child of that header, and the click counts as handled. A
        // child, or a top-level item with no children, goes to itemSelected instead.
        if(drawerItem.getParentId() == null && drawerItem.isHasChild()) {
            drawerItem.setOpened(!drawerItem.isOpened());
            setVisibility(drawerItem.getId(), drawerItem.isOpened());
            z = true;
        } else {
            z = itemSelected(drawerItem);
        }
        return z;
    }

    /**
     * The drawable is resolved at once from the resource id. Every item starts closed and hidden.
     * The visible flag only matters for children, because getVisibleItems ignores it when parentId
     * is null.
     */
    public UnidebDrawerItem createDrawerItem(int id, String name, int image, Integer parentId, boolean hasChild) {
        UnidebDrawerItem item = new UnidebDrawerItem();
        item.setId(id);
        item.setName(name);
        item.setImage(context.getResources().getDrawable(image));
        item.setOpened(false);
        item.setParentId(parentId);
        item.setVisible(false);
        item.setHasChild(hasChild);
        return item;
    }

    /**
     * Changes only the children whose parentId equals the given id. The header's own flags are
     * left as they are.
     */
    private void setVisibility(Integer parentId, boolean visible) {
        for (NavigationDrawerItem navigationDrawerItem : generalItems) {
            UnidebDrawerItem item = (UnidebDrawerItem) navigationDrawerItem;
            // The null check comes first because top-level items have no parentId, and equals on
            // the Integer compares by value, not by identity.
            if(item.getParentId() != null && item.getParentId().equals(parentId)) {
                item.setVisible(visible);
            }
        }
    }

    /**
     * Returns true unless a branch sets it false: the library item, and ids with no branch of
     * their own. Most branches fetch a MenuNodeVO from menuUtil's map, keyed by string resource
     * id, and pass it to handleMenu. The cast assumes each key maps to a MenuNodeVO.
     */
    private boolean itemSelected(UnidebDrawerItem item) {
        boolean z = true;
        if(item.getId() == HIREK) {
            menuHandler.handleMenu((MenuNodeVO) menuUtil.getMenuMap().get(R.string.menu_hirek));

        } else if(item.getId() == OKTATAS) {
            menuHandler.handleMenu((MenuNodeVO) menuUtil.getMenuMap().get(R.string.menu_oktatas));

        } else if(item.getId() == HKSZK) {
            menuHandler.handleMenu((MenuNodeVO) menuUtil.getMenuMap().get(R.string.menu_main_hkszk));

        } else if(item.getId() == BEALLITASOK) {
            menuHandler.handleMenu((MenuNodeVO) menuUtil.getMenuMap().get(R.string.menu_beallitasok));

        } else if(item.getId() == ERTESITESEK) {
            menuHandler.handleMenu((MenuNodeVO) menuUtil.getMenuMap().get(R.string.menu_ertesitesek));

        } else if(item.getId() == DEBRECEN_APP) {
            menuHandler.handleMenu((MenuNodeVO) menuUtil.getMenuMap().get(R.string.menu_debrecen_app));

        } else if(item.getId() == GO_UNIDEB_HU) {
            menuHandler.handleMenu((MenuNodeVO) menuUtil.getMenuMap().get(R.string.menu_go_unideb_hu));

        } else if(item.getId() == TELEFONKONYV) {
            menuHandler.handleMenu((MenuNodeVO) menuUtil.getMenuMap().get(R.string.menu_telefonkonyv));

        } else if(item.getId() == HASZNOS_MENUPONTOK) {
            // This item uses the menu node stored under the group header's key, not a key of its
            // own.
            menuHandler.handleMenu((MenuNodeVO) menuUtil.getMenuMap().get(R.string.menu_hasznos));

        } else if(item.getId() == NEPTUN) {
            // Neptun needs a login. When logged in, the node's extras are copied into an intent
            // for UnidebNeptunMenuView. Otherwise a yes/no dialog appears: OK opens the login web
            // view, and Cancel does nothing.
            if(prefs.isUserLoggedIn(context)) {
                MenuNodeVO menuNodeVO = (MenuNodeVO) menuUtil.getMenuMap().get(R.string.menu_neptun);

                Intent i = new Intent(context, UnidebNeptunMenuView.class);
                menuHandler.fillIntentWithMenuExtras(i, menuNodeVO, null);
                context.startActivity(i);
            } else {
                DialogUtil.showDecisionWithStrings(context, hu.obratix.android.R.string.ServerError_must_login_for_this_function, R.string.btn_ok, R.string.btn_cancel,
                        new ICallback() {
                            @Override
                            public void callback() {
                                Intent i = new Intent(context, OAuthLoginWebView.class);
                                // NO_HISTORY keeps the login screen out of the back stack after it
                                // is left. SINGLE_TOP reuses it if it is already on top instead of
                                // stacking a second copy.
                                i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_FROM_BACKGROUND);
                                context.startActivity(i);
                            }
                        }, new ICallback() {
                            @Override
                            public void callback() {
                            }
                        });
            }

        } else if(item.getId() == HATARIDOK) {
            // The deadlines item is sent to the node stored under the appointments key.
            menuHandler.handleMenu((MenuNodeVO) menuUtil.getMenuMap().get(R.string.menu_idopontok));

        } else if(item.getId() == HELYSZINEK) {
            // The map screen is set up by extras: a category code to list, the search panel on,
            // the title resource and zoom 7. The first-aid and contact branches differ only in
            // category code and title.
            Intent i = new Intent(context, UnidebPlaceListOnMapScreen.class);
            i.putExtra("parent_category_code", "institution_type");
            i.putExtra("show_search_panel", true);
            i.putExtra("placeListOnMapView", R.string.menu_helyszinek);
            i.putExtra("extra_zoom_param", 7f);

            context.startActivity(i);
        } else if(item.getId() == ELSOSEGELY) {
            Intent i = new Intent(context, UnidebPlaceListOnMapScreen.class);
            i.putExtra("parent_category_code", "emergency");
            i.putExtra("show_search_panel", true);
            i.putExtra("placeListOnMapView", R.string.menu_elsosegely);
            i.putExtra("extra_zoom_param", 7f);

            context.startActivity(i);
        } else if(item.getId() == BEJELENTKEZES) {
            Intent i = new Intent(context, OAuthLoginWebView.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_FROM_BACKGROUND);
            context.startActivity(i);
        } else if(item.getId() == KIJELENTKEZES) {
        } else if(item.getId() == SZAVAZAS) {
            menuHandler.handleMenu((MenuNodeVO) menuUtil.getMenuMap().get(R.string.menu_szavazas));

        } else if(item.getId() == TOMEG_KOZLEKEDES) {
            // A picker with Debrecen preselected. Only the exact string "Debrecen" goes to the
            // Debrecen node, and any other choice goes to Nyíregyháza, so the labels in the array
            // and the equals check must be changed together.
            new StringPickerDialog(context, new ICallbackWithParam<String>() {
                @Override
                public void callback(String param) {
                    if(param.equals("Debrecen")) {
                        menuHandler.handleMenu((MenuNodeVO) menuUtil.getMenuMap().get(R.string.menu_debrecen_tomegkozlekedes));
                    } else {
                        menuHandler.handleMenu((MenuNodeVO) menuUtil.getMenuMap().get(R.string.menu_nyiregyhaza_tomegkozlekedes));
                    }
                }
            }, new String[]{"Debrecen", "Nyíregyháza"}, "Debrecen").show();

        } else if(item.getId() == AUTOBUSZ_MENETREND) {
            menuHandler.handleMenu((MenuNodeVO) menuUtil.getMenuMap().get(R.string.menu_autobusz_menetrend));

        } else if(item.getId() == VONAT_KOZLEKEDES) {
            menuHandler.handleMenu((MenuNodeVO) menuUtil.getMenuMap().get(R.string.menu_vonatkozlekedes));

        } else if(item.getId() == KEREKPARUTAK) {
            // Three choices, compared in order: Debrecen goes to a menu node, and the other two
            // open external map links. Any string other than the first two falls to the last link.
            new StringPickerDialog(context, new ICallbackWithParam<String>() {
                @Override
                public void callback(String param) {
                    if(param.equals("Debrecen")) {
                        menuHandler.handleMenu((MenuNodeVO) menuUtil.getMenuMap().get(R.string.menu_debrecen_kerekparutak));
                    } else if(param.equals("Hajdúböszörmény")) {
                        // ACTION_VIEW on an https URI lets the system choose the app that shows
                        // the link. No activity is started inside this app.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://www.google.com/maps/d/edit?mid=zZiLYuR7k6Jc.kiAzkzL_sNlg&usp=sharing"));
                        context.startActivity(browserIntent);
                    } else {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://www.google.com/maps/d/edit?mid=z5TRFO-q2FAg.k-3AUyASQoBI&usp=sharing"));
                        context.startActivity(browserIntent);
                    }
                }
            }, new String[]{"Debrecen", "Hajdúböszörmény", "Nyíregyháza"}, "Debrecen").show();

        } else if(item.getId() == PARKOLASI_INFO) {
            ((UnidebMenuUtil) menuUtil).openParkingInfoPDF();

        } else if(item.getId() == JEGYVASARLAS_INFO) {
            // Same two-city picker pattern as public transport, but using the ticket-purchase
            // nodes.
            new StringPickerDialog(context, new ICallbackWithParam<String>() {
                @Override
                public void callback(String param) {
                    if(param.equals("Debrecen")) {
                        menuHandler.handleMenu((MenuNodeVO) menuUtil.getMenuMap().get(R.string.menu_debrecen_jegyvasarlas));
                    } else {
                        menuHandler.handleMenu((MenuNodeVO) menuUtil.getMenuMap().get(R.string.menu_nyiregy_jegyvasarlas));
                    }
                }
            }, new String[]{"Debrecen", "Nyíregyháza"}, "Debrecen").show();

        } else if(item.getId() == KOZLEKEDES_INFO) {
            // Transport info is sent to the node stored under the transport header's key.
            menuHandler.handleMenu((MenuNodeVO) menuUtil.getMenuMap().get(R.string.menu_kozlekedes));

        } else if(item.getId() == KONYVTAR) {
            // Same login gate as Neptun, opening UnidebLibraryMenuView when logged in.
            if(prefs.isUserLoggedIn(context)) {
                MenuNodeVO menuNodeVO = (MenuNodeVO) menuUtil.getMenuMap().get(R.string.menu_konyvtar);

                Intent i = new Intent(context, UnidebLibraryMenuView.class);
                menuHandler.fillIntentWithMenuExtras(i, menuNodeVO, null);
                context.startActivity(i);
            } else {
                DialogUtil.showDecisionWithStrings(context, hu.obratix.android.R.string.ServerError_must_login_for_this_function, R.string.btn_ok, R.string.btn_cancel,
                        new ICallback() {
                            @Override
                            public void callback() {
                                Intent i = new Intent(context, OAuthLoginWebView.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_FROM_BACKGROUND);
                                context.startActivity(i);
                            }
                        }, new ICallback() {
                            @Override
                            public void callback() {
                            }
                        });
            }
            // the library item reports itself as not handled
            z = false;
        } else if(item.getId() == DEKA) {
            // DEKA is also gated, but when logged in it goes through handleMenu rather than a
            // dedicated activity.
            if(prefs.isUserLoggedIn(context)) {
                menuHandler.handleMenu((MenuNodeVO) menuUtil.getMenuMap().get(R.string.menu_deka_kartya));
            } else {
                DialogUtil.showDecisionWithStrings(context, hu.obratix.android.R.string.ServerError_must_login_for_this_function, R.string.btn_ok, R.string.btn_cancel,
                        new ICallback() {
                            @Override
                            public void callback() {
                                Intent i = new Intent(context, OAuthLoginWebView.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_FROM_BACKGROUND);
                                context.startActivity(i);
                            }
                        }, new ICallback() {
                            @Override
                            public void callback() {
                            }
                        });
            }
        } else if(item.getId() == KAPCSOLAT) {
            // Reached from both KAPCSOLAT entries. It lists the study-office category on the map
            // screen.
            Intent i = new Intent(context, UnidebPlaceListOnMapScreen.class);
            i.putExtra("parent_category_code", "tanulmanyi_osztaly");
            i.putExtra("show_search_panel", true);
            i.putExtra("placeListOnMapView", R.string.menu_kapcsolat);
            i.putExtra("extra_zoom_param", 7f);

            context.startActivity(i);
        } else if(item.getId() == HASZNOS_LINKEK) {
            // With no network nothing opens, yet the click still returns true, as handled.
            if(menuHandler.checkNetwork()) {
                // The directory id comes from a config string resource. A non-numeric value throws
                // NumberFormatException when the item is clicked.
                getDocumentAndStartWebView(Long.parseLong(context.getResources().getString(R.string.config_linktar_html_id)));
            }
        } else if(item.getId() == SUGO) {
            if(menuHandler.checkNetwork()) {
                getDocumentAndStartWebView(Long.parseLong(context.getResources().getString(R.string.config_sugo_html_id)));
            }
        } else {
            // Ids with no branch, such as a header with no children, are reported as not handled.
            z = false;
        }
        return z;
    }

    /**
     * Calls getGeneralItems, so it rebuilds and replaces the shared static list and collapses any
     * open group. Hidden children are included; only getVisibleItems filters them out.
     */
    public List<UnidebDrawerItem> getDrawerItems() {
        List<UnidebDrawerItem> ret = new ArrayList<>();
        for (NavigationDrawerItem navigationDrawerItem : getGeneralItems()) {
            ret.add((UnidebDrawerItem) navigationDrawerItem);
        }
        return ret;
    }

    private void getDocumentAndStartWebView(Long dirId) {
        // Created on first use, with the current context, and kept for later calls.
        if(docOperation == null) {
            docOperation = new DocumentServiceOperations(context);
        }

        // The document lookup is asynchronous. The web view opens from the callback, not before
        // this method returns.
        docOperation.listDocumentDir(dirId, new DefaultCallback<GetDocumentDirVO>() {
            @Override
            public void receiveResult(Bundle resultData, GetDocumentDirVO resp) {
                // A null response, or a null or empty document list, ends quietly: no screen opens
                // and no message is shown.
                if(resp == null || resp.getDocs() == null || resp.getDocs().isEmpty()) {
                    return;
                } else {
                    // The outer instance's context is used because this code runs inside the
                    // anonymous callback class.
                    Intent i = new Intent(UnidebDrawerItemUtil.this.context, UnidebWebview.class);
                    // The cast to Serializable fails with ClassCastException unless the returned
                    // list's runtime type is serializable, which putExtra needs in order to carry
                    // it.
                    i.putExtra("documents", (Serializable) resp.getDocs());
                    UnidebDrawerItemUtil.this.context.startActivity(i);
                }
            }
        });
    }
}
