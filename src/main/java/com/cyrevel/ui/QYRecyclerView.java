/*
 * Keeps an optional empty view's visibility in step with the adapter's item count by observing the
 * adapter. setAdapter moves the observer from the old adapter to the new one, and both setAdapter
 * and setEmptyView check the count at once, so they can be called in either order.
 */
package com.cyrevel.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * The RecyclerView inside PullRefreshRecyclerView. An empty view, if set, is shown instead of the
 * list while the adapter has no items.
 */
public class QYRecyclerView extends RecyclerView {

    private View emptyView;

    /**
     * Only full changes, inserts and removals are observed; item changes and moves leave the count
     * as it was, so they need no check.
     */
    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public QYRecyclerView(Context context) {
        super(context);
    }

    public QYRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QYRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (emptyView == null) {
            return;
        }
        // Having no adapter counts as empty.
        boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        // The list turns INVISIBLE rather than GONE while empty, so it keeps its place in the
        // layout.
        setVisibility(empty ? INVISIBLE : VISIBLE);
    }
}
