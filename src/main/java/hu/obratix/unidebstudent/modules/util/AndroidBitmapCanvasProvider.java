/*
 * Adapts barcode4j's canvas-provider contract to an Android Bitmap. The first establishDimensions
 * call allocates an RGB_565 bitmap the size of the barcode including its quiet zone and paints it
 * white. It also creates an AndroidCanvasProvider over a Canvas on that bitmap, and every later
 * bar and text call is forwarded to that delegate. establishDimensions must therefore run before
 * deviceFillRect or deviceText, and getBitmap yields the drawn result afterwards.
 */
package hu.obratix.unidebstudent.modules.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.IOException;
import java.io.OutputStream;

import org.krysalis.barcode4j.BarcodeDimension;
import org.krysalis.barcode4j.TextAlignment;
import org.krysalis.barcode4j.output.AbstractCanvasProvider;

public class AndroidBitmapCanvasProvider extends AbstractCanvasProvider {
	private OutputStream out;
	private String mime;
	private int resolution;
	private int imageType;
	private boolean antiAlias;
	/**
	 * Makes establishDimensions one-shot, so a second call keeps the first bitmap and delegate
	 * even if the dimensions differ.
	 */
	private boolean established = false;
	private Bitmap image;
	private AndroidCanvasProvider delegate;
	
    /**
     * Creates a new AndroidBitmapCanvasProvider that renders into a bitmap.
     * @param out output stream
     * @param mime target MIME type
     * @param resolution target resolution
     * @param imageType image type
     * @param antiAlias enable/disable anti-aliasing
     */
    public AndroidBitmapCanvasProvider(OutputStream out, String mime, int resolution,
    			int imageType, boolean antiAlias, int orientation) {
        super(orientation);
    	this.out = out;
    	this.mime = mime;
    	this.resolution = resolution;
    	this.imageType = imageType;
    	this.antiAlias = antiAlias;
    }
	
    /**
     * Creates a new AndroidBitmapCanvasProvider that renders into a bitmap.
     * @param resolution target resolution
     * @param imageType image type
     * @param antiAlias enable/disable anti-aliasing
     */
    public AndroidBitmapCanvasProvider(int resolution,
    			int imageType, boolean antiAlias, int orientation) {
    	this(null, null, resolution, imageType, antiAlias, orientation);
    }
	
    public AndroidBitmapCanvasProvider(int orientation) {
    	super(orientation);
    }
    
	public void finish() throws IOException {
		//NOP
	}

	/**
	 * Returns null until establishDimensions has run.
	 */
	public Bitmap getBitmap() {
		return this.image;
	}
	
	@Override
	public void establishDimensions(BarcodeDimension dim) {
		if (!established) {
			super.establishDimensions(dim);
			// The double sizes are truncated by the int cast, so a width of 120.9 yields a
			// 120-pixel bitmap.
			image= Bitmap.createBitmap(
	                (int)dim.getWidthPlusQuiet(),
	                (int)dim.getHeightPlusQuiet(),
	                Bitmap.Config.RGB_565);
	        delegate = new AndroidCanvasProvider(new Canvas(image), getOrientation());
	        delegate.establishDimensions(dim);
	        
	        // The white fill covers the whole bitmap before any bar is drawn, so the gaps between
	        // bars and the quiet zone come out white.
	        Paint paint = new Paint();
	        paint.setColor(Color.WHITE);
	        delegate.getCanvas().drawRect(0, 0, (int)dim.getWidthPlusQuiet(),
	                (int)dim.getHeightPlusQuiet(), paint);
	        
	        established = true;
		}
	}
	
	@Override
    public void deviceFillRect(double x, double y, double w, double h) {
		// delegate is null before establishDimensions, so calling this first throws
		// NullPointerException.
		delegate.deviceFillRect(x, y, w, h);
    }

    @Override
    public void deviceText(String text, double x1, double x2, double y1,
            String fontName, double fontSize, TextAlignment textAlign) {
    	delegate.deviceText(text, x1, x2, y1, fontName, fontSize, textAlign);
    }

	
}
