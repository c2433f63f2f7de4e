/*
 * Binds the user's audio works. Each row shows a title, the same fixed play icon and the creation
 * time. A shared edit flag set through setEditState shows or hides the delete overlay on every
 * row. Only a tap on the play icon reaches the inherited item click listener with the row's
 * position.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.view.View;

import com.cyrevel.wisdom.bean.SampleBean;
import com.cyrevel.wisdom.read.R;

import java.util.List;

public class SampleJiangAdapter extends RecycleCommonAdapter {
    private final List<SampleBean> list;
    private final Context context;
    private boolean isEditState = false;

    public SampleJiangAdapter(Context context, List<SampleBean> dataList) {
        super(context, dataList);
        this.list = dataList;
        this.context = context;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, int position, Object dataBean) {
        SampleBean bean = (SampleBean) dataBean;

        holder.getTextView(R.id.wo_jiang_item_title).setText(bean.getTitle());
        // Every row gets the same play icon; the bean's content is not read here.
        holder.getImageView(R.id.wo_jiang_img).setImageResource(R.drawable.audio_play);
        holder.getTextView(R.id.wo_jiang_item_data).setText(bean.getCreateTime());

        //设置编辑状态
        if (isEditState) {
            // The overlay is reset on each bind, so recycled rows follow the current flag.
            holder.getRelativeLayoutView(R.id.my_work_delete_view).setVisibility(View.VISIBLE);
        } else {
            holder.getRelativeLayoutView(R.id.my_work_delete_view).setVisibility(View.GONE);
        }
        // The click is attached to the icon, not the whole row.
        holder.setClickListener(R.id.wo_jiang_img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No null check here, so the inherited listener must be set before the icon is
                // tapped.
                onItemClickListener.onItemClick(v, position);
            }
        });

    }

    /**
     * Redraws all rows so every overlay matches the new flag.
     */
    public void setEditState(boolean isEditState) {
        this.isEditState = isEditState;
        notifyDataSetChanged();
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.fragment_wo_jiang_item;
    }
}
