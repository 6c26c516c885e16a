package hu.obratix.unidebstudent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import hu.obratix.menu.vo.MenuNodeVO;
import hu.obratix.unidebstudentapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    static Activity pick(Activity from, int id) throws Exception {
        AdapterView<?> l = from.findViewById(hu.obratix.R.id.main_list);
        if (l == null) {
            l = ((hu.obratix.android.view.list.ListAndFilterFragment<?, ?>) ((android.support.v4.app.FragmentActivity) from)
                    .getSupportFragmentManager().findFragmentById(R.id.fragment_content)).getListView();
        }
        System.out.println("LIST " + l + " " + (l == null ? -1 : l.getCount()));
        for (int i = 0; l != null && i < l.getCount(); i++) {
            System.out.println("  " + ((MenuNodeVO) l.getItemAtPosition(i)).getName());
            if (((MenuNodeVO) l.getItemAtPosition(i)).getId() == id) {
                l.performItemClick(null, i, i);
            }
        }
        return Host.next(from);
    }

    static String text(Activity a, int id) {
        return String.valueOf(((TextView) a.findViewById(id)).getText());
    }

    @Test
    public void explore() throws Exception {
        Activity main = Host.start();
        Host.login();
        Activity lib = pick(main, R.string.menu_konyvtar);
        System.out.println("LIB " + lib + " name=" + text(lib, R.id.name) + " code=" + text(lib, R.id.neptun_code));
        Activity search = pick(lib, R.string.menu_konyvtar_kereses);
        System.out.println("SEARCH " + search);
        EditText term = search.findViewById(R.id.book_author);
        shadowOf(search).setCurrentFocus(term);
        term.setText("kiadó");
        search.findViewById(R.id.search).performClick();
        Host.runServices();
        ListView books = search.findViewById(R.id.book_list);
        System.out.println("BOOKS " + books.getCount() + " searched=" + text(search, R.id.searched_books) + " footer=" + text(search, R.id.footerText) + " more=" + text(search, R.id.moreText) + search.findViewById(R.id.moreText).getVisibility());
        System.out.println("ALERT " + ShadowAlertDialog.getLatestAlertDialog());
        for (int i = 0; i < books.getCount(); i++) {
            android.view.View row = books.getAdapter().getView(i, null, books);
            System.out.println(" ROW " + (row instanceof TextView ? "" : text2(row, R.id.book_title) + "|" + text2(row, R.id.authors) + "|" + text2(row, R.id.publisher) + "|" + text2(row, R.id.available)));
        }
        books.getAdapter().getView(0, null, books).performClick();
        Activity detail = Host.next(search);
        System.out.println("DETAIL title=" + text(detail, R.id.title));
        ListView dl = detail.findViewById(R.id.listView);
        for (int i = 0; i < dl.getCount(); i++) {
            android.view.View row = dl.getAdapter().getView(i, null, dl);
            System.out.println(" D " + text2(row, R.id.copyText) + "|" + text2(row, R.id.text) + "|" + text2(row, R.id.label));
        }
        for (int i = 0; i < 300; i++) { Thread.sleep(10); Host.idle(java.time.Duration.ZERO); }
        android.widget.ImageView img = detail.findViewById(R.id.bookImg);
        System.out.println("IMG " + img.getDrawable() + " vis=" + img.getVisibility());
        img.performClick();
        Activity pic = Host.next(detail);
        System.out.println("PIC " + ((android.widget.ImageView) pic.findViewById(R.id.bookImg)).getDrawable());

        Activity borrowed = pick(lib, R.string.menu_konyvtar_kolcsonzott);
        ListView bl = borrowed.findViewById(R.id.book_list);
        System.out.println("BORROWED " + bl.getCount() + " hdr=" + text(borrowed, R.id.borrowed_books));
        for (int i = 0; i < bl.getCount(); i++) {
            android.view.View row = bl.getAdapter().getView(i, null, bl);
            System.out.println(" B " + text2(row, R.id.book_title) + "|" + text2(row, R.id.authors) + "|" + text2(row, R.id.publisher) + "|" + text2(row, R.id.available));
        }
        bl.getAdapter().getView(1, null, bl).performClick();
        detail = Host.next(borrowed);
        dl = detail.findViewById(R.id.listView);
        for (int i = 0; i < dl.getCount(); i++) {
            android.view.View row = dl.getAdapter().getView(i, null, dl);
            System.out.println(" D " + text2(row, R.id.copyText) + "|" + text2(row, R.id.text) + "|" + text2(row, R.id.label));
        }
    }

    static String text2(android.view.View v, int id) {
        TextView t = v.findViewById(id);
        return t == null ? null : String.valueOf(t.getText());
    }
}
