/*
 * Creates or reuses a cached thumbnail file for a video URL off the main thread and hands it to a
 * listener. onPreExecute runs on the UI thread and records the ImageView's laid-out size.
 * doInBackground builds a cache path from the MD5 of the URL and returns the existing file, or
 * asks VideoUtils to create one at that size. onPostExecute passes the file and URL back on the UI
 * thread.
 */
package com.cyrevel.wisdom.structure.asyncTask;

import android.os.AsyncTask;
import android.widget.ImageView;

import com.cyrevel.utils.VideoUtils;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.MD5Util;

import java.io.File;

public class LoadVideoThumbAsync extends AsyncTask<String, Void, File> {

    private String url;
    private ImageView imageView;
    private int width;
    private int height;

    private OnGetVideoThumbListener onGetVideoThumbListener;

    public LoadVideoThumbAsync(ImageView imageView, OnGetVideoThumbListener onGetVideoThumbListener) {
        this.imageView = imageView;
        this.onGetVideoThumbListener = onGetVideoThumbListener;
    }

    @Override
    protected File doInBackground(String... strings) {
        url = strings[0];

        // The file name is the MD5 of the URL, so the same URL always maps to the same cache file
        // and a second request skips decoding.
        String thumbPath = FileUtils.getSDCache(5) + "/" + MD5Util.getMD5Code(url);
        File file = new File(thumbPath);
        // With no ImageView this returns null, and onPostExecute still passes that null file to
        // the listener.
        if (imageView == null) return null;
        if (!file.exists()) {
            file = VideoUtils.createVideoThumbnailFile(thumbPath, url, width, height);
            return file;
        } else {
            return file;
        }

    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Both sizes are zero if the view has not been laid out yet, because its edges are still
        // all zero.
        width = imageView.getRight() - imageView.getLeft();
        height = imageView.getBottom() - imageView.getTop();
    }

    @Override
    protected void onPostExecute(File file) {
        super.onPostExecute(file);
        if (onGetVideoThumbListener != null) {
            onGetVideoThumbListener.onGetVideoThumb(file, url);
        }
    }

    public interface OnGetVideoThumbListener {
        void onGetVideoThumb(File file, String url);
    }
}
