/*
 * Drawable that paints a bitmap through a BitmapShader into a rounded rectangle. onBoundsChange
 * has to run before draw: it sets the target rect and the shader matrix that stretches the bitmap
 * onto it, and until then rect is empty and nothing shows.
 */
package hu.obratix.unidebstudent.modules.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap stretched to the bounds, with rounded corners of the given radius in pixels.
 */
public class RoundImage extends Drawable {

    private final Bitmap bitmap;

    private final int cornerRadius;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF rect = new RectF();

    public RoundImage(Bitmap bitmap, int cornerRadius) {
        this.bitmap = bitmap;
        this.cornerRadius = cornerRadius;
        // CLAMP repeats edge pixels wherever the shader reaches past the bitmap.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        rect.set(bounds);
        Matrix matrix = new Matrix();
        // FILL scales each axis on its own, ignoring the aspect ratio: a 100×50 bitmap in 200×200
        // bounds is scaled 2× across and 4× down.
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), rect,
                Matrix.ScaleToFit.FILL);
        paint.getShader().setLocalMatrix(matrix);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent because the cut corners stay transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        // Reports the bitmap's size, which draw then stretches to whatever bounds it is given.
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }
}
