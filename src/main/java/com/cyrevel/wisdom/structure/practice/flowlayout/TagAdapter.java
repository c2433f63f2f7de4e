/*
 * Supplies a TagFlowLayout with its items and one view per item. setStringList replaces the items
 * and notifyDataChanged tells the one registered listener, which rebuilds every view from
 * getCount, getItem and getView.
 */
package com.cyrevel.wisdom.structure.practice.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a TagFlowLayout and the view of each. setStringList sets the items and has the
 * layout rebuilt.
 */
public abstract class TagAdapter<T> {

    private List<T> datas = new ArrayList<>();
    private OnDataChangedListener onDataChangedListener;

    public void setStringList(List<T> datas) {
        // Null becomes an empty list. The given list itself is kept, not copied, so later edits to
        // it show up after notifyDataChanged.
        this.datas = datas == null ? new ArrayList<T>() : datas;
        notifyDataChanged();
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    /**
     * Package-private: TagFlowLayout registers itself here and clears the hook of an adapter it
     * replaces.
     */
    void setOnDataChangedListener(OnDataChangedListener onDataChangedListener) {
        this.onDataChangedListener = onDataChangedListener;
    }

    interface OnDataChangedListener {
        void onChanged();
    }
}
