/*
 * Tests messages: the list reached from the drawer or from a screen event, and reading and
 * deleting a message as a logged-in user. It also covers push broadcasts that raise notifications
 * and update the title bar's message counter, including an audio push whose sound is downloaded
 * and played. list reaches a screen's first UnidebMessageListFragment, and names reads item names
 * from its model, so order and contents are checked on the model rather than on drawn rows. push
 * sends the broadcast a push service would deliver and varies only format, priority and sid.
 */
package hu.obratix.unidebstudent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import hu.obratix.android.prefs.ObratixPrefs;
import hu.obratix.android.util.file.CommonAndroidMethods;
import hu.obratix.android.view.ObratixGeneralFragmentScreen;
import hu.obratix.android.view.enumeration.FragmentEvent;
import hu.obratix.message.vo.MessageListItem;
import hu.obratix.unidebstudent.modules.menu.client.message.UnidebMessageListFragment;
import hu.obratix.unidebstudentapp.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    static UnidebMessageListFragment list(Activity a) {
        // The screen must be an ObratixGeneralFragmentScreen holding at least one
        // UnidebMessageListFragment, and only the first is used.
        return ((ObratixGeneralFragmentScreen) a).getFragments(UnidebMessageListFragment.class).get(0);
    }

    static List<String> names(Activity a) {
        List<String> ret = new ArrayList<String>();
        for (MessageListItem m : list(a).getModel().getSubList()) {
            ret.add(m.getName());
        }
        return ret;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static NotificationManager nm() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Plays the push service's part: a message broadcast to the app. */
    static void push(String format, String priority, String sid) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The intent is limited to the app's own package; header and body are fixed, and a null
        // priority or sid is put as a null extra.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("format", format).putExtra("messageHeader", "Sürgős").putExtra("messageBody", "Ma zárva a könyvtár")
                .putExtra("messagePriority", priority).putExtra("sid", sid));
        // Host.runServices follows, so the checks after a push see what the receiver started.
        Host.runServices();
    }

    @Test
    public void drawerListsTextMessagesNewestFirst() throws Exception {
        Activity main = Host.start();
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        // Drawer rows are tapped by position, 0 first and then 4, and the second tap opens the
        // message screen that Host.next returns.
        drawer.performItemClick(null, 0, 0);
        drawer.performItemClick(null, 4, 0);
        Activity screen = Host.next(main);
        List<MessageListItem> items = list(screen).getModel().getSubList();
        List<String> names = names(screen);
        assertTrue(names.containsAll(Arrays.asList("Rendkívüli zárva tartás", "Készülék-értesítés")));
        // Text messages are listed, and the voice message is left out of this list.
        assertFalse(names.contains("Hangüzenet"));
        // Dates must not increase from one item to the next, which means newest first; equal dates
        // are allowed.
        for (int i = 1; i < items.size(); i++) {
            assertTrue(items.get(i - 1).getMsgDate() >= items.get(i).getMsgDate());
        }
        AdapterView<?> rows = list(screen).getListView();
        View row = rows.getAdapter().getView(names.indexOf("Rendkívüli zárva tartás"), null, rows);
        // A row's title ends with " - " followed by the source name.
        assertTrue(text(row, R.id.message_title).endsWith(" - Könyvtár"));
    }

    @Test
    public void readAndDeleteAsUser() throws Exception {
        ObratixGeneralFragmentScreen main = (ObratixGeneralFragmentScreen) Host.start();
        Host.login();
        // Firing action_messages directly on main opens the list without any drawer tap.
        main.onFragmentEvent(null, FragmentEvent.action_messages);
        Activity screen = Host.next(main);
        assertTrue(names(screen).contains("Vizsgaidőpont változás"));
        list(screen).getListView().performItemClick(null, names(screen).indexOf("Üdvözlünk!"), 0);
        View read = Host.next(screen).getWindow().getDecorView();
        assertEquals("Köszönjük, hogy letöltötted az egyetemi alkalmazást.", text(read, R.id.message_body));
        assertEquals("Feladó: Egyetemi Kommunikáció", text(read, R.id.message_from));
        // The message has no recommendation, so its link stays hidden.
        assertEquals(View.GONE, read.findViewById(R.id.recommend_link).getVisibility());
        read.findViewById(R.id.btn_delete).performClick();
        Host.runServices();
        // The list is opened again after the delete, and it must have dropped only the deleted
        // message.
        main.onFragmentEvent(null, FragmentEvent.action_messages);
        List<String> after = names(Host.next(main));
        assertFalse(after.contains("Üdvözlünk!"));
        assertTrue(after.contains("Vizsgaidőpont változás"));
    }

    @Test
    public void urgentPushNotifiesCountsAndOpensList() throws Exception {
        Activity main = Host.start();
        // Once main has started, the server knows a push id for this device's id.
        assertNotNull(Host.server().pushId(new ObratixPrefs().getDeviceId(main)));
        View counter = main.getWindow().getDecorView().findViewWithTag("action_messages");
        // A text push without priority raises no notification with id 2 and leaves the counter
        // hidden; with URGENT, id 2 appears with the header as title and the counter shows.
        push("TXT", null, null);
        assertNull(shadowOf(nm()).getNotification(2));
        assertEquals(View.GONE, counter.getVisibility());
        push("TXT", "URGENT", null);
        Notification n = shadowOf(nm()).getNotification(2);
        assertEquals("Sürgős", shadowOf(n).getContentTitle());
        assertEquals(View.VISIBLE, counter.getVisibility());
        // Sending the notification's content intent opens the message list, and opening it hides
        // the counter again.
        n.contentIntent.send();
        Activity screen = Host.next(main);
        assertTrue(names(screen).contains("Rendkívüli zárva tartás"));
        assertEquals(View.GONE, counter.getVisibility());
    }

    @Test
    public void audioPushPlaysDownloadedSound() throws Exception {
        // Every media source reports a 200 ms duration with no preparation delay, so playback can
        // end during the wait below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        Context app = RuntimeEnvironment.getApplication();
        Host.start();
        push("AUDIO", "NORMAL", "60");
        assertNull(shadowOf(nm()).getNotification(2));
        // An audio push raises id 3 rather than 2; its remote view is inflated into a throwaway
        // FrameLayout to reach the play button.
        View n = shadowOf(nm()).getNotification(3).contentView.apply(app, new FrameLayout(app));
        assertEquals("Sürgős", text(n, R.id.notif_text_title));
        n.findViewById(R.id.play_image).performClick();
        Host.runServices();
        // Waits up to 250 rounds of 20 ms for notification 3 to be cancelled once playback ends.
        for (int i = 0; i < 250 && shadowOf(nm()).getNotification(3) != null; i++) {
            Thread.sleep(20);
            Host.idle(Duration.ZERO);
        }
        assertNull(shadowOf(nm()).getNotification(3));
        // The file stored for sid 60 with the png extension must hold exactly the bytes of the wav
        // file in the stub server's data.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/files/koszonto.wav").toPath()),
                Files.readAllBytes(CommonAndroidMethods.getDocumentFileWithExtension(app, "60", "png").toPath()));
    }
}
