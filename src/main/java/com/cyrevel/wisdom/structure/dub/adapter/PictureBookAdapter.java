/*
 * Shows one page per entry of a picture-book config in a ViewPager, loading each page image from a
 * local file under the config's relative path. The pager calls instantiateItem to build a page on
 * demand and destroyItem to drop it. The inflated page view is itself the key object, so
 * isViewFromObject can match by identity. Taps on any page image go to the single listener given
 * to the constructor, which gets no page position.
 */
package com.cyrevel.wisdom.structure.dub.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.bean.ImageBookPageBean;
import com.cyrevel.wisdom.read.R;

import java.io.File;
import java.util.List;

public class PictureBookAdapter extends PagerAdapter {

    private String rootPath;
    private Context context;
    private List<ImageBookPageBean> imageBookPageBeanList;
    private OnViewPagerClickListener onViewPagerClickListener;

    public PictureBookAdapter(Context context, ImageBookConfigBean imageBookConfigBean, OnViewPagerClickListener onViewPagerClickListener) {
        this.context = context;
        rootPath = imageBookConfigBean.getRelativePath();
        imageBookPageBeanList = imageBookConfigBean.getImageBookPageBeanList();
        this.onViewPagerClickListener = onViewPagerClickListener;
    }

    @Override
    public int getCount() {
        // A missing page list counts as zero pages, so the pager stays empty instead of failing.
        return imageBookPageBeanList == null ? 0 : imageBookPageBeanList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is not attached during inflation, so inflate returns the page view itself; it
        // is added to the container below and returned as the page key.
        View item = LayoutInflater.from(context).inflate(R.layout.item_dub, container, false);
        ImageBookPageBean imageBookPageBean = imageBookPageBeanList.get(position);

        ImageView imageView = (ImageView) item.findViewById(R.id.image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewPagerClickListener.onViewPagerClick();
            }
        });
        // The local file name is taken from the URL; the MD5 of that name is tried first and the
        // raw name is the fallback, so either naming on disk works.
        String urlContrainFileName = FileUtils.getUrlContrainFileName(imageBookPageBean.getImageUrl());
        String imageName = MD5Util.getMD5Code(urlContrainFileName);
        // rootPath is joined with no separator, so it must already end with one for the path to
        // land inside the folder.
        String saveImagePath = rootPath + imageName;
        if (!new File(saveImagePath).exists()) {
            saveImagePath = rootPath + urlContrainFileName;
        }
        // Glide loads only the local file, never the URL, so a page whose file is absent under
        // both names shows no image.
        Glide.with(context)
                .load(new File(saveImagePath))
                .into(imageView);
        container.addView(item);
        return item;
    }

    public interface OnViewPagerClickListener {
        void onViewPagerClick();
    }
}
