/*
 * Shows workbooks through BaseQuickAdapter, one item_select_book row per WorkBookBean with its
 * cover and a count of works. A tap on the cover is forwarded to the adapter's item click
 * listener, together with a throwaway view tagged with the item and the holder's position at click
 * time.
 */
package com.cyrevel.wisdom.structure.user.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.user.bean.WorkBookBean;

import java.util.ArrayList;

public class SelectBookAdapter extends BaseQuickAdapter<WorkBookBean, BaseViewHolder> {

    public SelectBookAdapter(@Nullable ArrayList<WorkBookBean> list) {
        super(R.layout.item_select_book, list);
    }

    @Override
    protected void convert(final BaseViewHolder helper, WorkBookBean item) {
        TextView name = helper.getView(R.id.text);
        name.setText(item.getCount() + "个作品");

        ImageView bookImg = helper.getView(R.id.book_img);
        Glide.with(mContext)
                .load(item.getBookIcon())
                .placeholder(R.drawable.default_book_image)
                .into(bookImg);
        // carries the item as tag so the item click listener can read it
        final TextView temp = new TextView(mContext);
        temp.setTag(item);
        bookImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read when the click happens, so the position stays current
                // after inserts or removals; an item click listener must be set before the first
                // tap.
                getOnItemClickListener().onItemClick(SelectBookAdapter.this, temp, helper.getAdapterPosition());
            }
        });
    }
}
