/*
 * Specialises the downloader for ImageViews. Server documents are addressed by a fixed URL prefix
 * plus the document id. fetch recognises that prefix and keeps each document image in a file per
 * size and id, so later loads read the file instead of the network. Decoded images wider than the
 * limit are scaled down.
 */
package hu.obratix.android.http.downloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import hu.obratix.android.prefs.ObratixPrefs;
import hu.obratix.android.util.file.CommonAndroidMethods;
import hu.obratix.android.util.file.CommonMethods;
import hu.obratix.core.enumeration.ImageSize;

import java.io.File;
import java.io.IOException;

/**
 * Képek letöltése ImageView-ba: szerveren tárolt dokumentumok (a letöltött kép fájlba is mentődik)
 * és külső URL-ek. A kép legfeljebb a megadott szélességű.
 */
public class ImageDownloader extends HttpDownloader<Bitmap, ImageView, ImageSize> {

    private final String documentUrl;

    private final int maxWidth;

    public ImageDownloader(Context context, ImageSize imageSize) {
        this(context, imageSize, imageSize.getWidth());
    }

    public ImageDownloader(Context context, int widthDp) {
        this(context, ImageSize.NORMAL_IMAGE, widthDp);
    }

    private ImageDownloader(Context context, ImageSize imageSize, int widthDp) {
        super(context, imageSize);
        // Converts dp to pixels, e.g. 100 dp at density 2.0 gives 200 px.
        maxWidth = (int) (widthDp * context.getResources().getDisplayMetrics().density);
        // The prefix ends with documentId=, so the id appended in downloadDocument completes the
        // URL and fetch can cut it back out.
        documentUrl = "http://" + new ObratixPrefs().getHttpServerUrl(context) + ObratixPrefs.CONTEXT_PATH(context)
                + "/resources/document/getImage?imageSize=" + imageSize.name() + "&documentId=";
    }

    public void downloadDocument(Long documentId, ImageView imageView) {
        if (documentId != null) {
            download(documentUrl + documentId, imageView);
        }
    }

    public void downloadExternalImage(String url, ImageView imageView) {
        if (url != null) {
            download(url, imageView);
        }
    }

    @Override
    protected byte[] fetch(String url) throws IOException {
        // External URLs go straight to the network with no file copy.
        if (!url.startsWith(documentUrl)) {
            return super.fetch(url);
        }
        File file = CommonAndroidMethods.getImageDocumentFile(context, variant,
                Long.valueOf(url.substring(documentUrl.length())));
        // The network is used only when no file exists; the bytes are then always read back from
        // the file.
        if (!file.exists()) {
            CommonMethods.bytesToFile(file, super.fetch(url));
        }
        return CommonMethods.fileToBytes(file);
    }

    @Override
    protected Bitmap decode(byte[] data) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap != null && bitmap.getWidth() > maxWidth) {
            // Keeps the aspect ratio with integer division, e.g. 800x600 with maxWidth 200 becomes
            // 200x150.
            bitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, bitmap.getHeight() * maxWidth / bitmap.getWidth(), true);
        }
        return bitmap;
    }

    @Override
    void setResult(ImageView imageView, Bitmap bitmap) {
        // A failed download leaves the view's current image in place.
        if (imageView != null && bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
