/*
 * A ListView that calls its listener when a scroll comes to rest with the last row fully shown.
 * onScroll records whether the bottom was reached, and onScrollStateChanged acts on it. canFresh
 * starts false, so the caller must set it true before anything fires; after onLoadMore it stays
 * false until the caller sets it again.
 */
package com.lornevik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class MyFreshListView extends ListView implements AbsListView.OnScrollListener {

    private static final String TAG = "MyFreshListView";
    private boolean canLoadMore;
    private OnFreshListener onFreshListener;
    private boolean canFresh;
    private boolean noMore = false;

    public void setCanFresh(boolean canFresh) {
        this.canFresh = canFresh;
    }

    public void setNoMre(boolean noMore) {
        this.noMore = noMore;
    }

    public MyFreshListView(Context context) {
        super(context);
        setOnScrollListener(this);
    }

    public MyFreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors register the scroll listener.
        setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && canLoadMore && canFresh) {
            // Cleared before the listener call, and cleared even when no listener is set. onNoMore
            // re-arms it at once since no load is then pending.
            canFresh = false;
            if (onFreshListener != null) {
                if (noMore) {
                    onFreshListener.onNoMore();
                    canFresh = true;
                } else onFreshListener.onLoadMore();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: with 20 items, first visible 15 and 5 visible, the end is on screen. The last
        // child's bottom must then fit within the list's own height.
        if (totalItemCount == firstVisibleItem + visibleItemCount && totalItemCount != 0) {
            if (view == null) return;
            View viewChild = view.getChildAt(visibleItemCount - 1);
            if (viewChild == null) return;
            int bottom = viewChild.getBottom();
            int mBottom = view.getBottom();
            int mTop = view.getTop();
            canLoadMore = bottom <= mBottom - mTop;
        } else canLoadMore = false;
    }


    public void setOnFreshListener(OnFreshListener onFreshListener) {
        this.onFreshListener = onFreshListener;
    }

    public interface OnFreshListener {
        void onLoadMore();

        void onNoMore();
    }
}
