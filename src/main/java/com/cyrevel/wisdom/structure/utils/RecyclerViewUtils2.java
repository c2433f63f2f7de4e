/*
 * Sets up a RecyclerView together with its wrapping XRefreshView in one of three ways. Both grid
 * helpers use a five-column GridLayoutManager with a SpaceItemDecoration built from 30, and turn
 * off pull-to-load-more. The list helper uses a LinearLayoutManager and turns both pull-to-refresh
 * and load-more on. Call each helper once per RecyclerView, since every grid call adds one more
 * item decoration.
 */
package com.cyrevel.wisdom.structure.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.cyrevel.wisdom.structure.recyclerView.itemDecoration.SpaceItemDecoration;
import com.cyrevel.wisdom.structure.recyclerView.view.RecyclerHeaderView;

public class RecyclerViewUtils2 {

    /**
     * 初始化网格, 无分页加载,无刷新
     */
    public static void initPullRecyclerViewNoLoadMoreAndFresh(Context context, XRefreshView xRefreshView, RecyclerView recyclerView) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(30));
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setPullRefreshEnable(false);
        // Both pulls are off and no listener is attached; the header is built with an empty string
        // and true.
        xRefreshView.setCustomHeaderView(new RecyclerHeaderView(context, "", true));
    }

    /**
     * 网格
     */
    public static void initPullRecyclerViewNoLoadMore(Context mContext, XRefreshView xRefreshView, RecyclerView recyclerView, XRefreshView.XRefreshViewListener xRefreshViewListener) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(30));
        // Pull-to-refresh is not changed here, so it keeps XRefreshView's current setting and
        // reports to the given listener.
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setCustomHeaderView(new RecyclerHeaderView(mContext));

    }



    /**
     * 列表
     */
    public static void initPullRecyclerView(Context mContext, XRefreshView xRefreshView, RecyclerView recyclerView, XRefreshView.XRefreshViewListener xRefreshViewListener) {
        // With no orientation given, LinearLayoutManager lays the items out vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
//      自定义header
        xRefreshView.setCustomHeaderView(new RecyclerHeaderView(mContext));
    }

}
