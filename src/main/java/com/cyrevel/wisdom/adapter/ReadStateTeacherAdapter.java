/*
 * Lists per-user reading figures for the teacher view. Every row shows the same class name, which
 * is held on the adapter and not on each bean. Call setData with both the list and the class name
 * so the rows and the header text change together.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;

import com.cyrevel.wisdom.bean.ReadStateTeacherBean;
import com.cyrevel.wisdom.read.R;

import java.util.List;

/**
 * 老师端，列表适配器
 */
public class ReadStateTeacherAdapter extends RecycleCommonAdapter<ReadStateTeacherBean> {
    /**
     * One class name shared by all rows; it stays empty until the two-argument setData sets it.
     */
    public String className = "";

    public ReadStateTeacherAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, int position, ReadStateTeacherBean bean) {
        // Every row gets the adapter-wide class name, not a value from its own bean.
        holder.getTextView(R.id.classNum).setText(className);
        holder.getTextView(R.id.readNum).setText(bean.getOwnReading() + "");
        holder.getTextView(R.id.qinziNum).setText(bean.getParentReading() + "");
        holder.getTextView(R.id.lycsNum).setText(bean.getCommentScore() + "");
        holder.getTextView(R.id.userName).setText(bean.getUserName() + "");
    }

    /**
     * The class name is stored before the list is handed to the base setData, so any refresh the
     * base class triggers already shows the new name.
     */
    public void setData(List<ReadStateTeacherBean> dataList, String className) {
        this.className = className;
        setData(dataList);
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.adapter_readstate_teacher_item;
    }
}
