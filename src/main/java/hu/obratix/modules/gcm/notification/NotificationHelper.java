/*
 * Schedules reminder notifications through AlarmManager. Each alarm broadcasts a prebuilt
 * Notification to NotificationPublisher, which posts it. addAlarm builds the notification, fires
 * it DELAY before the given date with seconds dropped, and by default schedules a second "remove"
 * broadcast DELAY_FOR_DELETE after that date. deleteAlarm cancels a pending alarm by rebuilding a
 * matching PendingIntent from the same id. One Builder is shared by every notification this
 * instance builds.
 */
package hu.obratix.modules.gcm.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import hu.obratix.R;

import java.util.Calendar;
import java.util.Date;

public class NotificationHelper {

    /**
     * Lead time in milliseconds: 900000 ms is 15 minutes before the event date.
     */
    public static long DELAY = 900000; // 15mins
    /**
     * 120000 ms, so the removal broadcast runs 2 minutes after the event date.
     */
    public static long DELAY_FOR_DELETE = 120000; // 2mins

    private Context mContext;
    /**
     * Reused across setNotification calls, so settings applied for one notification are still
     * present when the next is built.
     */
    protected Notification.Builder builder;

    public NotificationHelper(Context context) {
        this.mContext = context;
        builder     = new Notification.Builder(mContext);
    }

    public void addAlarm(int notificationID, Date alarmDate, String title, String message) {
        addAlarm(notificationID, alarmDate, true, title, message, null, getNotificationIcon());
    }

    public void addAlarm(int notificationID, Date alarmDate, Object openClass, String title, String message) {
        addAlarm(notificationID, alarmDate, true, title, message, openClass, getNotificationIcon());
    }

    /**
     * The notification id also serves as the PendingIntent request code, so a second call with the
     * same id replaces the earlier alarm rather than adding one. Example: alarmDate 10:30:45 is
     * truncated to 10:30:00, the publish alarm fires at 10:15:00, and the removal alarm fires at
     * 10:32:00.
     */
    public void addAlarm(int notificationID, Date alarmDate, boolean deleteNotification, String title, String message, Object openClass, int notificationIcon) {
        Intent intent = new Intent(mContext, NotificationPublisher.class);
        intent.putExtra(NotificationPublisher.NOTIFICATION_ID, notificationID);
        Notification notification = setNotification(notificationID,  title, message, openClass, notificationIcon);
        intent.putExtra(NotificationPublisher.NOTIFICATION, notification);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, notificationID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager   = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        Calendar cal                = Calendar.getInstance();
        cal.setTime(alarmDate);
        cal.set(Calendar.SECOND, 0);
        alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis() - DELAY, pendingIntent);

        if(deleteNotification)
            cancelShownNotification(notificationID, cal.getTime());
    }

    private void cancelShownNotification (int notificationID, Date start_date) {
        Intent intent = new Intent(mContext, NotificationPublisher.class);
        // NOTIFICATION_ID is set to -1 here, and the id to remove travels in
        // NOTIFICATION_FOR_REMOVE instead.
        intent.putExtra(NotificationPublisher.NOTIFICATION_ID, -1);
        intent.putExtra(NotificationPublisher.NOTIFICATION_FOR_REMOVE, notificationID);
        // Each removal uses its notification id as request code, and the action keeps it apart
        // from the publishing alarm with the same id.
        intent.setAction("remove");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, notificationID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager   = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        Calendar cal                = Calendar.getInstance();
        cal.setTimeInMillis(start_date.getTime() + DELAY_FOR_DELETE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
    }

    /**
     * PendingIntent matching ignores extras, so this intent matches the publish alarm's, which has
     * the same component, no action and the same request code, and cancel() removes that alarm.
     * The removal alarm, which carries the "remove" action, is left untouched.
     */
    public void deleteAlarm(int notificationID) {
        AlarmManager alarmManager   = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(mContext, NotificationPublisher.class);
        intent.putExtra(NotificationPublisher.NOTIFICATION_ID, notificationID);
        intent.putExtra(NotificationPublisher.NOTIFICATION, 0);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, notificationID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * The notification id is reused as the content PendingIntent's request code, so notifications
     * with different ids keep separate tap targets. A non-null openClass must be a Class, since it
     * is cast to one.
     */
    public Notification setNotification(int requestCode, String title, String message, Object openClass, int notificationIcon) {
        Intent myIntent;
        if(openClass != null)
            myIntent = new Intent(mContext, (Class<?>)openClass);
        else
            myIntent = new Intent(mContext, NotificationPublisher.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, requestCode, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        if(builder == null)
            builder     = new Notification.Builder(mContext);
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setContentIntent(pendingIntent);
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        builder.setLights(Color.GREEN, 300, 100);
        // Maximum priority together with BigTextStyle lets long messages show in full when the
        // notification is expanded.
        builder.setPriority(Notification.PRIORITY_MAX);

        // setColor exists only from API 21, so older devices only get the icon.
        if(Build.VERSION.SDK_INT >= 21) {
            builder.setColor(Color.GREEN);
            builder.setSmallIcon(notificationIcon);
        } else {
            builder.setSmallIcon(notificationIcon);
        }

        builder.setStyle(new Notification.BigTextStyle().bigText(message));
        return  builder.build();
    }

    private int getNotificationIcon() {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.noticon_48 : R.drawable.ic_launcher;
    }
}
