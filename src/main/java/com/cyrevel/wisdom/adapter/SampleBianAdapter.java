/*
 * Binds the user's text works, each showing a title, body text and creation time. A shared edit
 * flag decides whether every row shows its delete overlay, and setEditState flips it and redraws
 * the whole list. A tap on a row's card goes to the inherited item click listener with that row's
 * position.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.view.View;

import com.cyrevel.wisdom.bean.SampleBean;
import com.cyrevel.wisdom.read.R;

import java.util.List;

public class SampleBianAdapter extends RecycleCommonAdapter {
    /**
     * The same list that is passed to the base adapter.
     */
    private final List<SampleBean> list;
    /**
     * One flag for all rows; it starts false, so delete overlays are hidden until
     * setEditState(true).
     */
    private boolean isEditState = false;

    public SampleBianAdapter(Context context, List<SampleBean> dataList) {
        super(context, dataList);
        this.list = dataList;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, int position, Object dataBean) {
        // The base adapter is used raw here, so each item arrives as Object and is cast to
        // SampleBean.
        SampleBean bean = (SampleBean) dataBean;

        holder.getTextView(R.id.wo_bian_item_title).setText(bean.getTitle());
        //设置内容
        holder.getTextView(R.id.wo_bian_item_content).setText(bean.getContent());
        //设置时间
        holder.getTextView(R.id.wo_bian_item_data).setText(bean.getCreateTime());
        //设置编辑状态
        if (isEditState) {
            // The overlay is set to VISIBLE or GONE on every bind, so recycled rows never keep a
            // stale state.
            holder.getRelativeLayoutView(R.id.my_work_delete_view).setVisibility(View.VISIBLE);
        } else {
            holder.getRelativeLayoutView(R.id.my_work_delete_view).setVisibility(View.GONE);
        }

        holder.setClickListener(R.id.wo_bian_cardview, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The inherited listener is called without a null check, so it must be set before
                // any card is tapped.
                onItemClickListener.onItemClick(v,position);
            }
        });

    }

    /**
     * Redraws every row because the flag affects all of them at once.
     */
    public void setEditState(boolean isEditState) {
        this.isEditState = isEditState;
        notifyDataSetChanged();
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.fragment_wo_bian_item;
    }

}
