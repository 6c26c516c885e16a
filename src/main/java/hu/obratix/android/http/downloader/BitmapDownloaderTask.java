/*
 * Downloads one bitmap off the UI thread through an HttpDownloader, caches it under its URL, then
 * hands it to a target view that is held weakly. In CORRECT mode the result is dropped when the
 * downloader now links that view to a different task.
 */
package hu.obratix.android.http.downloader;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

class BitmapDownloaderTask<B, D, T> extends AsyncTask<String, Void, B> {

	private HttpDownloader<B, D, T> downloader;
	
	private String url;
	
	/**
	 * Weak so that a pending download does not keep the view alive.
	 */
	private final WeakReference<D> imageViewReference;

	public BitmapDownloaderTask(D imageView, HttpDownloader<B, D, T> downloader) {
		this.downloader = downloader;
		imageViewReference = new WeakReference<D>(imageView);
	}

	@Override
	protected B doInBackground(String... params) {
		// The URL is kept in a field because onPostExecute needs it as the cache key.
		url = params[0];
		return downloader.downloadBitmap(getUrl());
	}

	@Override
	protected void onPostExecute(B bitmap) {
		if (isCancelled()) {
			// A cancelled task still caches and may deliver, but always with null.
			bitmap = null;
		}

		this.downloader.addBitmapToCache(getUrl(), bitmap);

		if (imageViewReference != null) {
			D imageView = imageViewReference.get();
			BitmapDownloaderTask<B, D, T> bitmapDownloaderTask = this.downloader.getBitmapDownloaderTask(imageView);;
			// Change bitmap only if this process is still associated with it
			// Or if we don't use any mode
			if (this == bitmapDownloaderTask || this.downloader.mode != HttpDownloader.Mode.CORRECT) {
				this.downloader.setResult(imageView, bitmap);
			}
		}
	}

    public String getUrl() {
        return url;
    }

}
