/*
 * Binds a grid of the user's picture works. In each cell, the bean's content field is used as the
 * image URL, shown with the title and creation time. A shared edit flag, changed through
 * setEditState, shows or hides the delete overlay on every cell. A tap on a cell's card reports
 * the cell's position to the inherited item click listener.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.view.View;

import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.wisdom.bean.SampleBean;
import com.cyrevel.wisdom.read.R;

import java.util.List;

public class SampleHuaGridAdapter extends RecycleCommonAdapter {
    private boolean isEditState = false;
    private final Context context;
    private final List<SampleBean> list;
    private SampleBean sublistEntity;

    public SampleHuaGridAdapter(Context context, List<SampleBean> dataList) {
        super(context, dataList);
        this.list = dataList;
        this.context = context;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, int position, Object dataBean) {
        // Items arrive as Object because the base adapter is used without a type argument.
        SampleBean bean = (SampleBean) dataBean;

        holder.getTextView(R.id.wo_hua_item_title).setText(bean.getTitle());
        //设置图片
        String imageUrl = bean.getContent();
        ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.wo_hua_simpledraweeview), imageUrl);
        //设置时间
        holder.getTextView(R.id.wo_hua_item_data).setText(bean.getCreateTime());
        //设置编辑状态
        if (isEditState) {
            // Both branches run on every bind, so a reused cell drops whatever overlay state it
            // showed before.
            holder.getRelativeLayoutView(R.id.my_work_delete_view).setVisibility(View.VISIBLE);
        } else {
            holder.getRelativeLayoutView(R.id.my_work_delete_view).setVisibility(View.GONE);
        }
        holder.setClickListener(R.id.wo_hua_cardview, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The inherited listener is called directly, so it has to be set before cells are
                // tapped.
                onItemClickListener.onItemClick(v,position);
            }
        });
    }

    /**
     * Stores the flag and redraws all cells so each overlay follows it.
     */
    public void setEditState(boolean isEditState) {
        this.isEditState = isEditState;
        notifyDataSetChanged();
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.fragment_wo_hua_item;
    }
}
