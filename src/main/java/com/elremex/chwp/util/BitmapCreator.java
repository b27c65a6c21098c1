/*
 * Wraps Bitmap.createBitmap so that running out of memory gives null instead of an error. Any
 * other exception still reaches the caller.
 */
package com.elremex.chwp.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 创建图片类
 */
public class BitmapCreator
{
    public static Bitmap createBitmapSafely(Bitmap source, int x, int y, int width, int height, Matrix m, boolean filter)
    {
        Bitmap result = null;
        try
        {
            result = Bitmap.createBitmap(source, x, y, width, height, m, filter);
        }
        catch (OutOfMemoryError e)
        {
            e.printStackTrace();
        }
        return result;
    }
}
