/*
 * Fetches bytes over the shared HTTP client, has a subclass decode them and delivers the result to
 * a view. It keeps at most one task per view and a small cache keyed by URL. download either
 * serves the cache or starts a BitmapDownloaderTask for the URL; the package-private members are
 * reachable from that class in the same package.
 */
package hu.obratix.android.http.downloader;

import android.content.Context;
import android.util.Log;
import android.util.LruCache;

import hu.obratix.android.http.HttpClientContext;
import hu.obratix.android.http.oauth.OAuthHelper;

import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

import roboguice.RoboGuice;

/**
 * Downloads objects of type B in the background for views of type D, with an in-memory cache.
 * T is the requested variant (e.g. the image size). A view shows only the result of its latest
 * download.
 */
public abstract class HttpDownloader<B, D, T> {

    public enum Mode {
        NO_ASYNC_TASK, NO_DOWNLOADED_DRAWABLE, CORRECT
    }

    Mode mode = Mode.CORRECT;

    protected final Context context;

    protected final T variant;

    private final HttpClientContext httpContext;

    /**
     * Holds at most 30 results; with no sizeOf override, each entry counts as one whatever its
     * size.
     */
    private final LruCache<String, B> cache = new LruCache<String, B>(30);

    /**
     * Weak keys let a discarded view be collected, and its task entry with it.
     */
    private final Map<D, BitmapDownloaderTask<B, D, T>> tasks = new WeakHashMap<D, BitmapDownloaderTask<B, D, T>>();

    protected HttpDownloader(Context context, T variant) {
        this.context = context;
        this.variant = variant;
        httpContext = RoboGuice.getInjector(context).getInstance(HttpClientContext.class);
    }

    protected void download(String url, D view) {
        // The view's earlier task is cancelled first, so its late result cannot replace this one.
        BitmapDownloaderTask<B, D, T> previous = tasks.remove(view);
        if (previous != null) {
            previous.cancel(true);
        }
        B cached = cache.get(url);
        if (cached != null) {
            // A cache hit is delivered at once with no task, and the view is left with no task
            // registered.
            setResult(view, cached);
        } else {
            BitmapDownloaderTask<B, D, T> task = new BitmapDownloaderTask<B, D, T>(view, this);
            tasks.put(view, task);
            task.execute(url);
        }
    }

    B downloadBitmap(String url) {
        try {
            // Any failure, whether network, non-200 status or decoding, is logged and becomes
            // null.
            return decode(fetch(url));
        } catch (Exception e) {
            Log.w("HttpDownloader", "Download failed: " + url, e);
            return null;
        }
    }

    /**
     * GET with the stored credentials, signed when OAuth is used.
     */
    protected byte[] fetch(String url) throws IOException {
        HttpGet get = new HttpGet(url);
        OAuthHelper.signRequestWithOauth(context, get);
        HttpResponse response = httpContext.getHttpClient().execute(get);
        // The body is read before the status check, so the entity is consumed even when an
        // exception follows.
        byte[] data = EntityUtils.toByteArray(response.getEntity());
        if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
            throw new IOException("HTTP " + response.getStatusLine().getStatusCode());
        }
        return data;
    }

    protected abstract B decode(byte[] data);

    void addBitmapToCache(String url, B bitmap) {
        // Null results are not cached, so a failed URL is fetched again next time.
        if (bitmap != null) {
            cache.put(url, bitmap);
        }
    }

    BitmapDownloaderTask<B, D, T> getBitmapDownloaderTask(D view) {
        return tasks.get(view);
    }

    abstract void setResult(D view, B bitmap);
}
