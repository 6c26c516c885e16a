package hu.obratix.modules.gcm.audio;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import hu.obratix.android.http.downloader.FileDownloader;
import hu.obratix.core.document.vo.DocumentVo;
import hu.obratix.modules.rest.document.DownloadFilesTask;

import java.io.File;

import roboguice.service.RoboIntentService;

public class AudioService extends RoboIntentService {

    public static final String PLAY = "play";
    public static final String SOUND_ID = "sid";

    private FileDownloader fileDownloader;
    private static Ringtone ringtoneAlarm;

    /**
     * A constructor is required, and must call the super IntentService(String)
     * constructor with a name for the worker thread.
     */
    public AudioService() {
        super("AudioService");
    }

    /**
     * The IntentService calls this method from the default worker thread with
     * the intent that started the service. When this method returns, IntentService
     * stops the service, as appropriate.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // Only PLAY is handled. An intent without an action throws here.
        if (intent.getAction().equals(PLAY)) {

            fileDownloader = new FileDownloader(this) {

                @Override
                protected void openFile(DocumentVo document, File file, String extension) {

                    // The Ringtone is a field, so a clip still playing from an earlier intent is
                    // stopped first and only one plays at a time.
                    if (ringtoneAlarm != null && ringtoneAlarm.isPlaying()) {
                        ringtoneAlarm.stop();
                    }

                    ringtoneAlarm = RingtoneManager.getRingtone(AudioService.this, Uri.fromFile(file));
                    ringtoneAlarm.play();
                    NotificationManager nm = (NotificationManager) AudioService.this.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Removes the audio notification, posted under id 3, once playback has
                    // started.
                    nm.cancel(3);
                }
            };

            String sid = intent.getStringExtra(SOUND_ID);
            DocumentVo d = new DocumentVo();
            // sid must be a decimal document id; parseLong throws on null or other text.
            d.setId(Long.parseLong(sid));
            downloadFile(d);
        }
    }

    private void downloadFile(DocumentVo document) {
        // The download runs asynchronously, and playback happens in openFile when it completes.
        new DownloadFilesTask(fileDownloader, document).execute((String) null);
    }
}
