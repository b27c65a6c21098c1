/*
 * Loads, shrinks and rotates bitmaps. decodeSampledBitmap first reads only the image bounds and
 * picks a sample size through calculateInSampleSize and roundSampleSize. It then decodes at that
 * reduced size and passes the result to extractThumbnail, which scales with computeScale or crops
 * to the exact size. getExifRotation and rotateBitmap turn a file's EXIF orientation into an
 * upright bitmap. Most failures are printed and show up as null or 0.
 */
package com.elremex.chwp.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.text.TextUtils;

import java.io.IOException;

/**
 * 图片工具类
 */
public class ImageUtils
{
    public static int getExifRotation(String imageFilePath)
    {
        int rotation = 0;
        ExifInterface ei;
        try
        {
            ei = new ExifInterface(imageFilePath);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations map to degrees. Normal, mirrored or transposed
            // orientations, a missing tag and a read error all give 0.
            switch (orientation)
            {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return rotation;
    }

    /**
     * 旋转Bitmap
     * 
     * @param bitmap
     * @param rotation
     * @return
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotation)
    {
        Bitmap resultBitmap = null;
        if (null != bitmap)
        {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            resultBitmap = BitmapCreator.createBitmapSafely(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // The input is recycled whenever a different object comes back, and that includes null
            // after an out-of-memory failure. If the platform returns the source itself, as it can
            // for a zero rotation, the input stays usable.
            if (resultBitmap != bitmap && !bitmap.isRecycled())
            {
                bitmap.recycle();
            }
        }
        return resultBitmap;
    }

    /**
     * 获取缩略图
     * 
     * @param originBitmap
     * @param reqWidth
     * @param reqHeight
     * @param exactSize
     * @return
     */
    public static Bitmap extractThumbnail(Bitmap originBitmap, int reqWidth, int reqHeight, boolean exactSize)
    {
        Bitmap thumbnailBitmap = null;
        if (null != originBitmap)
        {
            try
            {
                // OPTIONS_RECYCLE_INPUT recycles the original once a new thumbnail is made, so
                // callers must not use originBitmap afterwards. Exact mode scales and centre-crops
                // to reqWidth x reqHeight.
                if (exactSize)
                    thumbnailBitmap = ThumbnailUtils.extractThumbnail(originBitmap, reqWidth, reqHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                else
                {
                    // This path keeps the aspect ratio and only shrinks. For example, 1000x500
                    // into 400x400 gives scale 0.4 and a 400x200 result.
                    float scale = computeScale(originBitmap.getWidth(), originBitmap.getHeight(), reqWidth, reqHeight);
                    thumbnailBitmap = ThumbnailUtils.extractThumbnail(originBitmap, (int) (originBitmap.getWidth() * scale), (int) (scale * originBitmap.getHeight()), ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            catch (OutOfMemoryError e)
            {
                e.printStackTrace();
            }
        }
        return thumbnailBitmap;
    }

    public static Bitmap decodeSampledBitmap(String imageFilePath, int reqWidth, int reqHeight, boolean exactSize)
    {
        Bitmap thumbnailBitmap = null;

        // An empty path or a non-positive size returns null without reading the file. The positive
        // check also keeps the divisions in calculateInSampleSize away from zero.
        if (!TextUtils.isEmpty(imageFilePath) && reqWidth > 0 && reqHeight > 0)
        {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // 此参数只返回bound，不会返回图片
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imageFilePath, options);

            // If the bounds pass cannot read the file, the out sizes stay non-positive and the
            // sample size stays 1. The second decode then yields null, which extractThumbnail
            // passes through.
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            // RGB_565 stores two bytes per pixel and no alpha, half the memory of ARGB_8888.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            try
            {
                Bitmap originBitmap = BitmapFactory.decodeFile(imageFilePath, options);
                thumbnailBitmap = extractThumbnail(originBitmap, reqWidth, reqHeight, exactSize);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            catch (OutOfMemoryError e)
            {
                e.printStackTrace();
            }
        }

        return thumbnailBitmap;
    }

    /**
     * size compute
     * 
     * @param originWidth
     * @param originHeight
     * @param scaleToReqWidth
     * @param scaleToReqHeight
     * @return
     */
    public static float computeScale(int originWidth, int originHeight, int scaleToReqWidth, int scaleToReqHeight)
    {
        float s = 1.0f;
        // Returns 1 when the image already fits both limits, so small images are never enlarged.
        // Otherwise the tighter of the two ratios wins.
        if (originWidth > scaleToReqWidth || originHeight > scaleToReqHeight)
        {
            s = Math.min((float) scaleToReqWidth / originWidth, (float) scaleToReqHeight / originHeight); // 仅处理宽度或高度超过的情形
        }
        return s;
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int scaleToReqWidth, int scaleToReqHeight)
    {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > scaleToReqHeight || width > scaleToReqWidth)
        {

            // Calculate ratios of height and width to requested height and
            // width
            final int heightRatio = Math.round((float) height / (float) scaleToReqHeight);
            final int widthRatio = Math.round((float) width / (float) scaleToReqWidth);

            // Choose the smallest ratio as inSampleSize value
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        inSampleSize = roundSampleSize(inSampleSize);

        return inSampleSize;
    }

    private static int roundSampleSize(int sampleSize)
    {
        // For integer input, 3 and 5 become 4, and 7 and 9 through 11 become 8. 13 through 23
        // become 16 and 25 through 47 become 32. Values 1, 2, 6, 12, 24, 48 and above, and the
        // powers of two, pass through unchanged.
        if (sampleSize > 1 && sampleSize < 2)
        {
            sampleSize = 2;
        }
        else if ((sampleSize > 2 && sampleSize < 4) || (sampleSize > 4 && sampleSize < 6))
        {
            sampleSize = 4;
        }
        else if ((sampleSize > 6 && sampleSize < 8) || (sampleSize > 8 && sampleSize < 12))
        {
            sampleSize = 8;
        }
        else if ((sampleSize > 12 && sampleSize < 16) || (sampleSize > 16 && sampleSize < 24))
        {
            sampleSize = 16;
        }
        else if ((sampleSize > 24 && sampleSize < 32) || (sampleSize > 32 && sampleSize < 48))
        {
            sampleSize = 32;
        }
        return sampleSize;
    }

}
