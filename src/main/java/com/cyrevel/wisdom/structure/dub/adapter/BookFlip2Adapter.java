/*
 * Supplies page views to a Flip2ViewAdapter-based flip view from an image book's page list. Each
 * getView call builds a white-backed ImageView and loads it through Glide. It tries, in order, a
 * local file named by the MD5 of the URL's file name under the book's relative path, then a local
 * file with the plain file name, and finally the remote URL.
 */
package com.cyrevel.wisdom.structure.dub.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lornevik.widget.flipView2.Flip2ViewAdapter;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.LogUtil;
import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.bean.ImageBookPageBean;

import java.io.File;
import java.util.List;

public class BookFlip2Adapter implements Flip2ViewAdapter {

    /**
     * Taken from the config bean without a null check, so getCount and getView both expect it to
     * be non-null.
     */
    private List<ImageBookPageBean> imageBookPageBeanList;

    private String rootPath;
    private Context context;
    private int width;
    private int height;
    private static final String TAG = "ReadBookFlip2Adapter";

    public BookFlip2Adapter(Context context, ImageBookConfigBean bookConfigBean) {
        this.context = context;
        rootPath = bookConfigBean.getRelativePath();
        imageBookPageBeanList = bookConfigBean.getImageBookPageBeanList();
    }

    @Override
    public int getCount() {
        return imageBookPageBeanList.size();
    }

    /**
     * Builds a fresh ImageView on every call; nothing is cached or reused between positions.
     */
    @Override
    public View getView(int position) {
        LogUtil.i(TAG, "getView: 获取view" + position);
        ImageBookPageBean imageBookPageBean = imageBookPageBeanList.get(position);
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundColor(Color.WHITE);
        String imageRelativePath = FileUtils.getUrlContrainFileName(imageBookPageBean.getImageUrl());
        imageRelativePath = MD5Util.getMD5Code(imageRelativePath);
        String imagePath = rootPath + imageRelativePath;
        File file = new File(imagePath);
        // The MD5-named file wins when present. If it is missing, the plain file name is tried,
        // and imagePath becomes null only when both are missing, which sends the load below to the
        // URL.
        if (!file.exists()) {
            file = new File(rootPath + FileUtils.getUrlContrainFileName(imageBookPageBean.getImageUrl()));
            if (file.exists()) {
                imagePath = file.getAbsolutePath();
            } else {
                imagePath = null;
            }
        }
        if (TextUtils.isEmpty(imagePath)) {
            Glide.with(context).load(imageBookPageBean.getImageUrl())
                    .into(imageView);
        } else {
            // The logged time covers only issuing the Glide request, since Glide decodes and
            // displays asynchronously.
            long t = System.currentTimeMillis();
            Glide.with(context).load(new File(imagePath))
                    .into(imageView);
            LogUtil.i(TAG, "getView: " + (System.currentTimeMillis() - t));
        }
        return imageView;
    }
}
