package com.lornevik.widget.turnPage;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.lornevik.widget.flipView.FlipViewUtils;

/**
 * The app-wide memory cache of page images for PageTurningView, keyed by path or URL and sized to
 * an eighth of the heap.
 */
public class PageImgCacheEntity {

    private static final PageImgCacheEntity INSTANCE = new PageImgCacheEntity();

    private Context context;
    private final LruCache<String, Bitmap> cache;

    private PageImgCacheEntity() {
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
    }

    public static PageImgCacheEntity getInstance() {
        return INSTANCE;
    }

    public void initContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public Bitmap get(String key) {
        return key == null ? null : cache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }

    /**
     * The page file at path, decoded down to about width x height and cached.
     */
    public Bitmap getFileBitmap(String path, int width, int height) {
        Bitmap bitmap = get(path);
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = FlipViewUtils.getBitmap(path, width, height);
            put(path, bitmap);
        }
        return bitmap;
    }

    public void clear() {
        cache.evictAll();
    }
}
