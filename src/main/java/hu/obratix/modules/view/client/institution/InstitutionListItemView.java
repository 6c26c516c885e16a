/*
 * Draws an institution row's overlays onto the canvas before the layout's own drawing: a
 * right-aligned strip of card logos for the item's categories, an open, closed or unknown status
 * icon, and an optional faint favourite background. The four-argument init must be called before
 * the view is drawn, because draw reads the item and both maps without null checks. Logos are
 * decoded lazily from image files and stored in the caller-supplied bitmap map, so views sharing
 * that map reuse decoded logos. The width recorded in onSizeChanged anchors the logo strip to the
 * right edge.
 */
package hu.obratix.modules.view.client.institution;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import hu.obratix.R;
import hu.obratix.android.util.file.CommonAndroidMethods;
import hu.obratix.core.enumeration.ImageSize;
import hu.obratix.institution.vo.InstitutionListItemVO;
import hu.obratix.modules.db.card.CardTemplate;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * View of a List Item in InstitutionListView
 */
public class InstitutionListItemView extends LinearLayout {

	private Bitmap fav_bitmap;

	private Bitmap open_bitmap;

	private Bitmap open_unknown_bitmap;

	private Bitmap closed_bitmap;

	private Paint paint;

	private Paint fav_paint;

	private Paint open_paint;

	private InstitutionListItemVO item;

	private HashMap<Long, CardTemplate> cardTemplateMap;

	/**
	 * Decoded logos by category id, owned by the caller and filled in by getCardBitmap.
	 */
	private HashMap<Long, Bitmap> bitmapMap;

	private int width;

	private int height;

	/**
	 * Display density; every offset in draw is multiplied by it to get pixels.
	 */
	private float density;

	private boolean diaplayFavorite;

	/**
	 * Constructor
	 *
	 * @param context
	 *            : context
	 */
	public InstitutionListItemView(final Context context) {
		super(context);
		init();
	}

	/**
	 * Constructor
	 *
	 * @param context
	 *            : context
	 * @param attrs
	 *            : attributes
	 */
	public InstitutionListItemView(final Context context,
			final AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		DisplayMetrics metrics = getContext().getResources()
				.getDisplayMetrics();
		density = metrics.density;
		// A fully transparent background keeps super.draw, which runs last in draw, from painting
		// over the overlays.
		setBackgroundColor(0x00000000);
		paint = new Paint();
		fav_paint = new Paint();
		// Alpha 70 of 255 makes the favourite background faint; the status icon gets 150.
		fav_paint.setAlpha(70);
		open_paint = new Paint();
		open_paint.setAlpha(150);
		fav_bitmap = BitmapFactory.decodeResource(getContext().getResources(),
				R.drawable.big_favorite_bg);
		open_bitmap = BitmapFactory.decodeResource(getContext().getResources(),
				R.drawable.open_ikon);
		open_unknown_bitmap = BitmapFactory.decodeResource(getContext()
				.getResources(), R.drawable.open_unknown_ikon);
		closed_bitmap = BitmapFactory.decodeResource(getContext()
				.getResources(), R.drawable.closed_ikon);
	}

	@Override
	public void onSizeChanged(final int w, final int h, final int oldw,
			final int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = w;
		height = h;
	}

	/**
	 * Returns the cached logo for a category id, or decodes it from the template's logo file at
	 * card marker size and caches it; returns null when the id has no template or the template has
	 * no logo, and such misses are looked up again on every draw.
	 */
	private Bitmap getCardBitmap(final Long id) {
		Bitmap ret = bitmapMap.get(id);
		if (ret == null) {
			CardTemplate ct = cardTemplateMap.get(id);
			if (ct != null) {
				if (ct.getLogo() != null) {
					File f = CommonAndroidMethods.getImageDocumentFile(
							getContext(), ImageSize.CARD_MARKER, ct.getLogo());
					ret = BitmapFactory.decodeFile(f.getAbsolutePath());
					bitmapMap.put(id, ret);
				}
			}
		}
		return ret;
	}

	@Override
	public void draw(final Canvas canvas) {
		int offset = 0;
		List<Long> categories = item.getCategories();
		ArrayList<Bitmap> list = new ArrayList<Bitmap>();
		for (Long l : categories) {
			Bitmap bm = getCardBitmap(l);
			if (bm != null) {
				list.add(bm);
			}
		}
		// Each logo takes a 22-unit slot plus a 33-unit margin; with three logos offset starts at
		// 3*22+33 = 99, so they are placed at width minus 99, 77 and 55 units, moving toward the
		// right edge.
		offset = list.size() * 22 + 33;
		for (Bitmap bm : list) {
			Matrix m = new Matrix();
			// Scaling is applied before the translation, so the logo is enlarged by density while
			// its position stays in pixels.
			m.preScale(density, density);
			m.postTranslate((int) (width - offset * density),
					(int) (0 * density));
			canvas.drawBitmap(bm, m, paint);
			offset -= 22;
		}
		offset += 33;

		// A null open state selects the unknown icon; each status icon sits at the left edge, 37
		// units down.
		if (item.getIsOpen() == null) {
			canvas.drawBitmap(open_unknown_bitmap, 0, 37 * density, open_paint);
		} else if (item.getIsOpen()) {
			canvas.drawBitmap(open_bitmap, 0, 37 * density, open_paint);
		} else if (!item.getIsOpen()) {
			canvas.drawBitmap(closed_bitmap, 0, 37 * density, open_paint);
		}

		// The favourite flag is a nullable Boolean, so both the poi and the flag are checked
		// before unboxing.
		if (diaplayFavorite && item.getPoi() != null
				&& item.getPoi().getIsFavourite() != null
				&& item.getPoi().getIsFavourite()) {
			canvas.drawBitmap(fav_bitmap, (int) (30 * density), 0, fav_paint);
		}
		// Called last so the layout's children paint over these overlays.
		super.draw(canvas);
	}

	/**
	 * Sets the data to draw.
	 *
	 * @param item
	 *            : displayed institution
	 * @param diaplayFavorite
	 *            : whether to draw the favourite marker
	 * @param cardTemplateMap
	 *            : card templates by category id
	 * @param bitmapMap
	 *            : cache of card logo bitmaps by category id
	 */
	public void init(final InstitutionListItemVO item,
			final boolean diaplayFavorite,
			final HashMap<Long, CardTemplate> cardTemplateMap,
			final HashMap<Long, Bitmap> bitmapMap) {
		this.item = item;
		this.diaplayFavorite = diaplayFavorite;
		this.cardTemplateMap = cardTemplateMap;
		this.bitmapMap = bitmapMap;
	}

}
