/*
 * Lists the user's picture works as cards whose image is loaded from the item's content string. It
 * also shows the title and creation time. setEditState flips a shared flag and redraws all rows,
 * which shows or hides each card's delete overlay. Card taps go to the inherited click listener
 * with the bind-time position.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.view.View;

import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.wisdom.bean.ReadingWoDeBean;
import com.cyrevel.wisdom.read.R;

import java.util.List;

public class WoHuaGridAdapter extends RecycleCommonAdapter {
    private final String type;
    private final List<ReadingWoDeBean.ResultEntity.SublistEntity> list;
    private final Context context;
    private boolean isEditState = false;

    public WoHuaGridAdapter(Context mContext, List<ReadingWoDeBean.ResultEntity.SublistEntity> datas, String type) {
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
        holder.getTextView(R.id.wo_hua_item_title).setText(bean.getTitle());
        String content = bean.getContent();

        // Here the content string is the address handed to ImageLoader.loadImage, not text to
        // display.
        ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.wo_hua_simpledraweeview), content);

        holder.getTextView(R.id.wo_hua_item_data).setText(bean.getCreateTime());

        // Visibility is set in both branches so a recycled card does not keep the overlay of its
        // previous item.
        if (isEditState) {
            holder.getRelativeLayoutView(R.id.my_work_delete_view).setVisibility(View.VISIBLE);
        } else {
            holder.getRelativeLayoutView(R.id.my_work_delete_view).setVisibility(View.GONE);
        }
        holder.setClickListener(R.id.wo_hua_cardview, new View.OnClickListener() {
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
        return R.layout.fragment_wo_hua_item;
    }

}
