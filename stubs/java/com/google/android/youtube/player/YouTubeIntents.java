/* Replacement for YouTubeIntents of the YouTube Android Player API: not the real library. It builds plain
 * ACTION_VIEW intents for YouTube pages, bound to the YouTube app when that is installed. */
package com.google.android.youtube.player;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public final class YouTubeIntents {
    private static final String YOUTUBE_PACKAGE = "com.google.android.youtube";

    public static Intent createUserIntent(Context context, String username) {
        return viewIntent(context, "https://www.youtube.com/user/" + username);
    }

    public static Intent createOpenPlaylistIntent(Context context, String playlistId) {
        return viewIntent(context, "https://www.youtube.com/playlist?list=" + playlistId);
    }

    public static boolean isYouTubeInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(YOUTUBE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static Intent viewIntent(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        return isYouTubeInstalled(context) ? intent.setPackage(YOUTUBE_PACKAGE) : intent;
    }
}
