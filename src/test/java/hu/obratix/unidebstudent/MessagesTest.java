package hu.obratix.unidebstudent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import hu.obratix.unidebstudentapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Test
    public void audio() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity main = Host.start();
        Intent audio = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("format", "AUDIO").putExtra("messageHeader", "Hangüzenet").putExtra("messageBody", "Rektori köszöntő")
                .putExtra("messagePriority", "NORMAL").putExtra("sid", "60");
        app.sendBroadcast(audio);
        Host.runServices();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification a = shadowOf(nm).getNotification(3);
        android.view.View v = a.contentView.apply(app, new FrameLayout(app));
        System.out.println("TEXTS " + StartApp.texts(v, new java.util.ArrayList<String>()));
        v.findViewById(R.id.play_image).performClick();
        System.out.println("SVC " + shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
        Host.runServices();
        for (int i = 0; i < 200 && shadowOf(nm).getNotification(3) != null; i++) {
            Thread.sleep(20);
            Host.idle(java.time.Duration.ZERO);
        }
        System.out.println("AFTER " + shadowOf(nm).getNotification(3));
        System.out.println("FILES " + java.util.Arrays.toString(hu.obratix.android.util.file.CommonAndroidMethods.getDocumentFileWithExtension(app, "60", "png").getParentFile().list()));
    }
}
