/*
 * Pages through the picture-book pages in a config, showing each page as a zoomable image loaded
 * from local storage at screen size. For each page it takes a file name from the page URL and
 * looks for a file named by the MD5 of that name under the config's relative path; if none exists,
 * it uses the plain name. The adapter is the click listener of every page view and forwards taps
 * to one OnBookPageListener.
 */
package com.cyrevel.wisdom.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.ui.ZoomableDraweeView;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.bean.ImageBookPageBean;
import com.cyrevel.wisdom.read.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureBookPageAdapter extends PagerAdapter implements ZoomableDraweeView.OnClickListener {
    private LayoutInflater layoutInflater;
    private DisplayMetrics displayMetrics;
    private ImageBookConfigBean imageBookConfigBean;
    /**
     * Replaced in the constructor by the config's list, which then sets the page count.
     */
    private List<ImageBookPageBean> imageBookPageBeanList = new ArrayList<>();
    /**
     * Holds only the most recently built page. The pager builds neighbouring pages ahead, so this
     * need not be the visible one.
     */
    private ZoomableDraweeView zoomableDraweeView;
    private OnBookPageListener listener;
    private Activity activity;

    public PictureBookPageAdapter(Activity activity, ImageBookConfigBean imageBookConfigBean, DisplayMetrics displayMetrics) {
        layoutInflater = LayoutInflater.from(activity);
        this.imageBookConfigBean = imageBookConfigBean;
        this.imageBookPageBeanList = imageBookConfigBean.getImageBookPageBeanList();
        this.displayMetrics = displayMetrics;
        this.activity = activity;
    }

    public void setBookPageListener(OnBookPageListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key is the view itself, as returned from instantiateItem.
        return view == object;
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }

    @Override
    public int getCount() {
        return imageBookPageBeanList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        zoomableDraweeView = (ZoomableDraweeView) layoutInflater.inflate(R.layout.adapter_picture_book_page_detail, null);
        zoomableDraweeView.setOnClickListener(this);
        String imageUrl = imageBookPageBeanList.get(position).getImageUrl();
        String fileName = FileUtils.getUrlContrainFileName(imageUrl);
        String md5FileName = MD5Util.getMD5Code(fileName);
        // The relative path is joined by plain concatenation, so it must already end with a
        // separator.
        String md5Path = imageBookConfigBean.getRelativePath() + md5FileName;
        File file = new File(md5Path);
        // fall back to the plain file name when no file stored under the hashed name exists
        String loadPath=md5Path;
        if (!file.exists()) {
            loadPath = imageBookConfigBean.getRelativePath() + fileName;
        }
        // Each page is decoded at full screen width and height.
        ImageLoader.loadFile(zoomableDraweeView, loadPath, displayMetrics.widthPixels, displayMetrics.heightPixels);
        container.addView(zoomableDraweeView);
        return zoomableDraweeView;
    }

    @Override
    public int getItemPosition(Object object) {
        // Keeps the default result, so notifyDataSetChanged does not rebuild pages already on
        // screen.
        return super.getItemPosition(object);
    }

    @Override
    public void onClick() {
        if (listener != null) {
            listener.onBookPageViewClick();
        }
    }

    public interface OnBookPageListener {
        void onBookPageViewClick();
    }

    /**
     * Returns the last built page, or null before any page has been instantiated.
     */
    public ZoomableDraweeView getImageView() {
        return zoomableDraweeView;
    }
}
