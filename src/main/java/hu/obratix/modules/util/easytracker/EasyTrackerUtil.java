/*
 * Keeps one lazily created shared instance holding the Context given to initTracker, which
 * compares the enable_google_analytics string resource with "true"; send takes a category, action,
 * label and value.
 */
package hu.obratix.modules.util.easytracker;

import android.content.Context;

import com.google.inject.Singleton;

import hu.obratix.R;

@Singleton
public class EasyTrackerUtil {
    private Context context;

    private EasyTrackerUtil() {

    }

    private static EasyTrackerUtil instance = null;

    public static EasyTrackerUtil getInstance() {
        if (instance == null) {
            instance = new EasyTrackerUtil();
        }
        return instance;
    }

    /**
     * A null context throws NullPointerException at the getString call.
     */
    public void initTracker(Context context) {
        this.context = context;
        if (this.context.getString(R.string.enable_google_analytics).
                equals("true")) {
        }

    }

    public void send(String category, String action, String label, Long value) {

    }
}
