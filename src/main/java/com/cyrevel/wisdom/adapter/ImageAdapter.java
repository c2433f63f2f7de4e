/*
 * Binds background-image choices to cells. Two marker URLs map to bundled drawables, and any other
 * URL is loaded by Glide. A status flag picks the selected or unselected check icon.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrevel.wisdom.bean.BackGroundImgBean;
import com.cyrevel.wisdom.read.R;

public class ImageAdapter extends BaseQuickAdapter<BackGroundImgBean,BaseViewHolder> {


    private Context context;



    public ImageAdapter(Context context, @LayoutRes int layoutResId) {
        super(layoutResId);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder holder, BackGroundImgBean object) {
        ImageView image = holder.getView(R.id.iv_image);
        ImageView choice = holder.getView(R.id.img_choice);
        LinearLayout mLayout= holder.getView(R.id.iv_layout);
        // Only the exact strings "defult1" and "defult2" pick bundled pictures; any other value,
        // null included, is handed to Glide.
        if(TextUtils.equals(object.getUrl(),"defult1")){
            image.setImageResource(R.drawable.bg_elephant);
        }else if(TextUtils.equals(object.getUrl(),"defult2")){
            image.setImageResource(R.drawable.bg_lion);
        } else {
            Glide.with(context).load(object.getUrl()).into(image);
            }

        // Status 0 shows the unselected icon and 1 the selected one. Any other value leaves the
        // icon untouched, so a recycled cell can keep the icon of the row it showed before.
        if(object.getStatus()==0){
            choice.setImageResource(R.drawable.no_choice);
        }else if(object.getStatus()==1){
            choice.setImageResource(R.drawable.over_choice);
        }


    }
}
