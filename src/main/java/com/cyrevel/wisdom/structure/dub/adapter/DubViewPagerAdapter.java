/*
 * Builds pager fragments for an image book: one ImageViewFragment per page, optionally followed by
 * a ReadLastPageFragment when hasShare is set. totalNum is computed once in the constructor, and
 * getItem treats its last position as that extra page. setPictureBookBean supplies the bean for
 * the extra page and returns the adapter for chaining. It must be called before the last page is
 * created, or that page receives null.
 */
package com.cyrevel.wisdom.structure.dub.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;

import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.bean.ImageBookPageBean;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.structure.normal.ImageViewFragment;
import com.cyrevel.wisdom.structure.read.fragment.ReadLastPageFragment;

import java.io.File;
import java.util.List;

public class DubViewPagerAdapter extends FragmentPagerAdapter {
    List<ImageBookPageBean> imageBookPageBeanList;
    private String rootPath;
    private PictureBookBean picureBookBean;
    private boolean hasShare = false;
    /**
     * Stays 0 when the page list is null, which leaves the pager empty even when hasShare is set.
     */
    private int totalNum;
    private final ImageBookConfigBean bookConfigBean;

    public DubViewPagerAdapter(FragmentManager fm, ImageBookConfigBean bookConfigBean) {
        this(fm, bookConfigBean, false);
    }

    public DubViewPagerAdapter(FragmentManager fm, ImageBookConfigBean bookConfigBean, boolean hasShare) {
        super(fm);
        this.bookConfigBean = bookConfigBean;
        imageBookPageBeanList = bookConfigBean.getImageBookPageBeanList();
        rootPath = bookConfigBean.getRelativePath();
        this.hasShare = hasShare;
        if (imageBookPageBeanList != null) {
            // For example, 10 pages with hasShare gives 11 positions: 0 to 9 are images and 10 is
            // the share page.
            totalNum = hasShare ? imageBookPageBeanList.size() + 1 : imageBookPageBeanList.size();
        }
    }

    public DubViewPagerAdapter setPictureBookBean(PictureBookBean pictureBookBean) {
        this.picureBookBean = pictureBookBean;
        return this;
    }

    @Override
    public Fragment getItem(int position) {

        // With totalNum 11 and hasShare, position 10 takes this branch; every other position
        // indexes the page list directly.
        if (position == totalNum - 1 && hasShare) {
            return ReadLastPageFragment.newInstance().setData(bookConfigBean, picureBookBean);
        } else {
            ImageBookPageBean imageBookPageBean = imageBookPageBeanList.get(position);
            String imageRelativePath = FileUtils.getUrlContrainFileName(imageBookPageBean.getImageUrl());
            imageRelativePath = MD5Util.getMD5Code(imageRelativePath);
            String imagePath = rootPath + imageRelativePath;
            File file = new File(imagePath);
            // Same lookup order as the other page adapters: the MD5-named file, then the plain
            // file name, then null.
            if (!file.exists()) {
                file = new File(rootPath + FileUtils.getUrlContrainFileName(imageBookPageBean.getImageUrl()));
                if (file.exists()) {
                    imagePath = file.getAbsolutePath();
                } else {
                    imagePath = null;
                }
            }

            // When no local file exists, the fragment receives the remote URL together with the
            // MD5-named path under the book's folder.
            if (TextUtils.isEmpty(imagePath)) {
                return ImageViewFragment.newInstance().setImgUrl(imageBookPageBean.getImageUrl(), rootPath + imageRelativePath);
            } else {
                return ImageViewFragment.newInstance().setImgPath(imagePath);

            }
        }

    }

    @Override
    public int getCount() {
        // Includes the extra share page when hasShare is set, so it can be one more than the page
        // list size.
        return totalNum;
    }
}
