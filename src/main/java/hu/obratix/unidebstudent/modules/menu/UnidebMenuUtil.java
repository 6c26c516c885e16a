/*
 * Builds a fixed menu tree on top of ObratixMenuUtil and opens a parking-info PDF bundled with the
 * app. init lets the base class set up first, then creates every node with createNodeVO, using
 * each node's title string resource id as the key that getCitizenMenu later passes to menuMap.get.
 * getCitizenMenu hard-codes which nodes appear under each parent id, in display order, with -1 as
 * the root. listSubmenus is the public entry point and wraps that lookup in a fresh list.
 * openParkingInfoPDF copies a raw resource to a file and hands it to an external viewer, falling
 * back to a dialog that leads to the store.
 */
package hu.obratix.unidebstudent.modules.menu;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import com.google.inject.Singleton;

import hu.obratix.android.localdb.ILocalDb;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.util.file.CommonAndroidMethods;
import hu.obratix.android.view.interfaces.IGeneralWebView;
import hu.obratix.android.view.util.DialogUtil;
import hu.obratix.menu.enumeration.MenuNodeType;
import hu.obratix.menu.vo.MenuNodeVO;
import hu.obratix.modules.view.client.menu.ObratixMenuUtil;
import hu.obratix.modules.view.client.menu.enumeration.FunctionMenuType;
import hu.obratix.unidebstudentapp.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Singleton
public class UnidebMenuUtil extends ObratixMenuUtil {


    @Override
    public void init(ILocalDb localDb) {
        // The base init runs before any node is created, because the calls below rely on state the
        // base class owns, such as context.
        super.init(localDb);

        // Seven-argument form: title resource id (also the lookup key used in getCitizenMenu), a
        // null, the node type, a kind string (null for MENU, a name such as "event" for LIST and
        // DETAIL), the icon drawable, a flag and a trailing null.
        createNodeVO(R.string.menu_oktatas, null, MenuNodeType.MENU, null, R.drawable.ikon_oktatas_120px, true,  null);
        createNodeVO(R.string.menu_konyvtar, null, MenuNodeType.MENU, null, R.drawable.ikon_konyvtar_120px, true,  null);

        // FUNCTION nodes use the other overload, with an argument array in place of the trailing
        // null. For WEB_VIEW_OUTER_URL the array holds the URL and then the title, both read
        // through getString, so they resolve in the device's current locale.
        createNodeVO(R.string.menu_go_unideb_hu, null, MenuNodeType.FUNCTION, IGeneralWebView.FileMode.WEB_VIEW_OUTER_URL.name(), new String[]{context.getString(R.string.config_link_go_unideb), context.getString(R.string.menu_go_unideb_hu)}, R.drawable.ikon_gounideb_120px, false);
        createNodeVO(R.string.menu_telefonkonyv, null, MenuNodeType.MENU, null, R.drawable.ikon_telefonkonyv_120px, true,  null);

        createNodeVO(R.string.menu_helyszinek, null, MenuNodeType.MENU, null, R.drawable.ikon_helyszinek_120px, true,  null);
        createNodeVO(R.string.menu_kozlekedes, null, MenuNodeType.MENU, null, R.drawable.ikon_kozlekedes_120px,true,  null);
        // menu_idopontok and menu_hataridok both use the "event" kind, so they open the same kind
        // of list with different titles and icons.
        createNodeVO(R.string.menu_idopontok, null, MenuNodeType.LIST, "event", R.drawable.ikon_hataridok_120px, true,  null);
        createNodeVO(R.string.menu_hasznos, null, MenuNodeType.MENU, null, R.drawable.ikon_hasznos_120px, true,  null);
        createNodeVO(R.string.menu_hirek, null, MenuNodeType.LIST, "news", R.drawable.ikon_hirek_120px, false,  null);
        createNodeVO(R.string.menu_szavazas, null, MenuNodeType.LIST, "poll", R.drawable.ikon_szavazas_120px, false,  null);

        createNodeVO(R.string.menu_beallitasok, null, MenuNodeType.DETAIL, "settings", R.drawable.ikon_beallitasok_120px, true,  null);

        createNodeVO(R.string.menu_kapcsolat, null, MenuNodeType.MENU, null, R.drawable.ikon_kapcsolat_120px, true,  null);
        createNodeVO(R.string.menu_hasznos_linkek, null, MenuNodeType.DETAIL, "links", R.drawable.ikon_hasznlink_55px,  true, null);

        createNodeVO(R.string.menu_telefonkonyv, null, MenuNodeType.LIST, "phone_book", R.drawable.ikon_telefonkonyv_120px,  false, null);
        // OUTHER_APP nodes carry a single argument, a config string read from resources, instead
        // of a URL and a title.
        createNodeVO(R.string.menu_debrecen_app, null, MenuNodeType.FUNCTION, FunctionMenuType.OUTHER_APP.name(), new String[]{context.getResources().getString(R.string.config_debrecen_app)}, R.drawable.ikon_debapp_55px,  true);

        createNodeVO(R.string.menu_deka_kartya, null, MenuNodeType.DETAIL, "deka", R.drawable.ikon_deka_55px,  false, null);

        createNodeVO(R.string.menu_neptun, null, MenuNodeType.MENU, null, R.drawable.ikon_neptun_55px,  true, null);
        createNodeVO(R.string.menu_tanulmanyi_adatok, null, MenuNodeType.LIST, "education_data", R.drawable.ikon_tanulmanyi_55px,  false, null);
        createNodeVO(R.string.menu_felvett_targyak, null, MenuNodeType.LIST, "course_list", R.drawable.ikon_targyak_55px,  false, null);
        createNodeVO(R.string.menu_vizsgainformaciok, null, MenuNodeType.LIST, "exam", R.drawable.ikon_vizsga_55px,  false, null);
        createNodeVO(R.string.menu_orarend, null, MenuNodeType.LIST, "timetable", R.drawable.ikon_orarend_55px,  false, null);
        createNodeVO(R.string.menu_hataridok, null, MenuNodeType.LIST, "event", R.drawable.ikon_hataridok2_55px,  false, null);
        createNodeVO(R.string.menu_main_hkszk, null, MenuNodeType.FUNCTION, IGeneralWebView.FileMode.WEB_VIEW_OUTER_URL.name(), new String[]{context.getString(R.string.config_link_hkszk), context.getString(R.string.menu_main_hkszk)}, R.drawable.ikon_hkszk_55px, false);

        createNodeVO(R.string.menu_ertesitesek, null, MenuNodeType.LIST, "message", R.drawable.ikon_ertesitesek_55px,  false, null);

        createNodeVO(R.string.menu_autobusz_menetrend, null, MenuNodeType.FUNCTION, IGeneralWebView.FileMode.WEB_VIEW_OUTER_URL.name(), new String[]{context.getString(R.string.config_link_uj_menetrend), context.getString(R.string.menu_autobusz_menetrend)}, R.drawable.ikon_busz_55px, false);
        createNodeVO(R.string.menu_vonatkozlekedes, null, MenuNodeType.FUNCTION, FunctionMenuType.OUTHER_APP.name(), new String[]{context.getResources().getString(R.string.config_elvira_app)}, R.drawable.ikon_vonat_55px,  true);
        createNodeVO(R.string.menu_tomegkozlekedes, null, MenuNodeType.MENU, null, R.drawable.ikon_tomegkozl_55px,  true, null);
        createNodeVO(R.string.menu_kerekparutak, null, MenuNodeType.MENU, null, R.drawable.ikon_kerekpar_55px,  false, null);


        createNodeVO(R.string.menu_parkolasi_info, null, MenuNodeType.MENU, null, R.drawable.ikon_parkolo_55px,  true, null);
        createNodeVO(R.string.menu_jegyvasarlas_info, null, MenuNodeType.MENU, null, R.drawable.ikon_jegyinfo_55px,  true, null);

        // BOOK MENU ITEMS
        createNodeVO(R.string.menu_konyvtar_kereses, null, MenuNodeType.LIST, "books", R.drawable.ikon_konyvkeres_55px,  false, null);
        createNodeVO(R.string.menu_konyvtar_kolcsonzott, null, MenuNodeType.LIST, "borrowed_books", R.drawable.ikon_targyak_55px,  false, null);
        createNodeVO(R.string.menu_konyvtar_nyitva_tartas, null, MenuNodeType.FUNCTION, IGeneralWebView.FileMode.WEB_VIEW_OUTER_URL.name(), new String[]{context.getString(R.string.config_link_konyvtar_nyitva_tartas), context.getString(R.string.menu_konyvtar_nyitva_tartas)}, R.drawable.ikon_nyitva_55px, false);

        // CITY MENU ITEMS
        createNodeVO(R.string.menu_nyiregyhaza_tomegkozlekedes, null, MenuNodeType.FUNCTION, IGeneralWebView.FileMode.WEB_VIEW_OUTER_URL.name(), new String[]{"http://www.szabolcsvolan.hu/szforg/helyi_menetrendek.htm", context.getString(R.string.menu_nyiregyhaza_tomegkozlekedes)}, R.drawable.ikon_gounideb_120px, false);

        createNodeVO(R.string.menu_debrecen_tomegkozlekedes, null, MenuNodeType.FUNCTION, FunctionMenuType.OUTHER_APP.name(), new String[]{context.getResources().getString(R.string.config_debrecen_menetrend)}, R.drawable.ikon_tomegkozl_55px,  true);
        // These web-view nodes hold a literal URL rather than a config resource, so changing the
        // link means editing code rather than resources.
        createNodeVO(R.string.menu_debrecen_kerekparutak, null, MenuNodeType.FUNCTION, IGeneralWebView.FileMode.WEB_VIEW_OUTER_URL.name(), new String[]{"https://www.google.com/maps/d/viewer?mid=zZiLYuR7k6Jc.kijctkbpCAx8", context.getString(R.string.menu_debrecen_kerekparutak)}, R.drawable.ikon_busz_55px, false);
        createNodeVO(R.string.menu_hajduboszormeny_kerekparutak, null, MenuNodeType.FUNCTION, IGeneralWebView.FileMode.WEB_VIEW_OUTER_URL.name(), new String[]{"https://www.google.com/maps/d/viewer?mid=zZiLYuR7k6Jc.kiAzkzL_sNlg&usp=sharing", context.getString(R.string.menu_hajduboszormeny_kerekparutak)}, R.drawable.ikon_busz_55px, false);
        createNodeVO(R.string.menu_nyiregyhaza_kerekparutak, null, MenuNodeType.FUNCTION, IGeneralWebView.FileMode.WEB_VIEW_OUTER_URL.name(), new String[]{"https://www.google.com/maps/d/viewer?mid=z5TRFO-q2FAg.k-3AUyASQoBI&usp=sharing", context.getString(R.string.menu_nyiregyhaza_kerekparutak)}, R.drawable.ikon_busz_55px,false);

        createNodeVO(R.string.menu_debrecen_jegyvasarlas, null, MenuNodeType.FUNCTION, IGeneralWebView.FileMode.WEB_VIEW_OUTER_URL.name(), new String[]{context.getString(R.string.config_link_dkv_utazasi_dijak), context.getString(R.string.menu_debrecen_jegyvasarlas)}, R.drawable.ikon_gounideb_120px, false);
        createNodeVO(R.string.menu_nyiregy_jegyvasarlas, null, MenuNodeType.FUNCTION, IGeneralWebView.FileMode.WEB_VIEW_OUTER_URL.name(), new String[]{"http://www.szabolcsvolan.hu/szforg/ellenor/dijak.htm?1", context.getString(R.string.menu_nyiregy_jegyvasarlas)}, R.drawable.ikon_gounideb_120px, false);

    }


    @Override
    public List<MenuNodeVO> listSubmenus(final Long parentId){
        // A new list on each call, so callers can keep or modify the result without affecting
        // later calls. subMode is passed as null because getCitizenMenu never reads it.
        final ArrayList<MenuNodeVO> ret = new ArrayList<>();
        getCitizenMenu(parentId, null, ret);
        return ret;
    }


    /**
     * Appends the children of parentId to ret and returns that same list. The children come from
     * menuMap by their registration ids. A parent with no branch leaves ret untouched, so
     * listSubmenus(R.string.menu_helyszinek) returns an empty list. A key missing from menuMap
     * would make get return null, and that null would be added as it is.
     */
    @Override
    protected List<MenuNodeVO> getCitizenMenu(final Long parentId, final String subMode, ArrayList<MenuNodeVO> ret){

        // parentId is a Long, so each == unboxes it to compare against an int. A null parentId
        // would throw NullPointerException here, before any branch is taken.
        if(parentId == -1){
            ret.add(menuMap.get(R.string.menu_oktatas));
            // The same node object is listed under more than one parent. menu_telefonkonyv and
            // menu_szavazas also appear under menu_hasznos, so a change to that entry shows up
            // in both places.
            ret.add(menuMap.get(R.string.menu_telefonkonyv));
            ret.add(menuMap.get(R.string.menu_kozlekedes));
            ret.add(menuMap.get(R.string.menu_hirek));
            ret.add(menuMap.get(R.string.menu_konyvtar));
            ret.add(menuMap.get(R.string.menu_helyszinek));
            ret.add(menuMap.get(R.string.menu_hasznos));
            ret.add(menuMap.get(R.string.menu_szavazas));
        } else if(parentId == R.string.menu_hasznos) {
            ret.add(menuMap.get(R.string.menu_hasznos_linkek));
            ret.add(menuMap.get(R.string.menu_telefonkonyv));
            ret.add(menuMap.get(R.string.menu_debrecen_app));
            ret.add(menuMap.get(R.string.menu_szavazas));
            ret.add(menuMap.get(R.string.menu_deka_kartya));
        } else if (parentId == R.string.menu_neptun){
            ret.add(menuMap.get(R.string.menu_tanulmanyi_adatok));
            ret.add(menuMap.get(R.string.menu_felvett_targyak));
            ret.add(menuMap.get(R.string.menu_vizsgainformaciok));
            ret.add(menuMap.get(R.string.menu_orarend));
        } else if (parentId == R.string.menu_oktatas){
            // menu_neptun is itself a MENU node, so selecting it leads to the menu_neptun branch
            // above.
            ret.add(menuMap.get(R.string.menu_neptun));
            ret.add(menuMap.get(R.string.menu_hataridok));
            ret.add(menuMap.get(R.string.menu_ertesitesek));
            ret.add(menuMap.get(R.string.menu_main_hkszk));
            ret.add(menuMap.get(R.string.menu_kapcsolat));
        } else if (parentId == R.string.menu_kozlekedes){
            // menu_tomegkozlekedes, menu_kerekparutak, menu_parkolasi_info and
            // menu_jegyvasarlas_info are MENU nodes with no branch of their own here, so asking
            // for their children returns an empty list.
            ret.add(menuMap.get(R.string.menu_tomegkozlekedes));
            ret.add(menuMap.get(R.string.menu_vonatkozlekedes));
            ret.add(menuMap.get(R.string.menu_autobusz_menetrend));
            ret.add(menuMap.get(R.string.menu_kerekparutak));
            ret.add(menuMap.get(R.string.menu_parkolasi_info));
            ret.add(menuMap.get(R.string.menu_jegyvasarlas_info));
        } else if (parentId == R.string.menu_konyvtar){
            // Display order follows these add calls, not the order of creation in init. Borrowed
            // books was created before opening hours but is shown after it.
            ret.add(menuMap.get(R.string.menu_konyvtar_kereses));
            ret.add(menuMap.get(R.string.menu_konyvtar_nyitva_tartas));
            ret.add(menuMap.get(R.string.menu_konyvtar_kolcsonzott));
        }
        return ret;
    }


    /**
     * Returns the field itself, not a copy, so any change a caller makes also changes what
     * getCitizenMenu looks up.
     */
    @Override
    public HashMap<Integer, MenuNodeVO> getMenuMap() { return menuMap; }


    /**
     * Runs the full copy on every call. The new FileOutputStream truncates any earlier copy before
     * the raw resource is written again, and then the system is asked for an app that can view
     * application/pdf.
     */
    public void openParkingInfoPDF(){

        // Copy the bundled PDF to a file so an external viewer can open it
        File file = CommonAndroidMethods.getFile(context, "parkolasi_informaciok.pdf");
        try {
            // Each failure is only printed. Execution still continues to the view intent, even
            // when the copy did not finish.
            CommonAndroidMethods.copyFile(context.getResources().openRawResource(R.raw.parkolasi_informaciok), new FileOutputStream(file));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri path = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
        // CLEAR_TOP reuses an existing instance of the target activity in its task instead of
        // stacking another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // setDataAndType sets both values in one call, because setData alone clears the type and
        // setType alone clears the data.
        intent.setDataAndType(path, "application/pdf");

        try {
            context.startActivity(intent);
        }
        catch (ActivityNotFoundException e) {
            // No PDF viewer installed: offer one from the store
            DialogUtil.showCloseableInfo(context, context.getResources().getString(R.string.no_pdf_reader_app), new ICallback() {
                @Override
                public void callback() {
                    // A second intent, local to the callback, which shadows the outer one and
                    // opens a store listing through the market: scheme.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=com.adobe.reader&hl=en"));
                    // NEW_TASK is set for the same reason as above, since the start goes through
                    // the same context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // UnidebMenuUtil.this reaches the outer instance's context from inside the
                    // anonymous ICallback.
                    UnidebMenuUtil.this.context.startActivity(intent);
                }
            });
        }
    }
}
