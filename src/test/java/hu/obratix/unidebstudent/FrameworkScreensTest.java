/*
 * Robolectric tests for screens started directly instead of through the app's menus: complaints by
 * type with details, comments and a new complaint with photo and map place, user news, auctions
 * with bids and notification, and the alert list plus a direct call to the alert service. open
 * starts the app through Host, then the given activity on its own intent, and runs service calls
 * so that the screen's data has loaded. Most expected values are read from the stub server's data
 * sets through Host.server().data, so the tests follow that data.
 */
package hu.obratix.unidebstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;

import hu.obratix.alert.vo.AlertVO;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.view.util.SpinnerVO;
import hu.obratix.android.view.enumeration.FragmentEvent;
import hu.obratix.modules.rest.alert.AlertServiceOperations;
import hu.obratix.modules.view.GeneralFragmentScreen;
import hu.obratix.modules.view.client.alert.AlertListActivity;
import hu.obratix.modules.view.client.auction.AuctionListView;
import hu.obratix.modules.view.client.auction.details.AuctionDetailScreen;
import hu.obratix.modules.view.client.complain.ComplainMainTypeListActivity;
import hu.obratix.modules.view.client.poi.SelectPlaceOnMapView;
import hu.obratix.modules.view.client.user.news.UserNewsListView;
import hu.obratix.unidebstudentapp.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Framework screens the app never opens, each started from its own activity after the app's start. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkScreensTest {

    /**
     * Host.start runs before each screen, and runServices lets the screen's first requests finish
     * before the caller reads it.
     */
    static <T extends Activity> T open(Class<T> cls) throws Exception {
        Host.start();
        T a = Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().get();
        Host.runServices();
        return a;
    }

    /**
     * Each list screen used here keeps its list under R.id.main_list.
     */
    static AdapterView<?> list(Activity a) {
        return a.findViewById(R.id.main_list);
    }

    /** The text of one view in each row. */
    static List<String> column(AdapterView<?> l, int id) {
        // Each row's view is built fresh through the adapter instead of read from visible
        // children, so rows off screen count too.
        List<String> ret = new ArrayList<>();
        for (int i = 0; i < l.getCount(); i++) {
            ret.add(((TextView) l.getAdapter().getView(i, null, l).findViewById(id)).getText().toString());
        }
        return ret;
    }

    /** A field of the server's complaints of a category (null: all). */
    static List<String> complaints(String category, String field) throws Exception {
        // A null category matches every complaint; the order follows the server's data array.
        List<String> ret = new ArrayList<>();
        for (JsonNode c : Host.server().data("complaints")) {
            if (category == null || c.path("category").asText().equals(category)) {
                ret.add(c.path(field).asText());
            }
        }
        return ret;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * toString throws on a null message, so callers expect the dialog to have one.
     */
    static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** The complaint list of the type in the given row, under the first main type. */
    static Activity complaintsOfType(int row) throws Exception {
        // Opens the first main type, then the type at row; rows count from 0, so row 2 is the
        // third type.
        Activity main = open(ComplainMainTypeListActivity.class);
        list(main).performItemClick(null, 0, 0);
        Activity types = Host.next(main);
        list(types).performItemClick(null, row, 0);
        return Host.next(types);
    }

    @Test
    public void complaintsOfTypeDetailsAndComment() throws Exception {
        // Row 2 lists the server's utinfo complaints, in the server's order.
        Activity l = complaintsOfType(2);
        assertEquals(complaints("utinfo", "name"), column(list(l), R.id.group_name));
        list(l).performItemClick(null, 0, 0);
        Activity d = Host.next(l);
        assertEquals(complaints("utinfo", "address").get(0), text(d, R.id.txtComplainAddress));
        // Counts the comments before sending, so the new one must appear at index before, the end
        // of the list.
        int before = ((AdapterView<?>) d.findViewById(R.id.complainCommentsList)).getCount();
        ((EditText) d.findViewById(R.id.complainDetailsText)).setText("Még mindig ott van.");
        // Menu item 0 sends the typed comment.
        shadowOf(d).clickMenuItem(0);
        Host.runServices();
        List<String> comments = column(d.findViewById(R.id.complainCommentsList), R.id.rl_comment);
        assertEquals(before + 1, comments.size());
        assertEquals("Még mindig ott van.", comments.get(before));
    }

    @Test
    public void newComplaintWithPhotoAndPlace() throws Exception {
        GeneralFragmentScreen l = (GeneralFragmentScreen) complaintsOfType(3);
        // The add action is raised as a fragment event straight on the screen, which opens an
        // empty complaint form.
        l.onFragmentEvent(null, FragmentEvent.action_add);
        Activity d = Host.next(l);
        EditText text = d.findViewById(R.id.complainDetailsText);
        // Sending with empty text must set the field's error instead of posting.
        shadowOf(d).clickMenuItem(0);
        assertEquals(d.getString(R.string.msg_empty_field), text.getError());
        // a photo from the gallery, a place tapped on the map
        shadowOf(d).clickMenuItem(1);
        File photo = new File(d.getFilesDir(), "foto.png");
        Files.copy(Paths.get("stubs/server/data/files/kek.png"), photo.toPath());
        shadowOf(d).receiveResult(shadowOf(d).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Menu item 2 opens the map picker; a click at 47.55, 21.62 and OK set the picker's
        // result, which is passed back to the form by hand.
        shadowOf(d).clickMenuItem(2);
        SelectPlaceOnMapView picker = Host.next(d);
        ((MapFragment) picker.getFragmentManager().findFragmentById(R.id.mapview)).getMapAsync(m -> m.clickMap(new LatLng(47.55, 21.62)));
        picker.btnSelectOk.performClick();
        shadowOf(d).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The form shows the place as latitude, then " , ", then longitude.
        assertEquals("47.55 , 21.62", text(d, R.id.txtComplainAddress));
        text.setText("Kék esernyő az előadóban.");
        // The number of complaints before sending is the index the new one takes in the server's
        // list.
        int count = complaints(null, "id").size();
        shadowOf(d).clickMenuItem(0);
        Host.runServices();
        assertEquals(d.getString(R.string.msg_complain_sended), message());
        JsonNode c = Host.server().data("complaints").get(count);
        // One string checks the category, the name, both coordinates, and that photo holds a
        // number.
        assertEquals("elveszett Kék esernyő az előadóban. 47.55 21.62 true", c.get("category").asText() + " " + c.get("name").asText()
                + " " + c.get("latitude") + " " + c.get("longitude") + " " + c.get("photo").isNumber());
        // Confirming the success dialog ends the form with result code 1.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(Duration.ZERO);
        assertEquals(1, shadowOf(d).getResultCode());
        assertTrue(d.isFinishing());
    }

    @Test
    public void userNewsListAndDetails() throws Exception {
        // The news list shows every complaint's name in the server's order; the second row's
        // details match the second complaint, down to the spinner's selected code.
        Activity l = open(UserNewsListView.class);
        assertEquals(complaints(null, "name"), column(list(l), R.id.group_name));
        list(l).performItemClick(null, 1, 0);
        Activity d = Host.next(l);
        assertEquals(complaints(null, "address").get(1), text(d, R.id.txtComplainAddress));
        assertEquals(complaints(null, "category").get(1), ((SpinnerVO<?>) ((Spinner) d.findViewById(R.id.complainTypeSpinner)).getSelectedItem()).code);
        assertEquals(d.getString(R.string.lbl_add_comment), text(d, R.id.lblComplainDetails));
    }

    @Test
    public void auctionListsAndOwnBidsAfterLogin() throws Exception {
        // Running auctions are listed first; the bid filter before login is refused with the
        // must-login message.
        Activity l = open(AuctionListView.class);
        assertEquals(List.of("Dedikált kosárlabda", "Egyetemi kapucnis pulóver"), column(list(l), R.id.item_name));
        l.findViewById(R.id.bid).performClick();
        assertEquals(l.getString(R.string.ServerError_must_login_for_this_function), message());
        // The expired filter reloads the list with the one past auction, whose remaining-time
        // column shows the expired label.
        l.findViewById(R.id.expired).performClick();
        Host.runServices();
        assertEquals(List.of("Régi tankönyvcsomag"), column(list(l), R.id.item_name));
        assertEquals(l.getString(R.string.lbl_expired), column(list(l), R.id.time_to_remain).get(0));
        // After login the bid filter shows the user's own bids: the old item with a bid is listed,
        // the pullover without one is not.
        Host.login();
        l.findViewById(R.id.bid).performClick();
        Host.runServices();
        List<String> own = column(list(l), R.id.item_name);
        assertTrue(own.contains("Régi tankönyvcsomag") && !own.contains("Egyetemi kapucnis pulóver"));
    }

    @Test
    public void bidMustBeatTheCurrentOneAndNotify() throws Exception {
        Activity l = open(AuctionListView.class);
        Host.login();
        list(l).performItemClick(null, 0, 0);
        Activity d = Host.next(l);
        assertEquals("Dedikált kosárlabda", text(d, R.id.product_name));
        // The current price is read with its " Ft" suffix removed, e.g. "12000 Ft" gives 12000,
        // and the bid is 500 above it.
        int price = Integer.parseInt(text(d, R.id.price_text).replace(" Ft", ""));
        EditText bid = d.findViewById(R.id.bid_value);
        bid.setText(String.valueOf(price + 500));
        d.findViewById(R.id.make_bid).performClick();
        // the auction policy comes first; accepting it makes the bid
        ((CheckBox) ShadowAlertDialog.getLatestDialog().findViewById(R.id.policy_checkbox)).setChecked(true);
        // Checking the policy box is enough to send the bid; list row 0 is the server's auctions
        // entry at index 1, where the new amount is stored.
        Host.runServices();
        assertEquals((price + 500) + " Ft", text(d, R.id.price_text));
        assertEquals(price + 500, Host.server().data("auctions").get(1).get("lastBidAmount").asInt());
        // The same amount again is not higher than the current bid, so a dialog refuses it without
        // a server call.
        bid.setText(String.valueOf(price + 500));
        d.findViewById(R.id.make_bid).performClick();
        assertEquals(d.getString(R.string.lbl_make_bid_value_not_bigger), message());
        // Toggling notify, then syncing the screen again, must keep the flipped state, so the
        // change reached the server and came back.
        CheckBox notify = d.findViewById(R.id.notify);
        boolean on = notify.isChecked();
        notify.performClick();
        Host.runServices();
        ((AuctionDetailScreen) d).onFragmentEvent(null, FragmentEvent.action_sync);
        Host.runServices();
        assertEquals(!on, notify.isChecked());
    }

    @Test
    public void alertListOpensAndServerSendsNewerAlerts() throws Exception {
        Activity a = open(AlertListActivity.class);
        // nothing in the app stores alerts in the Alert table that the list reads
        assertEquals(0, list(a).getCount());
        // Calls the service directly for alerts from the last three days: 3 * 86400000 ms =
        // 259200000 ms back from now, with an empty second list.
        List<AlertVO> got = new ArrayList<>();
        new AlertServiceOperations(a).getAlerts(System.currentTimeMillis() - 3 * 86400000L, new ArrayList<>(),
                new DefaultCallback<List<AlertVO>>() {
                    @Override
                    public void receiveResult(Bundle resultData, List<AlertVO> resp) {
                        got.addAll(resp);
                    }
                });
        // The callback fills got only once runServices has run; exactly one alert newer than the
        // cutoff is expected.
        Host.runServices();
        assertEquals(1, got.size());
        assertEquals("Viharjelzés", got.get(0).getName());
    }
}
