/*
 * Adapts a list of document IDs into image rows. The constructor fixes the display mode, the image
 * size class given to the ImageDownloader, and the pixel size of every image. getView reuses rows
 * through ViewHolder, resets recycled rows to a placeholder, and asks the downloader to fill the
 * image for that document ID.
 */
package hu.obratix.modules.view.list;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import hu.obratix.R;
import hu.obratix.android.http.downloader.ImageDownloader;
import hu.obratix.core.enumeration.ImageSize;
import hu.obratix.modules.view.util.DisplayMode;

import java.util.List;

public class ImageBitmapAdapter extends BaseAdapter {
	public static class ViewHolder {
		public ImageView itemImage;
	}

	private Context ctx;
	private List<Long> documents;
	private DisplayMode displayMode;
	private ImageDownloader imageDownloader;
	private int width;
	private int height;

	public ImageBitmapAdapter(Context ctx, List<Long> documents, DisplayMode displayMode) {
		this.ctx = ctx;
		this.documents = documents;
		this.displayMode = displayMode;

		final DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
		float density = metrics.density;
		int screenWidth = metrics.widthPixels;

		if (displayMode == DisplayMode.GALLERY_MODE) {
			imageDownloader = new ImageDownloader(ctx, ImageSize.NORMAL_IMAGE);
			width = (int) (ImageSize.NORMAL_IMAGE.getWidth() * density);
			height = (int) (ImageSize.NORMAL_IMAGE.getHeight() * density);
			// Scaling multiplies before dividing to keep integer precision, and height is computed
			// before width is overwritten. For example, 600 by 400 px on a 480 px screen gives
			// height 400*480/600 = 320 and width 480.
			if (width > screenWidth) {
				// Shrink to the screen width, keeping the aspect ratio
				height = height * screenWidth / width;
				width = screenWidth;
			}
		} else {
			// List icons are scaled by density only and are not clamped to the screen width.
			imageDownloader = new ImageDownloader(ctx, ImageSize.LIST_ICON);
			width = (int) (ImageSize.LIST_ICON.getWidth() * density);
			height = (int) (ImageSize.LIST_ICON.getHeight() * density);
		}
	}

	public int getCount() {
		return documents.size();
	}

	public Object getItem(int position) {
		return documents.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View row, ViewGroup parent) {
		ViewHolder viewHolder;
		Long docId = documents.get(position);

		if (row == null) {
			viewHolder = new ViewHolder();
			// The context must be an Activity, otherwise this cast throws ClassCastException.
			LayoutInflater inflator = ((Activity) ctx).getLayoutInflater();
			row = inflator.inflate(R.layout.simple_image_list_item, null);
			viewHolder.itemImage = (ImageView) row.findViewById(R.id.image);
			row.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) row.getTag();

			viewHolder.itemImage.invalidate();

			// A recycled row still holds the previous document's image, so it is reset to the
			// placeholder until the new download fills it.
			viewHolder.itemImage.setImageDrawable(ctx.getResources().getDrawable(R.drawable.before_download));
		}
		// A download is requested on every getView call, for new and recycled rows alike.
		imageDownloader.downloadDocument(docId, (ImageView) viewHolder.itemImage);
		viewHolder.itemImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Both modes apply the pixel size fixed in the constructor.
		if (displayMode == DisplayMode.GALLERY_MODE) {
			viewHolder.itemImage.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		} else {
			viewHolder.itemImage.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		}
		return row;
	}

}
