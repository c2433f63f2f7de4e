/*
 * Fills a grid of icons from a list of Integer values, each handed to ImageLoader.loadDrawable. A
 * tap passes the tapped view and the row's bind-time position to the inherited click listener.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.view.View;

import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.wisdom.read.R;

import java.util.List;

public class UcIconGridAdapter extends RecycleCommonAdapter {
    private List<Integer> list;

    public UcIconGridAdapter(Context mContext, List<Integer> datas) {
        super(mContext, datas);
        list = datas;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, final int position, Object item) {
        // The list is indexed by position, so it must be the same list given to super.
        ImageLoader.loadDrawable(holder.getSimpleDraweeView(R.id.userPhoto), list.get(position));
        holder.getSimpleDraweeView(R.id.userPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_uc_icon_item;
    }
}
