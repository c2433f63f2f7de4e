/*
 * Declares hooks through which a RecyclerView view holder runs its own add and remove animations,
 * each with a preparing step and an animating step given a property-animator listener.
 */
package com.lornevik.widget.recyclerview.animotion.base;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;

/**
 * 将animateAddImpl的操作委托给viewHolder
 */
public interface AnimateViewHolder {
    void preAnimateAddImpl(RecyclerView.ViewHolder holder);

    void animateAddImpl(RecyclerView.ViewHolder holder,ViewPropertyAnimatorListener vpaListener);

    void animateRemoveImpl(RecyclerView.ViewHolder holder,ViewPropertyAnimatorListener vpaListener);

    void preAnimateRemoveImpl(RecyclerView.ViewHolder holder);
}
