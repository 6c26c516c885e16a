/*
 * Tests news: opening it from the main menu grid, the list of one channel with images, the
 * full-screen pager that starts at the tapped item and records the position, and the offline rule
 * that only highlighted items open. openNews clicks the grid tile whose id is menu_hirek and
 * returns the screen that click started. list reaches the news list fragment's list, and page
 * finds a pager page by its headline.
 */
package hu.obratix.unidebstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import hu.obratix.android.view.ObratixGeneralFragmentScreen;
import hu.obratix.android.view.pager.ObratixPagerFragment;
import hu.obratix.menu.vo.MenuNodeVO;
import hu.obratix.modules.prefs.news.NewsPrefs;
import hu.obratix.modules.view.pager.FullPagerView;
import hu.obratix.unidebstudent.modules.menu.client.UnidebMenuGridFragment;
import hu.obratix.unidebstudent.modules.menu.client.news.UnidebNewsListFragment;
import hu.obratix.unidebstudentapp.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /** Taps the Hírek tile of the main menu grid; returns the news screen. */
    static ObratixGeneralFragmentScreen openNews() throws Exception {
        ObratixGeneralFragmentScreen main = (ObratixGeneralFragmentScreen) Host.start();
        UnidebMenuGridFragment grid = main.getFragments(UnidebMenuGridFragment.class).get(0);
        List<MenuNodeVO> tiles = grid.getModel().getSubList();
        for (int i = 0; i < tiles.size(); i++) {
            // Tiles are matched by id rather than by position, so the order of the grid does not
            // matter here.
            if (tiles.get(i).getId() == R.string.menu_hirek) {
                grid.getListView().performItemClick(null, i, 0);
            }
        }
        return Host.next(main);
    }

    static AdapterView<?> list(ObratixGeneralFragmentScreen news) {
        return news.getFragments(UnidebNewsListFragment.class).get(0).getListView();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsTheChannelNewestFirstWithImages() throws Exception {
        AdapterView<?> l = list(openNews());
        List<View> rows = new ArrayList<>();
        List<String> heads = new ArrayList<>();
        for (int i = 0; i < l.getCount(); i++) {
            // Each row is built by the adapter, and its headline is collected in list order.
            rows.add(l.getAdapter().getView(i, null, (ViewGroup) l));
            heads.add(text(rows.get(i), R.id.headline));
        }
        // channel 1 only; a row without title shows its link, without description its headline
        assertEquals(Arrays.asList("Megújult a könyvtár olvasóterme", "Ösztöndíj-pályázat", "Elindult a tárgyfelvétel",
                "Sportnap a Nagyerdőn", "https://hirek.example.org/806"), heads);
        // The fifth row has neither title nor description, so its link fills both headline and
        // text, and it shows no image.
        assertEquals("https://hirek.example.org/806", text(rows.get(4), R.id.newsText));
        assertEquals(View.GONE, rows.get(4).findViewById(R.id.item_image).getVisibility());
        // images by address and, for the inner channel, by document id
        for (int n = 0; n < 250 && ((ImageView) rows.get(3).findViewById(R.id.item_image)).getDrawable() == null; n++) {
            Thread.sleep(20);
            Host.idle(Duration.ZERO);
        }
        for (View row : rows.subList(0, 4)) {
            assertNotNull(((ImageView) row.findViewById(R.id.item_image)).getDrawable());
        }
    }

    @Test
    public void pagerOpensAtTheTappedNewsAndSwipes() throws Exception {
        ObratixGeneralFragmentScreen news = openNews();
        // Position 2 is tapped, so the pager must open on page 2 of 5.
        list(news).performItemClick(null, 2, 0);
        Activity full = Host.next(news);
        assertEquals(FullPagerView.class, full.getClass());
        ViewPager vp = ((FullPagerView) full).getFragments(ObratixPagerFragment.class).get(0).getPager();
        assertEquals(5, vp.getAdapter().getCount());
        assertEquals(2, vp.getCurrentItem());
        // A regular item loads its link into the page's web view.
        assertEquals("https://hirek.example.org/802", shadowOf((WebView) page(vp, "Elindult a tárgyfelvétel").findViewById(R.id.newsWebText)).getLastLoadedUrl());
        vp.setCurrentItem(0);
        Host.idle(Duration.ZERO);
        // Moving to page 0 saves 0 as the news position.
        assertEquals(0, new NewsPrefs().getPosition(full));
        // highlighted: its text, no page
        View page = page(vp, "Megújult a könyvtár olvasóterme");
        // A highlighted item loads no URL and shows its own text instead.
        assertNull(shadowOf((WebView) page.findViewById(R.id.newsWebText)).getLastLoadedUrl());
        assertEquals("Új asztalok és csendes zóna várja a hallgatókat.", text(page, R.id.fullNewsDetailsText));
    }

    /**
     * Searches only the pager's current child views, the pages it holds, and throws AssertionError
     * when none has the headline.
     */
    static View page(ViewPager vp, String head) {
        for (int i = 0; i < vp.getChildCount(); i++) {
            if (text(vp.getChildAt(i), R.id.headline).equals(head)) {
                return vp.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + head);
    }

    @Test
    public void offlineOnlyHighlightedNewsOpen() throws Exception {
        ObratixGeneralFragmentScreen news = openNews();
        AdapterView<?> l = list(news);
        // The network is dropped after the list has loaded, so a regular item starts nothing and
        // shows the offline message, while the highlighted first item still opens the pager.
        shadowOf((ConnectivityManager) news.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        l.performItemClick(null, 1, 0);
        assertNull(shadowOf(news).getNextStartedActivity());
        assertEquals(news.getString(R.string.msg_offline_mode_go_to_wifi),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        l.performItemClick(null, 0, 0);
        assertEquals(FullPagerView.class.getName(), shadowOf(news).getNextStartedActivity().getComponent().getClassName());
    }
}
