/*
 * Shows a list of any objects as text rows in the grid item layout, rendering each item with
 * toString() in the app-wide typeface.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.widget.TextView;

import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.read.R;

import java.util.List;

public class CommonListAdapter<T> extends RecycleCommonAdapter<T> {

    public CommonListAdapter(Context c, List<T> dataList) {
        super(c, dataList);
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.adapter_picture_grid_type_item;
    }

    /**
     * The text comes from bean.toString(), so a null entry throws here. The typeface is set on
     * every bind, so each row always shows the app typeface.
     */
    @Override
    protected void bindData(RecycleCommonViewHolder holder, int position, T bean) {
        TextView textView = holder.getTextView(R.id.textView);
        holder.setText(R.id.textView, bean.toString());
        textView.setTypeface(WisDomApplication.getInstance().getTypeface());
    }
}
