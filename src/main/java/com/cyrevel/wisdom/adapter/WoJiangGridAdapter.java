/*
 * Lists the user's audio works as rows with a fixed play icon, title and creation time.
 * setEditState flips a shared flag and redraws all rows, which shows or hides each row's delete
 * overlay. Only the play icon is clickable, and it reports the view and bind-time position to the
 * inherited click listener.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.view.View;

import com.cyrevel.wisdom.bean.ReadingWoDeBean;
import com.cyrevel.wisdom.read.R;

import java.util.List;

public class WoJiangGridAdapter extends RecycleCommonAdapter {
    private final String type;
    private final List<ReadingWoDeBean.ResultEntity.SublistEntity> list;
    private final Context context;
    private boolean isEditState = false;

    public WoJiangGridAdapter(Context mContext, List<ReadingWoDeBean.ResultEntity.SublistEntity> datas, String type) {
        super(mContext, datas);
        list = datas;
        this.type = type;
        context = mContext;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, final int position, Object item) {
        // The item is cast straight to SublistEntity; any other type throws ClassCastException
        // here.
        ReadingWoDeBean.ResultEntity.SublistEntity bean = (ReadingWoDeBean.ResultEntity.SublistEntity) item;
        holder.getTextView(R.id.wo_jiang_item_title).setText(bean.getTitle());
        // Every row gets the same audio_play drawable, whatever its content.
        holder.getImageView(R.id.wo_jiang_img).setImageResource(R.drawable.audio_play);
        holder.getTextView(R.id.wo_jiang_item_data).setText(bean.getCreateTime());
        // Visibility is set in both branches because recycled rows keep the overlay state of their
        // last item.
        if (isEditState) {
            holder.getRelativeLayoutView(R.id.my_work_delete_view).setVisibility(View.VISIBLE);
        } else {
            holder.getRelativeLayoutView(R.id.my_work_delete_view).setVisibility(View.GONE);
        }
        // The listener sits on the icon, so taps elsewhere on the row do nothing.
        holder.setClickListener(R.id.wo_jiang_img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(v, position);
            }
        });
    }

    public void setEditState(boolean isEditState) {
        this.isEditState = isEditState;
        // Redraws all rows so each one reapplies the flag in bindData.
        notifyDataSetChanged();
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.fragment_wo_jiang_item;
    }

}
