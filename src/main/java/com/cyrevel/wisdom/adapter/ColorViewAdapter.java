/*
 * Binds a list of Integer colour values to quick-adapter rows, tinting each row's circular image
 * with its value.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrevel.ui.CircleImageView;
import com.cyrevel.wisdom.read.R;

public class ColorViewAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    private Context context;

    public ColorViewAdapter(Context context, @LayoutRes int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    /**
     * The Integer goes straight to setColorFilter, so each entry is taken as a colour int, and the
     * row layout must hold iv_image as a CircleImageView or the cast fails.
     */
    @Override
    protected void convert(BaseViewHolder holder, Integer object) {
        ((CircleImageView) holder.getView(com.cyrevel.wisdom.read.R.id.iv_image)).setColorFilter(object);
    }
}
