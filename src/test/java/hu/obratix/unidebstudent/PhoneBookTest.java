/*
 * Tests the phone book: searching by name, e-mail and extension, the contact details screen, and
 * the call, e-mail and save-to-contacts intents it starts. phoneBook opens the screen from the
 * main menu. search fills all three fields, clicks search and returns the result list after
 * Host.runServices, and the tests read the count label and rows from it.
 */
package hu.obratix.unidebstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import hu.obratix.unidebstudentapp.R;
import hu.obratix.university.service.PhoneBookMemberVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PhoneBookTest {

    static Activity phoneBook() throws Exception {
        Activity main = Host.start();
        Host.tap(main, R.string.menu_telefonkonyv);
        return Host.next(main);
    }

    /**
     * Every field is set on each call, so passing "" clears a value left by an earlier search.
     */
    static ListView search(Activity book, String name, String mail, String ext) throws Exception {
        ((EditText) book.findViewById(R.id.phone_name)).setText(name);
        ((EditText) book.findViewById(R.id.phone_email)).setText(mail);
        ((EditText) book.findViewById(R.id.phone_extension)).setText(ext);
        book.findViewById(R.id.search).performClick();
        Host.runServices();
        return book.findViewById(R.id.phone_list);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void searchThenCallMailAndSaveContact() throws Exception {
        Activity book = phoneBook();
        // A search on part of the e-mail alone finds four members, and the count label shows that
        // number.
        ListView list = search(book, "", "example.org", "");
        assertEquals("Találatok(4)", text(book, R.id.contact_count));
        list.getAdapter().getView(0, null, list).performClick();
        Activity detail = Host.next(book);
        assertEquals("Dr. Kiss Anna", text(detail, R.id.name));
        assertEquals("Institute of Mathematics", text(detail, R.id.department));

        detail.findViewById(R.id.layoutPhone).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The dial intent carries the number without spaces, while the save intent below carries
        // it spaced.
        assertEquals("tel:+3652512900/22101", call.getDataString());
        detail.findViewById(R.id.layoutEmail).performClick();
        // The mail click starts an intent that wraps the mail intent in EXTRA_INTENT, and its data
        // holds the address.
        Intent mail = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("kiss.anna@ttk.example.org", mail.getData().getSchemeSpecificPart());
        detail.findViewById(R.id.layoutSaveToContacts).performClick();
        Intent save = shadowOf(detail).getNextStartedActivity();
        assertEquals("android.intent.action.INSERT_OR_EDIT", save.getAction());
        assertEquals("+36 52 512 900/22101", save.getStringExtra("phone"));
        assertEquals("kiss.anna@ttk.example.org", save.getStringExtra("email"));
    }

    @Test
    public void searchMatchesEachFilledFieldAndRefusesAnEmptyOne() throws Exception {
        Activity book = phoneBook();
        // Name matching ignores case, and each filled field must match: this name and extension
        // narrow the list to one member, while a name with an extension that does not match gives
        // zero.
        ListView list = search(book, "PÉTER", "", "226");
        assertEquals(1, list.getCount());
        assertEquals("Nagy Péter", ((PhoneBookMemberVO) list.getItemAtPosition(0)).getName());
        search(book, "Kiss", "", "236");
        assertEquals("Találatok(0)", text(book, R.id.contact_count));

        // With all fields empty the search is refused: an empty-list alert shows, no service
        // starts, and the count stays at zero.
        search(book, "", "", "");
        assertEquals("A lista üres.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals("Találatok(0)", text(book, R.id.contact_count));
    }
}
