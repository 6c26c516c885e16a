/*
 * Starts the app through `Host.start` and prints what the main screen shows: the tiles, the
 * drawer, the three status markers and the count of institutions in the asset database. It is a
 * run command rather than a test. Its `rows` and `texts` helpers turn adapter rows and view trees
 * into strings, and the other tests use them for their assertions.
 */
package hu.obratix.unidebstudent;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import hu.obratix.modules.db.institution.Institution;
import hu.obratix.unidebstudent.localdb.AssetDatabaseHelper;
import hu.obratix.unidebstudentapp.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): starts the replacement server, launches the app and prints what
 * the main screen shows. Not one of the tests; run it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        Activity main = Host.start();
        System.out.println("Képernyő: " + main.getClass().getSimpleName() + " - " + main.getTitle());
        System.out.println("Csempék: " + rows((AdapterView<?>) main.findViewById(R.id.main_list))
                + " + " + texts(main.findViewById(R.id.first_aid_layout), new ArrayList<String>()));
        System.out.println("Fiók: " + rows((AdapterView<?>) main.findViewById(R.id.left_drawer)));
        String[] names = {"hálózat", "szerver", "adatbázis"};
        int[] ids = {R.id.statusMarker1, R.id.statusMarker2, R.id.statusMarker3};
        for (int i = 0; i < ids.length; i++) {
            // Each marker's background must be a `ColorDrawable`. Its color is compared with the
            // ok and failure colors, and any other color prints as ismeretlen.
            int color = ((ColorDrawable) main.findViewById(ids[i]).getBackground()).getColor();
            System.out.println("Állapot " + names[i] + ": " + (color == main.getResources().getColor(R.color.status_ok)
                    ? "rendben" : color == main.getResources().getColor(R.color.status_failure) ? "hiba" : "ismeretlen"));
        }
        System.out.println("Intézmények az adatbázisban: "
                + AssetDatabaseHelper.getHelper(main).getDao(Institution.class).countOf());
    }

    /**
     * Every row is built fresh with `getView(i, null, list)`, and its texts are joined with
     * spaces. An empty adapter gives an empty list.
     */
    static List<String> rows(AdapterView<?> list) {
        List<String> ret = new ArrayList<String>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            ret.add(String.join(" ", texts(adapter.getView(i, null, list), new ArrayList<String>())));
        }
        return ret;
    }

    static List<String> texts(View view, List<String> into) {
        // Depth-first walk: a visible, non-empty `TextView` is collected and not descended.
        // `ViewGroup`s are always descended, whatever their own visibility, so only the text
        // views' own visibility filters. Other views add nothing.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }
}
