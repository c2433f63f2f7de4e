/*
 * Adapter for answer options in which every row shows the same option-A icon and the topic of the
 * single result entity it was given, whatever the row position or data.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;

import com.cyrevel.wisdom.bean.ExamListBean;
import com.cyrevel.wisdom.read.R;

public class AnswerOptionAdapter extends RecycleCommonAdapter {
    private ExamListBean.ResultEntity resultEntity;

    /**
     * Only the context is passed to the parent; row content comes from resultEntity alone.
     */
    public AnswerOptionAdapter(Context context, ExamListBean.ResultEntity resultEntity) {
        super(context);
        this.resultEntity = resultEntity;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, int position, Object data) {
        holder.getImageView(R.id.answer_option_icon).setImageResource(R.drawable.select_option_a);
        holder.getTextView(R.id.answer_option_text).setText(resultEntity.getTopic());
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.fragment_answer_layout_option_item;
    }
}
