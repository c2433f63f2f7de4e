package com.andview.refreshview.callback;

/**
 * Stand-in for XRefreshView's IHeaderCallBack: a header view that XRefreshView tells about the
 * pull-to-refresh states.
 */
public interface IHeaderCallBack {

    void show();

    void hide();

    void onStateNormal();

    void onStateReady();

    void onStateRefreshing();

    void onStateFinish(boolean success);

    void onHeaderMove(double headerMovePercent, int offsetY, int deltaY);

    void setRefreshTime(long lastRefreshTime);

    int getHeaderHeight();
}
