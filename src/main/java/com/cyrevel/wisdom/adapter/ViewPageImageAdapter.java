/*
 * Pages through attached images in a ViewPager, one zoomable view per page. instantiateItem
 * inflates the view, adds it to the container and returns the view itself as the page key.
 * isViewFromObject matches on identity and destroyItem removes that same view.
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
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.read.R;

import java.util.ArrayList;
import java.util.List;

public class ViewPageImageAdapter extends PagerAdapter {
    private LayoutInflater layoutInflater;
    /**
     * Holds only the most recently instantiated page; the pager tracks pages through the returned
     * keys instead.
     */
    private ZoomableDraweeView simpleDraweeView;
    private List<AttachBean> attachBeanList = new ArrayList<>();
    private DisplayMetrics displayMetrics;
    private ZoomableDraweeView.OnClickListener listener;

    public ViewPageImageAdapter(Activity activity, List<AttachBean> attachBeanList, DisplayMetrics displayMetrics,
                                ZoomableDraweeView.OnClickListener listener) {
        this.layoutInflater = LayoutInflater.from(activity);
        this.attachBeanList = attachBeanList;
        this.displayMetrics = displayMetrics;
        this.listener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Counts the list passed to the constructor, which replaces the empty list from the field
        // initializer.
        return attachBeanList.size();
    }

    @Override
    public void startUpdate(View container) {

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Inflating with a null root means the layout's own root params are not applied until
        // addView gives it the container's defaults.
        simpleDraweeView = (ZoomableDraweeView) layoutInflater.inflate(R.layout.adapter_picture_book_page_detail, null);
        simpleDraweeView.setOnClickListener(listener);
        container.addView(simpleDraweeView);

        AttachBean attachBean = attachBeanList.get(position);
        // Web addresses go to loadImage; anything else is loaded as a file scaled to the screen's
        // pixel size, for example 1080 by 1920.
        if (attachBean.isWebUrl()) {
            ImageLoader.loadImage(simpleDraweeView, attachBean.getBrowFileUrl());
        } else {
            ImageLoader.loadFile(simpleDraweeView, attachBean.getBrowFileUrl(), displayMetrics.widthPixels, displayMetrics.heightPixels);
        }
        return simpleDraweeView;
    }

    @Override
    public int getItemPosition(Object object) {
        // PagerAdapter's default returns POSITION_UNCHANGED, so notifyDataSetChanged does not
        // rebuild pages that already exist.
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
