/*
 * Robolectric tests of the DEKA card screen. For a logged-in user with a card, the texts, profile
 * picture, barcode, decoded QR content and the saved card images are checked against the first
 * user's data on the stub server, then the flip between the card's faces. For a user without one,
 * the drawer leads to a dialog whose button opens the configured claim link. The card's views are
 * private fields of DekaCardFragment, so they are read by reflection.
 */
package hu.obratix.unidebstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import hu.obratix.modules.view.client.user.login.oauth.OAuthLoginWebView;
import hu.obratix.unidebstudent.modules.drawer.UnidebDrawerItem;
import hu.obratix.unidebstudent.modules.menu.client.deka.DekaCardFragment;
import hu.obratix.unidebstudent.modules.menu.client.deka.DekaCardView;
import hu.obratix.unidebstudent.modules.util.RoundImage;
import hu.obratix.unidebstudentapp.R;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DekaCardTest {

    /** A view of the card faces, which the fragment draws into the pictures it shows. */
    static View face(DekaCardView deka, String name) throws Exception {
        // Looks the field up by name on the fragment class, so a wrong name throws
        // NoSuchFieldException; the fragment is taken as the first one the screen's manager holds.
        Field f = DekaCardFragment.class.getDeclaredField(name);
        f.setAccessible(true);
        return (View) f.get(deka.getSupportFragmentManager().getFragments().get(0));
    }

    static String text(DekaCardView deka, String name) throws Exception {
        return ((TextView) face(deka, name)).getText().toString();
    }

    @Test
    public void cardShowsHolderCodesAndFlips() throws Exception {
        Activity main = Host.start();
        Host.login();
        // Opens the useful menu and then the card item in it, each tap starting the next screen.
        Host.tap(main, R.string.menu_hasznos);
        Activity useful = Host.next(main);
        Host.tap(useful, R.string.menu_deka_kartya);
        DekaCardView deka = Host.next(useful);
        // Expected values come from the first user's deka node, so the test follows the data file
        // rather than fixed texts.
        JsonNode card = Host.server().data("users").get(0).get("deka");
        assertEquals(card.get("holderName").asText(), text(deka, "dekaName"));
        assertEquals(card.get("cardNumber").asText(), text(deka, "dekaNumber"));
        // The screen shows only the first ten characters of validTo.
        assertEquals(card.get("validTo").asText().substring(0, 10), text(deka, "dekaExpired"));
        assertEquals(card.get("barcodeNumber").asText(), text(deka, "barcodeData"));
        assertTrue(((ImageView) face(deka, "profileImage")).getDrawable() instanceof RoundImage);
        assertTrue(((BitmapDrawable) ((ImageView) face(deka, "barcode")).getDrawable()).getBitmap().getWidth() > 0);
        // The QR bitmap's pixels are decoded with ZXing, and the text must be the card portal
        // address ending in the card number.
        Bitmap qr = ((BitmapDrawable) ((ImageView) face(deka, "qrCode")).getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals("https://card-portal.example/cards/" + card.get("cardNumber").asText(), new MultiFormatReader().decode(
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText());
        // Both card faces must also be written as PNG files in the app's files directory.
        assertTrue(new File(deka.getFilesDir(), "dekaCardFront.png").exists() && new File(deka.getFilesDir(), "dekaCardRear.png").exists());

        // the first flip turns to the back and returns; a tap turns the card
        View front = deka.findViewById(R.id.main_activity_card_face);
        View back = deka.findViewById(R.id.main_activity_card_back);
        // Each idle lets the flip animation finish before visibility is read; a click on the
        // visible face hides it and shows the other.
        Host.idle(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, front.getVisibility());
        front.performClick();
        Host.idle(Duration.ofSeconds(1));
        assertEquals(View.GONE, front.getVisibility());
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        Host.idle(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, front.getVisibility());
    }

    @Test
    public void withoutCardTheDrawerItemOffersTheClaimLink() throws Exception {
        Activity main = Host.start();
        // Logs in as the second stub user straight through the OAuth web view, without going
        // through the drawer.
        Host.loginForm(Robolectric.buildActivity(OAuthLoginWebView.class).setup().get(), "oktato@example.org", "jelszo456");
        ListView drawer = main.findViewById(R.id.left_drawer);
        // Taps drawer items 1025 then 1029; each inner loop stops at the first match, and an id
        // not in the drawer is skipped.
        for (int id : new int[] {1025, 1029}) {
            for (int i = 0; i < drawer.getCount(); i++) {
                if (((UnidebDrawerItem) drawer.getItemAtPosition(i)).getId() == id) {
                    drawer.performItemClick(null, i, i);
                    break;
                }
            }
        }
        DekaCardView deka = Host.next(main);
        // With no card the screen shows a dialog; its positive button starts a VIEW intent for the
        // configured link and finishes the screen.
        AlertDialog claim = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(deka.getString(R.string.deka_not_available), shadowOf(claim).getMessage().toString());
        claim.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(Duration.ZERO);
        Intent link = shadowOf(deka).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(deka.getString(R.string.config_deka_link), link.getDataString());
        assertTrue(deka.isFinishing());
    }
}
