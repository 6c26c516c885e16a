/*
 * Receives AlarmManager broadcasts and either posts the Notification carried in the intent under
 * NOTIFICATION_ID, or cancels a notification and its pending alarm.
 */
package hu.obratix.modules.gcm.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;

public class NotificationPublisher extends BroadcastReceiver {

    public static String NOTIFICATION_ID = "notificationId";
    public static String NOTIFICATION_FOR_REMOVE = "removeId";
    public static String NOTIFICATION = "notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        int notiId = intent.getIntExtra(NOTIFICATION_ID, 0);
        int notiIdInverse = intent.getIntExtra(NOTIFICATION_FOR_REMOVE, 0);
        // The removal branch requires both a true "shouldRemove" extra and a
        // NOTIFICATION_FOR_REMOVE extra; every other broadcast is treated as a post.
        boolean shouldRemove = intent.getBooleanExtra("shouldRemove", false);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if(shouldRemove && intent.hasExtra(NOTIFICATION_FOR_REMOVE)) {
            // The removal id is negated before use, e.g. removeId -7 cancels notification 7 and
            // its alarm.
            notificationManager.cancel((notiIdInverse * -1));
            NotificationHelper nHelper = new NotificationHelper(context);
            nHelper.deleteAlarm((notiIdInverse * -1));
        } else {
            PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
            if(Build.VERSION.SDK_INT >= 21) {
                boolean isScreenOn = pm.isInteractive();
                // When the screen is off, both wake locks are acquired with a 10-second timeout,
                // so they release on their own and the screen turns on for the notification.
                if(!isScreenOn) {
                    PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK |PowerManager.ACQUIRE_CAUSES_WAKEUP |PowerManager.ON_AFTER_RELEASE,"MyLock");
                    wl.acquire(10000);
                    PowerManager.WakeLock wl_cpu = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,"MyCpuLock");
                    wl_cpu.acquire(10000);
                }
            }

            Notification notification =  intent.getParcelableExtra(NOTIFICATION);
            notificationManager.notify(notiId, notification);
        }
    }
}
