/*
 * Lists the user's text works as cards showing title, text content and creation time. An edit
 * flag, toggled by setEditState, shows or hides the delete overlay on every card at once by
 * redrawing all rows. A tap on the card reports the view and its bind-time position to the
 * inherited click listener.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.view.View;

import com.cyrevel.wisdom.bean.ReadingWoDeBean;
import com.cyrevel.wisdom.read.R;

import java.util.List;

public class WoBianGridAdapter extends RecycleCommonAdapter {
    private final List<ReadingWoDeBean.ResultEntity.SublistEntity> list;
    /**
     * Starts false, so delete overlays stay hidden until setEditState(true).
     */
    private boolean isEditState = false;

    public WoBianGridAdapter(Context mContext, List<ReadingWoDeBean.ResultEntity.SublistEntity> datas) {
        super(mContext, datas);
        list = datas;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, final int position, Object item) {
        // The item is cast straight to SublistEntity; an item of any other type throws
        // ClassCastException here.
        ReadingWoDeBean.ResultEntity.SublistEntity bean = (ReadingWoDeBean.ResultEntity.SublistEntity) item;
        holder.getTextView(R.id.wo_bian_item_title).setText(bean.getTitle());
        String content = bean.getContent();
        holder.getTextView(R.id.wo_bian_item_content).setText(content);

        holder.getTextView(R.id.wo_bian_item_data).setText(bean.getCreateTime());

        // Both states are set because a recycled row would otherwise keep the overlay state of its
        // last item.
        if (isEditState) {
            holder.getRelativeLayoutView(R.id.my_work_delete_view).setVisibility(View.VISIBLE);
        } else {
            holder.getRelativeLayoutView(R.id.my_work_delete_view).setVisibility(View.GONE);
        }
        holder.setClickListener(R.id.wo_bian_cardview, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(v, position);
            }
        });

    }

    public void setEditState(boolean isEditState) {
        this.isEditState = isEditState;
        // Redraws every row so each one reapplies the new overlay state in bindData.
        notifyDataSetChanged();
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.fragment_wo_bian_item;
    }

}
