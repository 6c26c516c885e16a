package hu.obratix.unidebstudent.modules.client.phonebook.institution;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import hu.obratix.android.util.file.CommonAndroidMethods;
import hu.obratix.core.enumeration.ImageSize;
import hu.obratix.institution.vo.InstitutionListItemVO;
import hu.obratix.modules.db.card.CardTemplate;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The Class UnidebInstitutionListItemView.
 */
public class UnidebInstitutionListItemView extends LinearLayout {

	/** The item. */
	private InstitutionListItemVO item;

	/** The density. */
	private float density;

	/** The width. */
	private int width;

	/** The height. */
	private int height;

	/** The paint. */
	private Paint paint;

	/** The open_paint. */
	private Paint open_paint;

	/** The fav_paint. */
	private Paint fav_paint;

	private boolean diaplayFavorite;

	private HashMap<Long, CardTemplate> cardTemplateMap;

	/**
	 * Cache of decoded logos by category id, handed in by the caller; logos decoded here are added
	 * to it.
	 */
	private HashMap<Long, Bitmap> bitmapMap;

	/**
	 * Instantiates a new institution list item view.
	 * 
	 * @param context
	 *            the context
	 */
	public UnidebInstitutionListItemView(final Context context) {
		super(context);
		init();
	}

	/**
	 * Instantiates a new institution list item view.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public UnidebInstitutionListItemView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Initializes the density and the paints.
	 */
	private void init() {
		final DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		density = metrics.density;
		setBackgroundColor(0);
		paint = new Paint();
		fav_paint = new Paint();
		fav_paint.setAlpha(70);
		open_paint = new Paint();
		open_paint.setAlpha(150);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.View#onSizeChanged(int, int, int, int)
	 */
	@Override
	public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = w;
		height = h;

	}

	/**
	 * Returns the cached logo, or decodes it from the card template's file and caches it. A null
	 * decode is stored but retried on the next draw, since a null entry looks like a miss.
	 * bitmapMap must be non-null whenever init is given an item.
	 */
	private Bitmap getCardBitmap(Long id) {
		Bitmap bmp = bitmapMap.get(id);

		if (bmp == null && cardTemplateMap != null) {
			CardTemplate ct = cardTemplateMap.get(id);
			if (ct != null && ct.getLogo() != null) {
				File file = CommonAndroidMethods.getImageDocumentFile(getContext(), ImageSize.CARD_MARKER, ct.getLogo());
				bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
				bitmapMap.put(id, bmp);
			}
		}
		return bmp;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.LinearLayout#draw(android.graphics.Canvas)
	 */
	@Override
	public void draw(final Canvas canvas) {
		// Nothing is drawn, children included, until init has set an item.
		if (item != null) {
			List<Long> categories = item.getCategories();
			ArrayList<Bitmap> al = new ArrayList<Bitmap>();
			for (Long id : categories) {
				Bitmap bmp = getCardBitmap(id);

				if (bmp != null) {
					al.add(bmp);
				}
			}

			// category logos are drawn right-aligned, side by side
			int offset = al.size() * 50 + 33;
			// With 2 logos offset starts at 2*50+33 = 133, so they are drawn at width-133dp and
			// width-83dp, each scaled by density.
			for (Bitmap b : al) {
				final Matrix matrix = new Matrix();
				matrix.preScale(density, density);
				matrix.postTranslate((int) (width - (offset * density)), 0);

				canvas.drawBitmap(b, matrix, paint);
				offset -= 50;
			}

			int h = al.size() * 22 + 33;
			int lowerRow = h + 33;

			// Called last, so the children are drawn over the logos.
			super.draw(canvas);
		}
	}

	/**
	 * Inits the item data.
	 * 
	 * @param item
	 *            the item
	 * @param diaplayFavorite
	 *            the diaplay favorite
	 */
	public void init(InstitutionListItemVO item, boolean diaplayFavorite, HashMap<Long, CardTemplate> cardTemplateMap, HashMap<Long, Bitmap> bitmapMap) {
		this.item = item;
		this.diaplayFavorite = diaplayFavorite;
		this.cardTemplateMap = cardTemplateMap;
		this.bitmapMap = bitmapMap;
	}

}
