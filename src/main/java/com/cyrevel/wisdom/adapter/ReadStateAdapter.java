/*
 * Binds one book per row of the reading-count list: the cover image loaded from its URL, the book
 * name and the read count.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;

import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.wisdom.bean.ReadStateBookBean;
import com.cyrevel.wisdom.read.R;

/**
 * 阅读详情中的列表Adapter，用来显示图书的阅读数列表
 */

public class ReadStateAdapter extends RecycleCommonAdapter<ReadStateBookBean> {

    public ReadStateAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, int position, ReadStateBookBean bean) {
        ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.bookPhoto), bean.getBookIconUrl());
        holder.getTextView(R.id.bookName).setText(bean.getBookName());
        // The count is joined with "" so setText gets a String rather than an int, which would be
        // taken as a resource id.
        holder.getTextView(R.id.readNum).setText(bean.getReadNum() + "");
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.adapter_readstate_item;
    }
}
