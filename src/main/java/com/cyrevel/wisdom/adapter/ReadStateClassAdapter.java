/*
 * Fills one row per class in the reading-state table: the class name, then its own-reading,
 * parent-child reading and comment counts, each as text.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;

import com.cyrevel.wisdom.bean.ReadStateClassBean;
import com.cyrevel.wisdom.read.R;

public class ReadStateClassAdapter extends RecycleCommonAdapter<ReadStateClassBean> {
    public ReadStateClassAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, int position, ReadStateClassBean bean) {
        holder.getTextView(R.id.classNum).setText(bean.getClassName());
        // Each number is joined with "" so it is shown as text instead of being used as a string
        // resource id.
        holder.getTextView(R.id.readNum).setText(bean.getOwnReading() + "");
        holder.getTextView(R.id.qinziNum).setText(bean.getParentReading() + "");
        holder.getTextView(R.id.lycsNum).setText(bean.getComments() + "");
    }

    @Override
    protected int getItemLayoutId(int itemType) {
        return R.layout.adapter_readstate_class_item;
    }
}
