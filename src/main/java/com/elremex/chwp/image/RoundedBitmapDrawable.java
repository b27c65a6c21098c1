/*
 * Draws a bitmap clipped to a circle or a rounded rectangle by filling that shape with a bitmap
 * shader. The constructor wraps the bitmap in the shader. onBoundsChange stretches the bitmap's
 * full rectangle over the drawable's size through the shader's local matrix. draw then fills the
 * oval or rounded rectangle with that paint.
 */
package com.elremex.chwp.image;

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
 * 圆角图片
 */
public class RoundedBitmapDrawable extends Drawable
{

    private final BitmapShader shader;
    private final Paint paint;
    private final float cornerRadius;
    private boolean isCircle = false;

    /**
     * Stays empty until the first bounds change, so nothing is drawn before bounds are set.
     */
    private final RectF dstRect = new RectF();
    private RectF srcRect = new RectF();

    public RoundedBitmapDrawable(Bitmap bitmap, boolean isCircle, float cornerRadius)
    {
        this.isCircle = isCircle;
        this.cornerRadius = cornerRadius;
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        srcRect = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
    }

    @Override
    public void draw(Canvas canvas)
    {
        if (isCircle)
        {
            canvas.drawOval(dstRect, paint);
        }
        else
        {
            canvas.drawRoundRect(dstRect, cornerRadius, cornerRadius, paint);
        }
    }

    @Override
    public int getOpacity()
    {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds)
    {
        super.onBoundsChange(bounds);
        // The destination starts at the origin with the bounds' size. FILL scales each axis on its
        // own, so a 200x100 bitmap in 100x100 bounds is squeezed to half its width.
        dstRect.set(0, 0, bounds.width(), bounds.height());

        Matrix shaderMatrix = new Matrix();
        shaderMatrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.FILL);
        shader.setLocalMatrix(shaderMatrix);
    }

    @Override
    public void setAlpha(int alpha)
    {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf)
    {
        paint.setColorFilter(cf);
    }
}
