/*
 * Helpers for documents: composing a map marker bitmap from a document's cached image, choosing a
 * file extension by document format, and starting a download. getDocumentExtention feeds
 * openDocumentFile, which hands that extension to FileDownloader together with either the
 * document's URL or its id.
 */
package hu.obratix.modules.view.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;

import hu.obratix.R;
import hu.obratix.android.http.downloader.FileDownloader;
import hu.obratix.android.util.file.CommonAndroidMethods;
import hu.obratix.core.document.vo.DocumentVo;
import hu.obratix.core.enumeration.DocumentFormat;
import hu.obratix.core.enumeration.ImageSize;

import java.io.File;

public class DocumentUtil {

	/**
	 * 
	 * @param context
	 * @param documentId
	 * @param density
	 * @return A POI-hoz tartozo kepfile.
	 */
	public static Bitmap getPoiMarker(Context context, Long documentId, float density) {
		Bitmap resultingBitmap = null;
		try {
			// The image box scales with screen density: at density 2 it is 100 px, and the
			// finished marker is 108 by 123 px.
			int maxHeight = (int) (50 * density);
			if (documentId != null) {
				File imagefile = CommonAndroidMethods.getImageDocumentFile(context, ImageSize.POI_MARKER, documentId);

				// With no cached file for this id, a plain pin drawable is returned instead of a
				// composed marker.
				if (imagefile == null) {
					resultingBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.pin_map_kek_border);
				} else {
					float r = 0f;
					Bitmap background = BitmapFactory.decodeFile(imagefile.getAbsolutePath());
					// Images only shrink. Anything no taller and no wider than maxHeight keeps its size.
					if (background.getHeight() > maxHeight || background.getWidth() > maxHeight) {
						// The longer side is scaled to maxHeight and the shorter side keeps the
						// ratio. For example, a 200x100 image with maxHeight 50 gives r = 0.25 and
						// becomes 50x25.
						if (background.getHeight() >= background.getWidth()) {
							r = maxHeight / (float) background.getHeight();
							final float maxWidth = background.getWidth() * r;
							background = Bitmap.createScaledBitmap(background, (int) maxWidth, maxHeight, false);
						} else {
							r = maxHeight / (float) background.getWidth();
							final float maxWidth = background.getHeight() * r;
							background = Bitmap.createScaledBitmap(background, maxHeight, (int) maxWidth, false);
						}
					}
					Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.pin_down_kek);
					Bitmap hatter = BitmapFactory.decodeResource(context.getResources(), R.drawable.poi_hatter_kek);
					// The background square is 8 px larger than the image box, which leaves a 4 px
					// margin on each side; the extra 15 px below it holds the pin icon.
					hatter = Bitmap.createScaledBitmap(hatter, maxHeight + 8, maxHeight + 8, false);

					resultingBitmap = Bitmap.createBitmap(maxHeight + 8, maxHeight + 15 + 8, Bitmap.Config.ARGB_8888);
					Canvas comboCanvas = new Canvas(resultingBitmap);
					// The frame is drawn first so the image lands on top of it. The pin sits just
					// below the frame, centred on the image width plus the 4 px margin, and the
					// image is centred vertically inside the frame.
					comboCanvas.drawBitmap(hatter, 0, 0, null);
					comboCanvas.drawBitmap(icon, (background.getWidth() - icon.getWidth()) / 2 + 4, hatter.getHeight(), null);
					comboCanvas.drawBitmap(background, 4, (hatter.getHeight() - background.getHeight()) / 2, null);
					comboCanvas.save();
				}
			} else {
				resultingBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.pin_map_kek_border);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("e.getStackTrace().toString():", e.getStackTrace().toString());
			System.out.println("e.getStackTrace().toString():" + e.getStackTrace().toString());
			// Any exception is printed and gives null rather than the fallback pin, so callers get
			// either a bitmap or null.
			return null;
		}
		return resultingBitmap;
	}

	public static String getDocumentExtention(DocumentFormat d, String documentName) {

		String ext = "";

		// openDocumentFile substitutes "png" itself when the format is null, because d.equals
		// cannot be called on null here. Formats other than these five give an empty string.
		if (d.equals(DocumentFormat.HTML)) {
			ext = "html";
		} else if (d.equals(DocumentFormat.IMG)) {
			if (documentName.contains(".")) {
				// Everything after the last dot is taken, so "a.b.jpg" gives "jpg".
				ext = documentName.substring(documentName.lastIndexOf(".") + 1);
			} else {
				ext = "png";
			}
		} else if (d.equals(DocumentFormat.PDF)) {
			ext = "pdf";
		} else if (d.equals(DocumentFormat.TXT)) {
			ext = "txt";
		} else if (d.equals(DocumentFormat.MP4)) {
			ext = "mp4";
		}

		return ext;
	}

	public static void openDocumentFile(Context context, DocumentVo documentVo) {
		System.out.println("open file");
		FileDownloader fileDownloader = new FileDownloader(context);

		DocumentFormat format = documentVo.getFormat();
		if (documentVo.getUrl() != null) {
			// A document with a URL is fetched from that URL. Otherwise it is fetched by id, with
			// the constant 1L passed alongside.
			fileDownloader.downloadWithUrl(documentVo, documentVo.getUrl(), format == null ? "png" : getDocumentExtention(format, documentVo.getName()));

		} else {
			fileDownloader.download(documentVo, 1L, documentVo.getId(), format == null ? "png" : getDocumentExtention(format, documentVo.getName()));
		}
	}
}
