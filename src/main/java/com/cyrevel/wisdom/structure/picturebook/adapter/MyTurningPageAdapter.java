/*
 * Gives a page-turning widget local file paths for the pages of a picture book. Each page's image
 * URL is reduced to a file name. getImg first looks under relativePath for a file named by the MD5
 * of that name, then falls back to the plain name. isFile reports every page as a local file.
 */
package com.cyrevel.wisdom.structure.picturebook.adapter;

import com.lornevik.widget.turnPage.PageTurningAdapter;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.bean.ImageBookPageBean;

import java.io.File;
import java.util.List;

public class MyTurningPageAdapter implements PageTurningAdapter {

    private List<ImageBookPageBean> pageBeanList;
    /**
     * Directory prefix joined directly to file names, so it must end with a path separator.
     */
    private String relativePath;

    public MyTurningPageAdapter(List<ImageBookPageBean> pageBeanList, String relativePath) {
        this.pageBeanList = pageBeanList;
        this.relativePath = relativePath;
    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public int getCount() {
        return pageBeanList != null ? pageBeanList.size() : 0;
    }

    @Override
    public String getImg(int i) {
        String imgUrlName = FileUtils.getUrlContrainFileName(pageBeanList.get(i).getImageUrl());
        // prefer the file stored under the MD5 of its name, fall back to the plain name
        String md5Path = relativePath + MD5Util.getMD5Code(imgUrlName);
        // The fallback path is returned without checking whether that file exists.
        if (!new File(md5Path).exists())
            return relativePath + imgUrlName;
        return md5Path;
    }

    @Override
    public boolean isFile(int i) {
        // Every page is reported as a file, matching the local paths getImg returns.
        return true;
    }
}
