/*
 * Barcode4j canvas provider that renders onto an Android Canvas with one black paint:
 * deviceFillRect draws bars and deviceText draws the human-readable line. establishDimensions has
 * to run before these drawing calls, since it sets up the rotation on the canvas that they are
 * drawn under. That transform is changed here and never restored, so saving and restoring the
 * canvas around the barcode is the caller's job.
 */
package hu.obratix.unidebstudent.modules.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import org.krysalis.barcode4j.BarcodeDimension;
import org.krysalis.barcode4j.TextAlignment;
import org.krysalis.barcode4j.output.AbstractCanvasProvider;

/**
 * Draws barcode4j output on an android.graphics.Canvas, in the barcode's own units, black on
 * whatever the canvas holds. The orientation (0, 90, 180 or 270) rotates the drawing
 * counter-clockwise around the barcode's origin.
 */
public class AndroidCanvasProvider extends AbstractCanvasProvider {

    private final Canvas canvas;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AndroidCanvasProvider(Canvas canvas, int orientation) {
        super(orientation);
        this.canvas = canvas;
        paint.setColor(Color.BLACK);
    }

    public Canvas getCanvas() {
        return canvas;
    }

    @Override
    public void establishDimensions(BarcodeDimension dim) {
        super.establishDimensions(dim);
        float w = (float) dim.getWidthPlusQuiet();
        float h = (float) dim.getHeightPlusQuiet();
        // The canvas applies the later translate to points first: for 90, a point (x, y) lands at
        // (y, w - x), so the barcode fills 0..h across and 0..w down; 180 gives (w - x, h - y) and
        // 270 gives (h - y, x).
        switch (BarcodeDimension.normalizeOrientation(getOrientation())) {
            case 90:
                canvas.rotate(-90);
                canvas.translate(-w, 0);
                break;
            case 180:
                canvas.rotate(-180);
                canvas.translate(-w, -h);
                break;
            case 270:
                canvas.rotate(-270);
                canvas.translate(0, -h);
                break;
            // 0 leaves the canvas untouched.
            default:
                break;
        }
    }

    @Override
    public void deviceFillRect(double x, double y, double w, double h) {
        canvas.drawRect((float) x, (float) y, (float) (x + w), (float) (y + h), paint);
    }

    /**
     * Draws the text on the baseline y1 between x1 and x2, placed by the alignment; a justified
     * text has its characters spread over the whole width.
     */
    @Override
    public void deviceText(String text, double x1, double x2, double y1,
            String fontName, double fontSize, TextAlignment textAlign) {
        // The font is looked up by family name on every call, and the size is in the barcode's
        // units.
        paint.setTypeface(Typeface.create(fontName, Typeface.NORMAL));
        paint.setTextSize((float) fontSize);
        float width = paint.measureText(text);
        float x = (float) x1;
        // E.g. x1 = 0, x2 = 100 and a text 40 wide: centered starts at 30, right-aligned at 60,
        // and left-aligned at 0.
        if (textAlign == TextAlignment.TA_CENTER) {
            x += (x2 - x1 - width) / 2;
        } else if (textAlign == TextAlignment.TA_RIGHT) {
            x = (float) x2 - width;
        } else if (textAlign == TextAlignment.TA_JUSTIFY && text.length() > 1) {
            // The spare width is spread over the gaps between characters: four characters 40 wide
            // in 100 give gaps of 20. Text of one character falls through to a left-aligned draw.
            float gap = (float) (x2 - x1 - width) / (text.length() - 1);
            for (int i = 0; i < text.length(); i++) {
                String c = text.substring(i, i + 1);
                canvas.drawText(c, x, (float) y1, paint);
                x += paint.measureText(c) + gap;
            }
            return;
        }
        canvas.drawText(text, x, (float) y1, paint);
    }
}
