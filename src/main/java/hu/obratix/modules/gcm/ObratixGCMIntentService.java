/*
 * Turns each incoming push message into an on-device notification and, when the chat resource flag
 * is "true", also forwards the message body to the service that listens for ACTION. processMessage
 * reads the message extras, records the receive time, and then branches. AUDIO-format messages get
 * a custom notification whose play button starts AudioService, and other messages get a standard
 * notification. Nothing is shown when the message carries no priority. Notifications use fixed
 * ids: 2 for standard and 3 for audio, so each new one replaces the previous one of its kind, and
 * AudioService cancels id 3 once playback starts.
 */
package hu.obratix.modules.gcm;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RemoteViews;

import hu.obratix.R;
import hu.obratix.android.broadcast.BroadcastEvent;
import hu.obratix.android.broadcast.BroadcastHelper;
import hu.obratix.android.gcm.AbstractGCMBaseIntentService;
import hu.obratix.message.enumeration.MessageFormat;
import hu.obratix.modules.db.base.Category;
import hu.obratix.modules.gcm.audio.AudioService;
import hu.obratix.modules.prefs.message.MsgPrefs;
import hu.obratix.modules.view.client.menu.IMenuMapper;
import hu.obratix.modules.view.client.message.IMessageListView;
import hu.obratix.robo.ObratixAndroidModule;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import roboguice.RoboGuice;

/**
 * GCM message handeling
 */
    public class ObratixGCMIntentService extends AbstractGCMBaseIntentService {

    private SharedPreferences prefs;
    /**
     * Action of the intent started when chat is enabled; the receiving service gets the (possibly
     * blanked) message body in the "body" extra.
     */
    public static String ACTION = "hu.obratix.chat.Action";

    @SuppressLint("NewApi")
    @Override
    protected void processMessage(Context context, Intent intent) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Injection is done lazily, on the first message that finds localDb unset, rather than on
        // every call.
        if (localDb == null) {
            RoboGuice.injectMembers(context, this);
        }
        Log.d("GCM", "RECIEVED A MESSAGE");
        String format = (String) intent.getExtras().get("format");
        String subject = (String) intent.getExtras().get("messageHeader");
        String body = (String) intent.getExtras().get("messageBody");
        // A body that mentions "auctionId" is replaced with an empty string, so it neither reaches
        // chat nor appears as notification text.
        if (body.contains("auctionId")) {
            body = "";
        }

        /**
         * Chat part if enabled in string (value=true)
         */
        Log.d("GCMSERVICE", "START");
        // The check compares the resource text itself, so any value other than exactly "true"
        // disables forwarding.
        if (context.getString(R.string.config_chat_enabled).equals("true")) {
            Log.d("GCMSERVICE", "START");
            Intent datas = new Intent(ACTION);
            datas.putExtra("body", body);
            this.startService(datas);
        }

        MsgPrefs prefs = new MsgPrefs();
        prefs.setLastGcmTime(context);
        // Priority doubles as a gate: messages without a "messagePriority" extra only update the
        // last-receive time and are not shown.
        String priority = (String) intent.getExtras().get("messagePriority");

        if(priority != null) {
        PendingIntent pendingIntent = null;

        if (format.equals(MessageFormat.AUDIO.name())) {
            String sid = (String) intent.getExtras().get("sid");
            sendAudioNotification(context, subject, body, sid);
        } else {

            // Only "URGENT" messages get a content intent and trigger a data reload; for any other
            // priority, pendingIntent stays null and tapping the notification opens nothing.
            if (priority.equals("URGENT")) {

                // request a data reload
                BroadcastHelper.sendBroadcast(context, new BroadcastEvent("EVENT_MSG_CHANGE", null));

                Intent i = getNotificationImportantMsg(context, intent);
                pendingIntent = PendingIntent.getActivity(this, 0, i, 0);
                if (i == null) {
                    return;
                }
            }

            Notification notification;
            // Devices at API 11 or lower use the legacy Notification constructor with sound,
            // vibration, auto-cancel and a green LED blinking 300 ms on and 1000 ms off; newer
            // devices go through Notification.Builder.
            if (android.os.Build.VERSION.SDK_INT <= 11) {
                 notification = new Notification(R.drawable.ic_launcher, subject,
                         System.currentTimeMillis());
                notification.defaults |= Notification.DEFAULT_SOUND;
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                notification.ledARGB = Color.GREEN;
                notification.ledOnMS = 300;
                notification.ledOffMS = 1000;
                mNotificationManager.notify(2, notification);
            } else {
                Notification n = new Notification.Builder(context)
                        .setContentTitle(subject)
                        .setContentText(body)
                        .setSmallIcon(getNotificationIcon())
                        .setWhen(System.currentTimeMillis())
                        .setLights(0xFFFF00FF, 800, 800)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .build();
                mNotificationManager.notify(2, n);
            }

        }
    }



    }
    /**
     * Builds the screen to open from "control_type". A "detail" value opens the detail activity
     * that the menu mapper returns for "url", passing "id" when present. An "institution_list"
     * value with a non-empty url opens the list activity, filtered by the category whose code
     * matches "category" and by "parent_id". Any other value returns null.
     */
    private Intent getNotificationIntent(Context context, Intent intent) {
        String type = (String) intent.getExtras().get("control_type");
        String url = (String)intent.getExtras().get("url");
        Intent i = null;

        IMenuMapper menuMapper = RoboGuice.getInjector(this).getInstance(IMenuMapper.class);

        if (type.equals("detail")) {
            String id = (String) intent.getExtras().get("id");
            i = new Intent(context, menuMapper.getDetailActivityClass(url));
            if (id != null) {
                i.putExtra("ListAndFilterFragment_id", id);
            }
            i.putExtra("ListAndFilterFragment_type", url);

        } else {
            if (!type.equals("institution_list") || url.equals("")) return null;
            String categoryCode = (String) intent.getExtras().get("category");
            try {

                // When several categories share the code, only the first one's id is used as the
                // filter; an empty result adds no category filter.
                List<Category> queryForEq = localDb.getDaoImpl(Category.class).queryForEq("code", categoryCode);

                i = new Intent(context, menuMapper.getListActivityClass(url));

                if (queryForEq != null && queryForEq.size() > 0) {
                    List<Long> c = new ArrayList<Long>();
                    c.add(queryForEq.get(0).getId());
                    i.putExtra("ItemsListView_FILTER_CATEGORY_ID_LIST", (Serializable)c);
                }
            } catch (SQLException e) {
                // A database error is only printed, and the intent is still finished with the
                // parent filter below.
                e.printStackTrace();
            }

            String parent_id = (String) intent.getExtras().get("parent_id");
            if (parent_id != null) {
                // parent_id must be a decimal number, e.g. "42" becomes 42L; any other text makes
                // Long.parseLong throw.
                i.putExtra("ItemsListView_FILTER_PARENT_ID", Long.parseLong(parent_id));
            }

        }
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return i;
    }

    private Intent getNotificationImportantMsg(Context context, Intent intent) {

        String id = (String) intent.getExtras().get("id");
        // The target activity is whatever class the module's bind map registers for
        // IMessageListView.
        Intent i = new Intent(context,  (Class<?>) ObratixAndroidModule.getBindMap().get(IMessageListView.class));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return i;
    }


    /**
     * Shows a custom audio notification with id 3: tapping the title opens the message list, and
     * tapping the play image starts AudioService with the sound id.
     */
    @SuppressLint("NewApi")
    private void sendAudioNotification(Context context, String header, String body, String sid) {
        Intent intent = new Intent(context, (Class<?>)ObratixAndroidModule.getBindMap().get(IMessageListView.class));
        // CLEAR_TOP with SINGLE_TOP brings an existing message list to the front instead of
        // stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent,0);

        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.audio_notification);
        contentView.setTextViewText(R.id.notif_text_title, header);
        contentView.setTextViewText(R.id.notif_text, body);

        // play image handeled in AudioService
        Intent fillInIntent = new Intent(context, AudioService.class );
        fillInIntent.setAction(AudioService.PLAY);
        fillInIntent.putExtra(AudioService.SOUND_ID, sid);
        contentView.setOnClickFillInIntent(R.id.play_image, fillInIntent);
        // Request code 1 with FLAG_UPDATE_CURRENT keeps a single play PendingIntent whose extras
        // are overwritten each time, so the button always carries the latest message's sid.
        final PendingIntent audioPI = PendingIntent.getService(context, 1,
                fillInIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        //set on click pending intent
        contentView.setOnClickPendingIntent(R.id.play_image, audioPI);

        // open message intent
        contentView.setOnClickPendingIntent(R.id.notif_text_title, pIntent);

        Notification n = new Notification.Builder(context)
                .setSmallIcon(getNotificationIcon())
                    .setLights(0xFFFF00FF, 800, 800)
                .setAutoCancel(true)
                    .setContent(contentView)
                .build();

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(3, n);

    }

    /**
     * From Lollipop (API 21) on, the small icon is noticon_48; earlier versions use the launcher
     * icon.
     */
    private int getNotificationIcon() {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.noticon_48 : R.drawable.ic_launcher;
    }

}
