package com.cyrevel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A QYRecyclerView with pull-to-refresh: pulling down at the top and up at the end of the list
 * call the OnRefreshListener (as the Mode allows) until onRefreshComplete.
 */
public class PullRefreshRecyclerView extends PullToRefreshBase<QYRecyclerView> {

    public PullRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullRefreshRecyclerView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullRefreshRecyclerView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected QYRecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        QYRecyclerView recyclerView = new QYRecyclerView(context, attrs);
        // Its own id, so its saved state does not clash with this view's.
        recyclerView.setId(View.generateViewId());
        return recyclerView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !getRefreshableView().canScrollVertically(1);
    }
}
