package com.lornevik.widget.recyclerview.listener;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;

/**
 * Lets the refresh view pull to refresh only while the app bar is fully open and the list is at
 * its top, so a pull first opens the app bar.
 */
public class SwipeAppBarScrollListener extends RecyclerView.OnScrollListener implements AppBarLayout.OnOffsetChangedListener {

    private final XRefreshView refreshView;
    private final RecyclerView recyclerView;
    private int appBarOffset;

    public SwipeAppBarScrollListener(AppBarLayout appBarLayout, XRefreshView refreshView, RecyclerView recyclerView) {
        this.refreshView = refreshView;
        this.recyclerView = recyclerView;
        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(this);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        appBarOffset = verticalOffset;
        update();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        update();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        update();
    }

    private void update() {
        if (refreshView != null) {
            refreshView.setPullRefreshEnable(appBarOffset == 0 && !recyclerView.canScrollVertically(-1));
        }
    }
}
