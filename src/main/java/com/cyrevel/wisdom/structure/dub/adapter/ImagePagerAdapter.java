/*
 * A plain PagerAdapter that shows an image book's pages. For each position it inflates
 * image_view_pager and loads the page into its read_book_img view with Glide. The image source is
 * chosen as in the other page adapters: the MD5-named file under the book's relative path, then
 * the plain file name, then the remote URL. instantiateItem adds the inflated view to the
 * container and returns that same view as the page key, which isViewFromObject compares by
 * identity and destroyItem removes.
 */
package com.cyrevel.wisdom.structure.dub.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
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

/**
 * @ file : ImagePagerAdapter
 */
public class ImagePagerAdapter extends PagerAdapter {

    private Context context;
    private List<ImageBookPageBean> imageBookPageBeanList;
    private ImageBookConfigBean bookConfigBean;

    private String rootPath;

    public ImagePagerAdapter(Context context, ImageBookConfigBean bookConfigBean) {
        this.context = context;
        this.bookConfigBean = bookConfigBean;
        imageBookPageBeanList = bookConfigBean.getImageBookPageBeanList();
        rootPath = bookConfigBean.getRelativePath();
    }

    @Override
    public int getCount() {
        // No null guard, so a book config without a page list throws here.
        return imageBookPageBeanList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Holds only because instantiateItem returns the view itself as the key.
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast is valid because every key this adapter hands out is the page's View.
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int viewPosition) {

        Log.i("PagerAdapter", "method instantiateItem be calling");
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent; container.addView below attaches it.
        View view = inflater.inflate(R.layout.image_view_pager, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.read_book_img);

        ImageBookPageBean imageBookPageBean = imageBookPageBeanList.get(viewPosition);
        String imageRelativePath = FileUtils.getUrlContrainFileName(imageBookPageBean.getImageUrl());
        imageRelativePath = MD5Util.getMD5Code(imageRelativePath);
        String imagePath = rootPath + imageRelativePath;
        File file = new File(imagePath);
        // If the MD5-named file is missing, the plain file name is tried. Null means neither
        // exists, and the URL is loaded instead.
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
            Glide.with(context).load(new File(imagePath))
                    .into(imageView);
        }
        // The pager expects instantiateItem to attach the page itself. Without this line the page
        // would never appear.
        container.addView(view);
        return view;
    }
}
