package hu.obratix.unidebstudent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import hu.obratix.modules.view.client.alert.AlertListActivity;
import hu.obratix.modules.view.client.auction.AuctionListView;
import hu.obratix.modules.view.client.complain.ComplainMainTypeListActivity;
import hu.obratix.modules.view.client.complain.ComplainDetailsView;
import hu.obratix.modules.view.client.user.news.UserNewsListView;
import hu.obratix.modules.view.client.user.news.UserNewsDetailsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class H19ExploreTest {

    static void dump(View v, String ind) {
        String s = v.getClass().getSimpleName();
        if (v instanceof TextView) s += " '" + ((TextView) v).getText() + "'";
        if (v instanceof AdapterView) s += " count=" + ((AdapterView<?>) v).getCount();
        if (v.getVisibility() != View.VISIBLE) s += " (hidden)";
        System.out.println(ind + s + " id=" + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""));
        if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
        }
        if (v instanceof AdapterView) {
            AdapterView<?> a = (AdapterView<?>) v;
            for (int i = 0; i < a.getCount(); i++) dump(a.getAdapter().getView(i, null, (ViewGroup) a), ind + "  [" + i + "] ");
        }
    }

    static Activity open(Class<? extends Activity> c, Intent i) throws Exception {
        System.out.println("===== " + c.getSimpleName());
        Activity a = Robolectric.buildActivity(c, i).setup().get();
        Host.runServices();
        dump(a.getWindow().getDecorView(), "");
        return a;
    }

    @Test
    public void complaints() throws Exception {
        Activity main = Host.start();
        Activity a = open(ComplainMainTypeListActivity.class, new Intent(main, ComplainMainTypeListActivity.class));
        ListView l = a.findViewById(hu.obratix.R.id.main_list);
        l.performItemClick(null, 0, 0);
        Activity t = Host.next(a); dump(t.getWindow().getDecorView(), "");
        l = t.findViewById(hu.obratix.R.id.main_list);
        l.performItemClick(null, 2, 0);
        Activity cl = Host.next(t); dump(cl.getWindow().getDecorView(), "");
        l = cl.findViewById(hu.obratix.R.id.main_list);
        l.performItemClick(null, 0, 0);
        Activity d = Host.next(cl); dump(d.getWindow().getDecorView(), "");
    }

    @Test
    public void userNews() throws Exception {
        Activity main = Host.start();
        Activity a = open(UserNewsListView.class, new Intent(main, UserNewsListView.class));
        ListView l = a.findViewById(hu.obratix.R.id.main_list);
        l.performItemClick(null, 0, 0);
        Activity d = Host.next(a); dump(d.getWindow().getDecorView(), "");
    }

    @Test
    public void auctions() throws Exception {
        Activity main = Host.start();
        Host.login();
        Activity a = open(AuctionListView.class, new Intent(main, AuctionListView.class));
        ListView l = a.findViewById(hu.obratix.R.id.main_list);
        l.performItemClick(null, 0, 0);
        Activity d = Host.next(a); dump(d.getWindow().getDecorView(), "");
    }

    @Test
    public void alerts() throws Exception {
        Activity main = Host.start();
        open(AlertListActivity.class, new Intent(main, AlertListActivity.class));
    }
}
