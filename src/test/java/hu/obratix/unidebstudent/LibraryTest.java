/*
 * Drives the library screens end to end under Robolectric with the Hungarian locale. It checks
 * catalogue search with paging, book details with holdings and cover, the borrowed-books list, and
 * the messages shown for refused or empty searches. The static helpers build on one another:
 * library logs in and opens the library menu, and open taps a menu row and returns the activity
 * that tap started. search fills the author field and presses search, while rows and texts flatten
 * list rows into strings that can be compared. Expected due and charge dates are read from the
 * data behind Host.server() rather than written out, so the assertions follow whatever that data
 * holds.
 */
package hu.obratix.unidebstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import hu.obratix.modules.view.client.user.login.oauth.OAuthLoginWebView;
import hu.obratix.unidebstudentapp.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The hu qualifier makes the screens load their Hungarian strings, and every literal text asserted
 * below depends on that.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hu")
public class LibraryTest {

    /** Logs the user in and taps Könyvtár on the main menu. */
    static Activity library(String email, String password) throws Exception {
        Activity main = Host.start();
        // Login goes through its own activity built here, while the menu tap that follows is made
        // on main, the activity Host.start returned.
        Host.loginForm(Robolectric.buildActivity(OAuthLoginWebView.class).setup().get(), email, password);
        return open(main, R.string.menu_konyvtar);
    }

    /**
     * Taps the row labelled by the string resource row on menu and returns the activity that tap
     * started, as Host.next reports it.
     */
    static Activity open(Activity menu, int row) throws Exception {
        Host.tap(menu, row);
        return Host.next(menu);
    }

    /**
     * Types term into the author field and clicks search, then calls Host.runServices before
     * returning the book list, so callers read rows only after that step.
     */
    static ListView search(Activity screen, String term) throws Exception {
        EditText field = screen.findViewById(R.id.book_author);
        // The field gets focus before its text is set, as it would when a user types into it.
        shadowOf(screen).setCurrentFocus(field);
        field.setText(term);
        screen.findViewById(R.id.search).performClick();
        Host.runServices();
        return screen.findViewById(R.id.book_list);
    }

    /** Each row of the list without its footer: the row's texts joined by "|". */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        // Footer views are counted in getCount, so subtracting getFooterViewsCount leaves only
        // data rows; with 10 results and one footer view, getCount is 11 and i stops at 9.
        for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
            // Each row is built fresh by the adapter with no convertView, so the result does not
            // depend on which rows the list has laid out.
            out.add(texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    /**
     * Flattens a view depth-first: a TextView yields its text, and any other view is cast to
     * ViewGroup with its children's texts joined in child order; a group with no children yields
     * an empty string.
     */
    static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        String s = "";
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            // The separator goes before every child except the first, so children with texts A, B
            // and C give "A|B|C".
            s += (i == 0 ? "" : "|") + texts(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void searchPagesTenMoreRowsThroughTheFooter() throws Exception {
        Activity screen = open(library("hallgato@example.org", "jelszo123"), R.string.menu_konyvtar_kereses);
        assertEquals("ABC123", text(screen, R.id.neptun_code));
        // Results come in pages of ten: the footer first reports 10 of 12, and clicking moreText
        // loads the rest, after which it reads 12 of 12 and moreText is hidden.
        List<String> rows = rows(search(screen, "kiadó"));
        assertEquals(10, rows.size());
        assertEquals("Analízis példatár|Kovács József|Debrecen : Egyetemi Kiadó, 2019|1", rows.get(0));
        assertEquals("Programozás C nyelven|Szabó Éva|Budapest : Műszaki Kiadó, 2021|0", rows.get(1));
        assertEquals("10 találat az összesből ( 12 )", text(screen, R.id.footerText));
        screen.findViewById(R.id.moreText).performClick();
        Host.runServices();
        // Index 11 is the twelfth and last row, and splitting on "|" takes the row's first text,
        // the title.
        assertEquals("Magyar nyelvtan", rows(screen.findViewById(R.id.book_list)).get(11).split("\\|")[0]);
        assertEquals("12 találat az összesből ( 12 )", text(screen, R.id.footerText));
        assertEquals(View.GONE, screen.findViewById(R.id.moreText).getVisibility());
    }

    @Test
    public void bookDetailsShowHoldingsAndTheCover() throws Exception {
        Activity screen = open(library("hallgato@example.org", "jelszo123"), R.string.menu_konyvtar_kereses);
        ListView list = search(screen, "példatár");
        list.getAdapter().getView(0, null, list).performClick();
        Activity detail = Host.next(screen);
        assertEquals("Analízis példatár", text(detail, R.id.title));
        // The due date of the first user's first loan is read from the server data, so the
        // expected text matches that data instead of a fixed date.
        String due = Host.server().data("users").get(0).get("loans").get(0).get("dueDate").asText();
        // Holdings flatten into label|value rows, with each copy introduced by a "Példány - n"
        // row; the copy on the shelf shows --- as its due date.
        assertEquals("[Szerző|Kovács József, Kiadás|Debrecen : Egyetemi Kiadó, 2019, Példány - 1, Könyvtár|Olvasóterem, "
                + "Kötet|1. köt., Jelzet|517 K 88, Kölcsönzés típusa|Kölcsönözhető (14 nap), Állapot|Kölcsönözve, Lejárat|" + due
                + ", Példány - 2, Könyvtár|Olvasóterem, Kötet|2. köt., Jelzet|517 K 88, Kölcsönzés típusa|Kölcsönözhető (14 nap), "
                + "Állapot|Polcon, Lejárat|---]", rows(detail.findViewById(R.id.listView)).toString());
        ImageView cover = detail.findViewById(R.id.bookImg);
        // The cover appears asynchronously, so each round calls Host.idle and sleeps 10 ms, for at
        // most 500 rounds (about 5 seconds), and stops as soon as a drawable is set.
        for (int i = 0; i < 500 && cover.getDrawable() == null; i++, Thread.sleep(10)) {
            Host.idle(Duration.ZERO);
        }
        assertNotNull(((BitmapDrawable) cover.getDrawable()).getBitmap());
        // Tapping the cover opens a picture screen, which must hold a bitmap as well.
        cover.performClick();
        Activity picture = Host.next(detail);
        assertNotNull(((BitmapDrawable) ((ImageView) picture.findViewById(R.id.bookImg)).getDrawable()).getBitmap());
    }

    @Test
    public void borrowedBooksShowDueDatesAndDaysLeft() throws Exception {
        Activity screen = open(library("hallgato@example.org", "jelszo123"), R.string.menu_konyvtar_kolcsonzott);
        JsonNode loans = Host.server().data("users").get(0).get("loans");
        assertEquals("Kölcsönzött könyveim (2)", text(screen, R.id.borrowed_books));
        ListView list = screen.findViewById(R.id.book_list);
        List<String> rows = rows(list);
        // Stored dates use "-" between parts, and the screen shows ". " instead, so a value of the
        // form Y-M-D is expected as Y. M. D.
        String due = loans.get(0).get("dueDate").asText().replace("-", ". ");
        // The row itself is the failure message; the regex leaves the middle columns free and
        // requires the due date, a newline and a note that the loan falls due in 10 days.
        assertTrue(rows.get(0), rows.get(0).matches("Analízis példatár\\|.*\\|" + due + "\n\\( 10 nap múlva lejár \\)"));
        // The second loan is past due, so its last column reads Lejárt instead of a date.
        assertTrue(rows.get(1), rows.get(1).matches("Programozás C nyelven\\|.*\\|Lejárt"));
        list.getAdapter().getView(1, null, list).performClick();
        Activity detail = Host.next(screen);
        assertEquals("Programozás C nyelven", text(detail, R.id.title));
        // containsAll only checks that these detail rows are present in any order, so extra rows
        // do not affect the result.
        assertTrue(rows(detail.findViewById(R.id.listView)).containsAll(List.of("Könyvtár|Egyetemi Könyvtár", "Jelzet|004 Sz 12",
                "Lejárat|Lejárt", "Kölcsönzés dátuma|" + loans.get(1).get("chargeDate").asText().replace("-", ". "))));
    }

    @Test
    public void shortTermIsRefusedAndEmptyResultsShowTheEmptyMessage() throws Exception {
        // This account is expected to have no loans and no results for the search below.
        Activity menu = library("oktato@example.org", "jelszo456");
        Activity screen = open(menu, R.string.menu_konyvtar_kereses);
        search(screen, "példatár");
        // A two-letter term is refused with an error dialog whose message is Hiba.
        search(screen, "ab");
        assertEquals("Hiba", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A term that matches nothing gives no data rows and puts the empty-filter message into
        // searched_books.
        assertEquals(List.of(), rows(search(screen, "nincs ilyen könyv")));
        assertEquals("Nincs a szűrésnek megfelelő elem.", text(screen, R.id.searched_books));

        // The same menu activity is reused to open the borrowed list, which must then be empty and
        // show the same message.
        Activity loans = open(menu, R.string.menu_konyvtar_kolcsonzott);
        assertEquals("Nincs a szűrésnek megfelelő elem.", text(loans, R.id.borrowed_books));
        assertEquals(0, ((ListView) loans.findViewById(R.id.book_list)).getCount());
    }
}
