/*
 * Loads images into ImageViews through three layers: an in-memory LruCache keyed by the display
 * key, a decoded file on disk, and a Volley ImageRequest whose result is cached in memory and
 * written to disk. load shows a placeholder, records the key each view expects in pendingViews and
 * decodes on TaskExecutor's single worker. Results return through deliver, which switches to the
 * main thread and shows the bitmap only if the view still expects that key. The URL builders join
 * a kind folder and a name under the file server, and the round flag wraps the bitmap in a
 * RoundedBitmapDrawable.
 */
package com.elremex.colorfulhealth.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.elremex.chwp.config.AppContext;
import com.elremex.chwp.image.RoundedBitmapDrawable;
import com.elremex.chwp.net.RequestManager;
import com.elremex.chwp.util.ImageUtils;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.app.CHApplication;
import com.elremex.colorfulhealth.async.executor.TaskExecutor;
import com.elremex.colorfulhealth.base.LibraryAdapter;
import com.elremex.colorfulhealth.c.AppCacheManager;
import com.elremex.colorfulhealth.util.common.ApiConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 图片加载：内存缓存 + 磁盘缓存(ApiConfig.getCachePath(url)) + 网络(文件服务器 chfs)
 */
public class AvatarLoader {

    // 解码的最大边长
    private static final int MAX_SIZE = 480;

    /**
     * Created lazily; getInstance falls back to the application context if init was never called.
     */
    private static AvatarLoader instance = null;

    private final Context context;

    private final LruCache<String, Bitmap> memoryCache;

    // 每个 ImageView 最后一次要显示的图片，列表复用时丢弃过期的结果
    private final Map<ImageView, String> pendingViews = Collections
            .synchronizedMap(new WeakHashMap<ImageView, String>());

    private AvatarLoader(Context context) {
        this.context = context;
        // The budget is one eighth of the VM heap in bytes, matching sizeOf; e.g. a 64 MB heap
        // allows about 8 MB of bitmaps.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Row bytes times height is the pixel buffer size; e.g. a 480x480 ARGB_8888 bitmap
                // counts 1920 * 480 = 921600 bytes, and an RGB_565 one half of that.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    /**
     * Synchronized so two first callers cannot create two instances; keeping the application
     * context avoids holding an Activity.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new AvatarLoader(context.getApplicationContext());
        }
    }

    public static AvatarLoader getInstance() {
        if (instance == null) {
            // The unsynchronized null check falls through to the synchronized init, which checks
            // again.
            init(CHApplication.getContext());
        }
        return instance;
    }

    /**
     * kind and name are joined without encoding; e.g. kind thumb and name d1.png give the file URL
     * followed by thumb/d1.png.
     */
    private static String buildUrl(String kind, String name) {
        return AppContext.getFileUrl() + kind + "/" + name;
    }

    /** 订单、聊天图片 */
    public static String buildPhotoUrl(String name) {
        return buildUrl("photo", name);
    }

    /** 医生头像缩略图 */
    public static String buildThumbnailUrl(String name) {
        return buildUrl("thumb", name);
    }

    /** 医院图标 */
    public static String buildCoverUrl(String name) {
        return buildUrl("cover", name);
    }

    /** 推荐应用图标 */
    public static String buildFaceUrl(String name) {
        return buildUrl("face", name);
    }

    /** 用户头像，name 为 "<userId>.jpg" */
    static String buildAvatarUrl(String name) {
        return buildUrl("avatar", name);
    }

    /** 用户头像的本地缓存文件 */
    public static String getCachedPath(String avatarName) {
        // The cache path is derived from the URL without the token, so the disk file name stays
        // the same across avatar updates.
        return ApiConfig.getCachePath(buildAvatarUrl(avatarName));
    }

    public void displayImage(String url, ImageView view) {
        // The URL serves both as the memory key and as the download source.
        load(url, url, ApiConfig.getCachePath(url), false, view);
    }

    /** 显示本地图片文件 */
    public void displayFile(String localPath, ImageView view) {
        // url is null, so a missing or undecodable file is not downloaded and the placeholder
        // stays.
        load(localPath, null, localPath, false, view);
    }

    /** 显示用户头像(圆形)，头像更新后 avatar token 变化，内存缓存随之失效 */
    public void displayAvatar(String name, ImageView view) {
        String url = buildAvatarUrl(name) + "?t=" + AppCacheManager.getInstance().getAvatarToken();
        // Only the memory key carries the token, so a new token misses memory, while the disk
        // lookup still uses the token-free path.
        load(url, url, getCachedPath(name), true, view);
    }

    /** 显示医生头像，没有头像时显示默认图 */
    public void displayDefaultAvatar(String picName, ImageView view) {
        if (TextUtils.isEmpty(picName)) {
            // Clearing the entry keeps an earlier load still in flight from replacing the default
            // image.
            pendingViews.remove(view);
            view.setImageResource(R.drawable.ic_launcher);
            return;
        }
        displayImage(buildThumbnailUrl(picName), view);
    }

    /** 显示网络图片(圆形)，用于聊天中的医生头像 */
    public void displayRoundImage(String url, ImageView view) {
        load(url, url, ApiConfig.getCachePath(url), true, view);
    }

    private void load(final String key, final String url, final String filePath, final boolean round,
                      final ImageView view) {
        // A null view is ignored.
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            // An empty key shows the placeholder and cancels any pending result for the view.
            pendingViews.remove(view);
            view.setImageResource(R.drawable.ic_launcher);
            return;
        }

        // A memory hit is shown directly on the caller's thread, and the placeholder step below
        // touches the view too, so load must be called on the main thread.
        Bitmap bitmap = memoryCache.get(key);
        if (bitmap != null) {
            pendingViews.remove(view);
            show(view, bitmap, round);
            return;
        }

        // Recorded before the task starts; a later load for the same view overwrites this key, and
        // deliver then drops this result.
        pendingViews.put(view, key);
        view.setImageResource(R.drawable.ic_launcher);
        // Decoding runs on the single TaskExecutor thread, queued behind any other work there,
        // including disk writes from saveToDisk.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap local = decodeFile(filePath);
                if (local != null) {
                    memoryCache.put(key, local);
                    deliver(key, local, round, view);
                } else if (url != null) {
                    download(key, url, filePath, round, view);
                }
            }
        });
    }

    private static Bitmap decodeFile(String path) {
        // An empty path or a missing file returns null without decoding.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        // MAX_SIZE is passed as both limits; a nonzero EXIF rotation is then applied, so the
        // picture shows in its recorded orientation.
        Bitmap bitmap = ImageUtils.decodeSampledBitmap(path, MAX_SIZE, MAX_SIZE, false);
        if (bitmap != null) {
            int rotation = ImageUtils.getExifRotation(path);
            if (rotation != 0) {
                bitmap = ImageUtils.rotateBitmap(bitmap, rotation);
            }
        }
        return bitmap;
    }

    private void download(final String key, String url, final String filePath, final boolean round,
                          final ImageView view) {
        // Called on every download, before the request is added.
        RequestManager.init(context);
        // Volley scales the decoded image to fit MAX_SIZE on each side, keeping its aspect ratio,
        // and decodes as RGB_565 at two bytes per pixel.
        ImageRequest request = new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                // The bitmap is cached under the key, shown through deliver, then saved to the
                // same path decodeFile reads on the next miss.
                memoryCache.put(key, bitmap);
                deliver(key, bitmap, round, view);
                saveToDisk(bitmap, filePath);
            }
        }, MAX_SIZE, MAX_SIZE, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged; the view keeps the placeholder and its pendingViews
                // entry.
                LibraryAdapter.log("AvatarLoader", "图片加载失败 " + key + " " + error);
            }
        });
        RequestManager.addRequest(request, "AvatarLoader");
    }

    private static void saveToDisk(final Bitmap bitmap, final String filePath) {
        // isEmpty covers both null and empty paths, which skip saving.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                FileOutputStream out = null;
                try {
                    // Overwrites any existing file; if the parent directory is missing,
                    // FileOutputStream throws an IOException that is only printed.
                    out = new FileOutputStream(filePath);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closing in finally releases the file even when compress throws.
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    private void deliver(final String key, final Bitmap bitmap, final boolean round, final ImageView view) {
        // Results from both disk and network pass through here, so views are only touched on the
        // main thread.
        TaskExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // 该 ImageView 已经改为显示别的图片
                if (!key.equals(pendingViews.get(view))) {
                    return;
                }
                // Removing the entry means a second delivery for the same key finds no match and
                // is ignored.
                pendingViews.remove(view);
                show(view, bitmap, round);
            }
        });
    }

    private static void show(ImageView view, Bitmap bitmap, boolean round) {
        // round selects a RoundedBitmapDrawable; otherwise the bitmap is set directly.
        if (round) {
            view.setImageDrawable(new RoundedBitmapDrawable(bitmap, true, 0));
        } else {
            view.setImageBitmap(bitmap);
        }
    }
}
