/*
 * Header view for XRefreshView's pull-down refresh. It inflates the same layout as the footer and
 * updates only its label as refresh state changes. The normal, ready, refreshing and finished
 * states each set a fixed text. The show, hide, movement and refresh-time callbacks are empty, so
 * this class never touches the icon after construction. getHeaderHeight gives the library the
 * header's extent, read from a dimension resource.
 */
package com.cyrevel.wisdom.structure.recyclerView.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.callback.IHeaderCallBack;
import com.cyrevel.wisdom.read.R;

/**
 * 主要功能:RecyclerView下拉刷新
 */

public class RecyclerHeaderView extends LinearLayout implements IHeaderCallBack {

    private Context context;
    private TextView mTVRefreshText;
    private ImageView mIVAnim;

    public RecyclerHeaderView(Context context) {
        this(context, "下拉刷新", false);
    }

    /**
     * When isHide is true, the icon's bitmap is removed. The default constructor passes false and
     * keeps it.
     */
    public RecyclerHeaderView(Context context, String loadText,boolean isHide) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_recycler_healder, this, true);
        mTVRefreshText = findViewById(R.id.text);
        mIVAnim = findViewById(R.id.anim_view);
        mTVRefreshText.setText(loadText);
        if (isHide) {
            mIVAnim.setImageBitmap(null);
        }
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void onStateNormal() {
        mTVRefreshText.setText("下拉刷新");
    }

    @Override
    public void onStateReady() {
        mTVRefreshText.setText("松开刷新");
    }

    @Override
    public void onStateRefreshing() {
        mTVRefreshText.setText("加载中　");
    }

    @Override
    public void onStateFinish(boolean hideFooter) {
        mTVRefreshText.setText("加载完成");
    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY, int deltaY) {
    }

    @Override
    public void setRefreshTime(long lastRefreshTime) {
    }

    @Override
    public int getHeaderHeight() {
        return context.getResources().getDimensionPixelSize(R.dimen.height_recycler_view_head);
    }
}
