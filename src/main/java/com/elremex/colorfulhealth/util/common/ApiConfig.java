/*
 * Resolves storage directories under the app's external files directory, or internal files when
 * that is unavailable, creating them on demand; builds the shared avatar temp path and URL-keyed
 * cache names; and shrinks an image into an upright JPEG.
 */
package com.elremex.colorfulhealth.util.common;

import android.content.Context;
import android.graphics.Bitmap;

import com.elremex.chwp.util.ImageUtils;
import com.elremex.colorfulhealth.app.CHApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 本地存储路径（图片、拍照、头像临时文件、图片缓存）与图片压缩
 */
public class ApiConfig {

    private static final String TEMP_PHOTO = "avatar_temp.jpg";

    // 应用外部存储目录，没有外部存储时用内部 files 目录
    private static String getBaseDir() {
        Context context = CHApplication.getContext();
        File base = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, which is why
        // internal storage is the fallback.
        if (base == null) {
            base = context.getFilesDir();
        }
        return base.getAbsolutePath();
    }

    private static String ensureDir(String name) {
        File dir = new File(getBaseDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The trailing "/" lets callers append a file name directly, as getTempPhotoPath and
        // getCachePath do.
        return dir.getAbsolutePath() + "/";
    }

    /** 压缩后或拍摄的图片目录，以 "/" 结尾 */
    public static String getImageDir() {
        return ensureDir("image");
    }

    /** 拍照目录，以 "/" 结尾 */
    public static String getPhotoDir() {
        return ensureDir("photo");
    }

    /** 头像临时文件：拍照写入、裁剪覆盖、作为上传源 */
    public static String getTempPhotoPath() {
        return getPhotoDir() + TEMP_PHOTO;
    }

    /** 与 getTempPhotoPath 同一个文件 */
    public static String getTempPath() {
        return getTempPhotoPath();
    }

    /** 远程图片 url 对应的本地缓存文件（文件名为 url 的 MD5） */
    public static String getCachePath(String url) {
        // The name is PasswordEncoder's 32-character lowercase hex digest, so any URL maps to a
        // fixed-length name with no path separators.
        return ensureDir("cache") + PasswordEncoder.encode(url);
    }

    /**
     * 把 srcPath 的图片缩到 maxWidth x maxHeight 以内，按 EXIF 转正，存为 dir + name + ".jpg"
     */
    public static boolean compressImage(String srcPath, String name, String dir, int maxWidth, int maxHeight) {
        // Decoding is sampled against the box: a 100 by 200 picture in a 50 by 50 box comes back
        // 25 by 50; null means the source could not be decoded and nothing is written.
        Bitmap bitmap = ImageUtils.decodeSampledBitmap(srcPath, maxWidth, maxHeight, false);
        if (bitmap == null) {
            return false;
        }
        int rotation = ImageUtils.getExifRotation(srcPath);
        if (rotation != 0) {
            bitmap = ImageUtils.rotateBitmap(bitmap, rotation);
        }
        // dir is joined to name by plain concatenation, so it must end with a separator, as the
        // getImageDir and getPhotoDir results do.
        new File(dir).mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(dir + name + ".jpg");
            // Writes JPEG at quality 80; compress's own success flag becomes the return value.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Once decoding has succeeded, the bitmap is recycled on every exit path, so callers
            // only get the file.
            bitmap.recycle();
        }
    }
}
