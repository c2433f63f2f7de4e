/*
 * Feeds an endless ViewPager of banner images and reports taps to an optional listener. The count
 * is Integer.MAX_VALUE, and each page position is mapped back onto the banner list by remainder,
 * so the pages cycle through the list.
 */
package com.cyrevel.wisdom.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.wisdom.bean.HuiBenBannerBean;
import com.cyrevel.wisdom.im.OnBannerClickListener;
import com.cyrevel.wisdom.read.R;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends PagerAdapter {

    private List<HuiBenBannerBean> bannerBeanList = new ArrayList<HuiBenBannerBean>();
    private LayoutInflater layoutInflater;
    private OnBannerClickListener onBannerClickListener;
    private Activity activity;

    public BannerAdapter(Activity activity, List<HuiBenBannerBean> bannerBeanList) {
        this.layoutInflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.bannerBeanList = bannerBeanList;
    }

    @Override
    public int getCount() {
        // The reported count stays Integer.MAX_VALUE even when the list is null or empty.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the key, so identity comparison is
        // enough.
        return view == object;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = layoutInflater.inflate(R.layout.adapter_circle_banner_item, null);
        SimpleDraweeView draweeView = (SimpleDraweeView) view.findViewById(R.id.circle_banner);

        // The listener receives the raw pager position, not the wrapped list index: with 3
        // banners, page 7 reports 7 while showing banner 1, so receivers must take the remainder
        // themselves.
        draweeView.setOnClickListener(v -> {
            if (onBannerClickListener != null) {
                onBannerClickListener.onBannerClick(position);
            }
        });

        // the pager is endless, so the position wraps around the banner list
        if (bannerBeanList != null && bannerBeanList.size() != 0) {
            int index = position % bannerBeanList.size();
            ImageLoader.loadImage(draweeView, bannerBeanList.get(index).getImageUrl());
        }

        // The page is added even for a null or empty list, with no image loaded into it.
        container.addView(view);
        return view;
    }

    public void setOnBannerClickListener(OnBannerClickListener onBannerClickListener) {
        this.onBannerClickListener = onBannerClickListener;
    }


}
