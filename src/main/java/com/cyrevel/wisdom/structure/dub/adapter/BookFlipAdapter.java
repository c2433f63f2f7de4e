/*
 * Gives a FlipAdapter-based flip view decoded bitmaps for an image book's pages, read only from
 * local storage under the book's relative path. FlipViewUtils.getBitmap receives a size limit of
 * three quarters of the width and height passed at construction.
 */
package com.cyrevel.wisdom.structure.dub.adapter;

import android.graphics.Bitmap;

import com.lornevik.widget.flipView.FlipAdapter;
import com.lornevik.widget.flipView.FlipViewUtils;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.bean.ImageBookPageBean;

import java.io.File;
import java.util.List;

/**
 * @ file : BookFlipAdapter
 */
public class BookFlipAdapter implements FlipAdapter {

    private List<ImageBookPageBean> imageBookPageBeanList;

    private int densityDpi;
    private int maxHeight = 0;
    private int maxWidth = 0;
    private String rootPath;

    public BookFlipAdapter(ImageBookConfigBean bookConfigBean, int width, int height, int densityDpi) {
        rootPath = bookConfigBean.getRelativePath();
        imageBookPageBeanList = bookConfigBean.getImageBookPageBeanList();
        // Float division, then truncation: a height of 1920 gives 1440, and a width of 1080 gives
        // 810.
        maxHeight = (int) (height * 3 / 4f);
        maxWidth = (int) (width * 3 / 4f);
        this.densityDpi = densityDpi;
    }

    @Override
    public int getCount() {
        // A null page list counts as an empty book, so the flip view asks for no bitmaps.
        if (imageBookPageBeanList != null) {
            return imageBookPageBeanList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Bitmap getBitmap(int position) {
        ImageBookPageBean imageBookPageBean = imageBookPageBeanList.get(position);
        String imageRelativePath = FileUtils.getUrlContrainFileName(imageBookPageBean.getImageUrl());
        imageRelativePath = MD5Util.getMD5Code(imageRelativePath);
        String imagePath = rootPath + imageRelativePath;
        File file = new File(imagePath);
        // With no network fallback, a missing MD5-named file switches to the plain file name path,
        // which goes to FlipViewUtils.getBitmap without an existence check.
        if (!file.exists()) {
            imagePath = rootPath + FileUtils.getUrlContrainFileName(imageBookPageBean.getImageUrl());
        }
        return FlipViewUtils.getBitmap(imagePath, maxWidth, maxHeight);
    }
}
