/*
 * Fills each cell of the result grid with the topic's 1-based number and a background chosen by
 * its option state: 1 right, 0 wrong, anything else the default.
 */
package com.cyrevel.wisdom.structure.practice;

import android.content.Context;

import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.adapter.RecycleCommonViewHolder;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.practice.bean.TopicBean;

public class DaYiDaResultAdapter extends RecycleCommonAdapter<TopicBean> {

    public DaYiDaResultAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_dayida_result_item;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, int position, TopicBean item) {
        // Numbering comes from the list position plus one, matching the "第N题" counter on the quiz
        // screen.
        holder.getTextView(R.id.topic_number).setText((position + 1) + "");
        if (item.getOptionState() == 1) {
            holder.getTextView(R.id.topic_number).setBackgroundResource(R.drawable.dayida_result_right_bg);
        } else if (item.getOptionState() == 0) {
            holder.getTextView(R.id.topic_number).setBackgroundResource(R.drawable.dayida_result_wrong_bg);
        } else {
            holder.getTextView(R.id.topic_number).setBackgroundResource(R.drawable.dayida_result_default_bg);
        }
    }
}
