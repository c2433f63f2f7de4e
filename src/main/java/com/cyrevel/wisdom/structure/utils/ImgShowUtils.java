/*
 * Shows remote images through Glide and keeps a disk copy of each image under a cache folder.
 * initCachePath must run first: it creates the folder and sets canCache, and until it succeeds
 * show skips the disk copy and loads straight from the URL. With caching on, the file for a URL is
 * named by the MD5 of that URL. show loads that file when it exists and is non-empty. Otherwise
 * loadImg fetches the URL, and a transformation hands the bitmap to ImageUtils.saveBitmap so the
 * next call finds the file.
 */
package com.cyrevel.wisdom.structure.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.lornevik.glideTransformatin.CacheImgTransformation;
import com.lornevik.utils.ImageUtils;
import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.application.WisDomApplication;

import java.io.File;

public class ImgShowUtils {
    private static String cachePath;
    /**
     * Stays false until the cache folder exists or has been created; a failed mkdirs keeps disk
     * caching off.
     */
    private static boolean canCache = false;

    public static void initCachePath(Context context) {
        // The external cache dir is joined as a string, so the folder is "img" directly under it.
        cachePath = context.getExternalCacheDir() + "/img";
        initCachePath(cachePath);
    }

    public static void initCachePath(String path) {
        cachePath = path;
        File file = new File(cachePath);
        if (!file.exists()) {
            if (file.mkdirs()) {
                canCache = true;
            } else canCache = false;
        } else canCache = true;
    }


    public static void show(ImageView imageView, final String url) {
        // An error resource of 0 means no placeholder or error image is set.
        show(imageView, url, 0);
    }

    public static void show(final ImageView imageView, final String url, final int error) {

        if (canCache) {
            final String path = (cachePath + "/" + MD5Util.getMD5Code(url));
            File file = new File(path);
            // A zero-length file, such as one left by an interrupted save, counts as missing and
            // is fetched again.
            if (!file.exists() || file.length() == 0) {
                loadImg(imageView, url, path, error);
            } else {
                DrawableTypeRequest<File> load = Glide.with(WisDomApplication.getInstance().getApplicationContext()).load(file);
                if (error != 0) {
                    load.placeholder(error).error(error);
                }
                load.into(imageView);
            }

        } else {
            ImgShowUtils.loadImg(imageView, url, null, error);
        }
    }

    private static void loadImg(final ImageView imageView, final String url, final String path, int error) {
        Context context = WisDomApplication.getInstance().getApplicationContext();
        // A null or empty path means nothing is saved, and this branch also ignores the error
        // resource.
        if (!TextUtils.isEmpty(path)) {
            DrawableRequestBuilder<String> load = Glide.with(context)
                    .load(url)
                    .transform(new CacheImgTransformation(context, new CacheImgTransformation.OnGetBitmapListener() {
                        @Override
                        public void onGetBitmap(Bitmap bitmap) {
                            // Writes the bitmap the transformation produces to the MD5-named file
                            // in the cache folder.
                            ImageUtils.saveBitmap(path, bitmap);
                        }
                    }));
            if (error != 0) {
                load.placeholder(error).error(error);
            }
            load
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(url)
                    .into(imageView);
        }

    }
}
