package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter with one layout per view type: subclasses name the layout and bind each item.
 */
public abstract class RecycleCommonAdapter<T> extends RecyclerView.Adapter<RecycleCommonViewHolder> {
    protected Context context;
    protected List<T> commonDataList;
    protected OnItemClickListener onItemClickListener;

    public RecycleCommonAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public RecycleCommonAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.commonDataList = dataList;
    }

    @Override
    public RecycleCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(getItemLayoutId(viewType), parent, false);
        return new RecycleCommonViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(RecycleCommonViewHolder holder, int position) {
        bindData(holder, position, commonDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return commonDataList == null ? 0 : commonDataList.size();
    }

    /**
     * Replaces the list and redraws every row.
     */
    public void setData(List<T> dataList) {
        this.commonDataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Shows an empty list; the list given before is left as it was.
     */
    public void clearData() {
        this.commonDataList = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Returns this adapter, so it can be set on the list in the same statement.
     */
    public RecycleCommonAdapter<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    protected abstract int getItemLayoutId(int viewType);

    protected abstract void bindData(RecycleCommonViewHolder holder, int position, T itemData);

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
