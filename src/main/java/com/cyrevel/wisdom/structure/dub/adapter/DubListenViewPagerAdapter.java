/*
 * Builds one ImageViewFragment per recorded page of a dub detail for a ViewPager. Page images are
 * looked up in the book's folder under the application's download path, first under the MD5 of the
 * URL's file name and then under the plain file name. When neither file exists, the fragment gets
 * the remote URL instead of a local path.
 */
package com.cyrevel.wisdom.structure.dub.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;

import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.PeiyinDetailBean;
import com.cyrevel.wisdom.structure.normal.ImageViewFragment;

import java.io.File;
import java.util.List;

public class DubListenViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * May be null, which getCount handles. getItem is reached only when the count is above zero.
     */
    List<PeiyinDetailBean.RecordContentEntity> recordContent;
    private String rootPath;

    public DubListenViewPagerAdapter(FragmentManager fm, PeiyinDetailBean bookConfigBean) {
        super(fm);
        recordContent = bookConfigBean.getRecordContent();
        // The book's folder in the download directory, as ListenDubFlip2Adapter reads it.
        rootPath = WisDomApplication.getInstance().getSDFileManager().getDownLoadPath() + "/book" + bookConfigBean.getBookId() + "/";
    }

    @Override
    public Fragment getItem(int position) {
        PeiyinDetailBean.RecordContentEntity imageBookPageBean = recordContent.get(position);
        String imageRelativePath = FileUtils.getUrlContrainFileName(imageBookPageBean.getImageUrl());
        imageRelativePath = MD5Util.getMD5Code(imageRelativePath);
        String imagePath = rootPath + imageRelativePath;
        File file = new File(imagePath);
        // The plain file name is tried second. imagePath ends up null only when both candidate
        // files are missing.
        if (!file.exists()) {
            file = new File(rootPath + FileUtils.getUrlContrainFileName(imageBookPageBean.getImageUrl()));
            if (file.exists()) {
                imagePath = file.getAbsolutePath();
            } else {
                imagePath = null;
            }
        }

        // A null path selects the URL variant of the fragment; otherwise the fragment shows the
        // local file.
        if (TextUtils.isEmpty(imagePath)) {
            return ImageViewFragment.newInstance().setImgUrl(imageBookPageBean.getImageUrl());
        } else {
            return ImageViewFragment.newInstance().setImgPath(imagePath);

        }
    }

    @Override
    public int getCount() {
        // A null record list gives zero pages, so the pager never calls getItem.
        if (recordContent != null)
            return recordContent.size();
        else
            return 0;
    }
}
