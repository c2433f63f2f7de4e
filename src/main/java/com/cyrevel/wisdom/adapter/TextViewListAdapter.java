/*
 * Binds a list of strings to single text rows and reports taps through the click listener
 * inherited from RecycleCommonAdapter. The same list is passed to the base class and kept here for
 * lookup by position.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.view.View;

import com.cyrevel.wisdom.read.R;

import java.util.List;

public class TextViewListAdapter extends RecycleCommonAdapter {

    private List<String> list;

    public TextViewListAdapter(Context mContext, List<String> datas) {
        super(mContext, datas);
        list = datas;
    }

    @Override
    protected void bindData(final RecycleCommonViewHolder holder, final int position, Object item) {
        holder.setText(R.id.textViewItem, list.get(position));
        holder.getView(R.id.textViewItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when the row was bound, not read again at tap
                // time.
                onItemClickListener.onItemClick(holder.getView(R.id.textViewItem), position);
            }
        });
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_textview_item;
    }

}
