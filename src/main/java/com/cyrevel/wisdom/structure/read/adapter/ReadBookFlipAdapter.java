/*
 * Supplies decoded bitmaps to a flip widget, one per page image of a book config. Each request
 * resolves a local file under the book's relative path, first by the MD5 of the URL's file name
 * and then by the plain name. When neither exists, it starts a background download into the MD5
 * path and reports success or failure through OnDownloadListener, so the caller can ask for that
 * page again. Decoding is bounded to three fifths of the screen on each axis, with orientation
 * taken from the config's across flag.
 */
package com.cyrevel.wisdom.structure.read.adapter;

import android.content.Context;
import android.graphics.Bitmap;

import com.lornevik.retrofit2.base.BaseProgressInfo;
import com.lornevik.retrofit2.base.OnProgressListener;
import com.lornevik.retrofit2.download.DownloadControl;
import com.lornevik.retrofit2.download.DownloadInfo;
import com.lornevik.retrofit2.download.DownloadManager;
import com.lornevik.widget.flipView.FlipAdapter;
import com.lornevik.widget.flipView.FlipViewUtils;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.LogUtil;
import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.bean.ImageBookPageBean;
import com.cyrevel.wisdom.structure.utils.ScreenInfoTool;

import java.io.File;
import java.util.List;

public class ReadBookFlipAdapter implements FlipAdapter {


    private List<ImageBookPageBean> imageBookPageBeanList;
    private String rootPath;
    private int maxWidth, maxHeight;
    private Context context;
    private final static String TAG = "ReadBookFlipAdapter";
    private OnDownloadListener onDownloadListener;

    public ReadBookFlipAdapter(Context context, ImageBookConfigBean bookConfigBean) {
        this.context = context;
        int maxScreen;
        int minScreen;
        ScreenInfoTool instance = ScreenInfoTool.getInstance();
        int screenWidth = instance.getScreenWidth(context);
        int screenHeight = instance.getScreenHeight(context);


        // When isAcross is 1 the width bound follows the longer screen side; otherwise the sides
        // swap. On a 1920x1080 screen that gives 1152 wide by 648 high across, and 648 by 1152
        // otherwise.
        if (bookConfigBean.getIsAcross() == 1) {
            maxScreen = Math.max(screenWidth, screenHeight);
            minScreen = Math.min(screenWidth, screenHeight);
        } else {
            maxScreen = Math.min(screenWidth, screenHeight);
            minScreen = Math.max(screenWidth, screenHeight);
        }
        rootPath = bookConfigBean.getRelativePath();
        imageBookPageBeanList = bookConfigBean.getImageBookPageBeanList();
        maxHeight = (int) (minScreen * 3.0f / 5);
        maxWidth = (int) (maxScreen * 3.0f / 5);
    }

    @Override
    public int getCount() {
        if (imageBookPageBeanList != null) {
            return imageBookPageBeanList.size();
        } else {
            return 0;
        }
    }


    @Override
    public Bitmap getBitmap(int index) {
        // A null list or an index past the end yields a blank 200x200 ARGB_8888 bitmap rather than
        // null.
        if (imageBookPageBeanList != null && imageBookPageBeanList.size() > index) {
            ImageBookPageBean imageBookPageBean = imageBookPageBeanList.get(index);
            String fileName = FileUtils.getUrlContrainFileName(imageBookPageBean.getImageUrl());
            String md5FileName = MD5Util.getMD5Code(fileName);
            String md5Path = rootPath + md5FileName;
            String resourcePath = null;

            File md5File = new File(md5Path);
            if (md5File.exists()) {
                resourcePath = md5Path;
            } else {
                File resource = new File(rootPath + fileName);
                if (resource.exists()) {
                    resourcePath = resource.getAbsolutePath();
                } else {
                    // The file has not been written yet, so this decode runs against a path the
                    // download is still filling; the finished image is picked up on a later
                    // getBitmap call after onDownloadFlipImg fires.
                    resourcePath = md5Path;
                    downloadImg(index, imageBookPageBean.getImageUrl(), md5Path);
                }
            }

            return FlipViewUtils.getBitmapWithFull(resourcePath, maxWidth, maxHeight);
        } else {
            return Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        }
    }

    private void downloadImg(final int position, String picUrl, String savePath) {
        DownloadManager downloadManager = DownloadManager.getInstance();
        // A download is queued only when the manager has nothing registered under this URL, so
        // repeated requests for the same page while it is in flight do not start duplicates.
        if (downloadManager.get(picUrl) == null) {
            final DownloadControl downloadControl = (DownloadControl) downloadManager.add(new DownloadInfo("https://m.reading-app.example/reader2/", savePath, picUrl), picUrl);
            downloadControl.setLoadListener(new OnProgressListener() {
                @Override
                public void onChange(int code) {
                }

                @Override
                public void onError(int code) {
                    if (onDownloadListener != null) {
                        onDownloadListener.onDownloadFlipImg(false, position);
                    }
                }

                @Override
                public void onLoading(BaseProgressInfo progressInfo, boolean isFinish, long progress, long total) {
                    // Only the finishing progress callback reports success; intermediate progress
                    // is ignored, and onError reports failure with the same page position.
                    if (isFinish) {
                        LogUtil.i(TAG, "onLoading: 下载完成");
                        if (onDownloadListener != null) {
                            onDownloadListener.onDownloadFlipImg(true, position);
                        }
                    }
                }

                @Override
                public void onWarm(int code) {

                }
            });
            downloadControl.start();
        }
    }

    /**
     * Callbacks read this field when they fire, so a listener set after a download starts still
     * receives its result.
     */
    public void setOnDownloadListener(OnDownloadListener onDownloadListener) {
        this.onDownloadListener = onDownloadListener;
    }

    public interface OnDownloadListener {
        void onDownloadFlipImg(boolean success, int position);
    }
}
