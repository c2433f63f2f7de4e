/*
 * Caches the child views of one list row by id, so binding code can fetch them repeatedly without
 * a fresh findViewById each time. getView fills a SparseArray on the first request for an id. The
 * typed getters only cast its result, so asking for the wrong type fails with ClassCastException.
 * setText and setClickListener are shortcuts over the same cache.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrevel.ui.AttachRecyclerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.wisdom.structure.widget.chart.ChartAudioCommonView;

/**
 * Row holder shared by the list adapters. Views are looked up by id once and kept.
 */
public class RecycleCommonViewHolder extends RecyclerView.ViewHolder {
    /**
     * Keyed by view id. An id with no matching view is stored as null, so each later call searches
     * the row again.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final Context context;

    public RecycleCommonViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public TextView getTextView(int viewId) {
        return (TextView) getView(viewId);
    }

    public ImageView getImageView(int viewId) {
        return (ImageView) getView(viewId);
    }

    public SimpleDraweeView getSimpleDraweeView(int viewId) {
        return (SimpleDraweeView) getView(viewId);
    }

    public RelativeLayout getRelativeLayoutView(int viewId) {
        return (RelativeLayout) getView(viewId);
    }

    public ProgressBar getProgressBar(int viewId) {
        return (ProgressBar) getView(viewId);
    }

    /**
     * The text view that shows a topic with its image spans.
     */
    public TextView getDraweeTextView(int viewId) {
        return (TextView) getView(viewId);
    }

    public AttachRecyclerView getAttachRecyclerView(int viewId) {
        return (AttachRecyclerView) getView(viewId);
    }

    public ChartAudioCommonView getAudioCommentView(int viewId) {
        return (ChartAudioCommonView) getView(viewId);
    }

    public void setText(int viewId, CharSequence text) {
        // Throws NullPointerException if the row has no view with this id.
        getTextView(viewId).setText(text);
    }

    public void setClickListener(int viewId, View.OnClickListener listener) {
        // The listener stays on the cached view, so a recycled row keeps it until it is replaced.
        getView(viewId).setOnClickListener(listener);
    }
}
