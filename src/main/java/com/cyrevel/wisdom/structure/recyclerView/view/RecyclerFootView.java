/*
 * Footer view for XRefreshView's pull-up load-more. It inflates the same layout as the header and
 * changes only its label as the library reports state changes. The label starts with the
 * constructor text, then moves through release-to-load, loading and finished; the remaining
 * callbacks do nothing. Its height comes from the same dimension resource the header uses, so both
 * views report equal heights.
 */
package com.cyrevel.wisdom.structure.recyclerView.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.callback.IFooterCallBack;
import com.cyrevel.wisdom.read.R;

/**
 * 主要功能:RecyclerView上拉加载
 */

public class RecyclerFootView extends LinearLayout implements IFooterCallBack {

    private static final String TAG = "footView";
    private Context context;
    private TextView mTVRefreshText;
    private ImageView mIVAnim;

    public RecyclerFootView(Context context) {
        this(context, "上拉加载", false);
    }

    /**
     * When isHide is true, the icon's bitmap is cleared and only the label shows. The one-argument
     * constructor passes false, so the icon is kept.
     */
    public RecyclerFootView(Context context, String loadText,boolean isHide) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_recycler_healder, this, true);
        mTVRefreshText =  findViewById(R.id.text);
        mIVAnim =  findViewById(R.id.anim_view);
        mTVRefreshText.setText(loadText);
        if(isHide){
            mIVAnim.setImageBitmap(null);
        }
    }

    @Override
    public void show(boolean show) {
    }

    @Override
    public void callWhenNotAutoLoadMore(XRefreshView xRefreshView) {
    }

    @Override
    public void onStateReady() {
        mTVRefreshText.setText("松开加载");
    }

    @Override
    public void onStateRefreshing() {
        mTVRefreshText.setText("加载中...");
    }

    @Override
    public void onReleaseToLoadMore() {
        mTVRefreshText.setText("加载中...");
    }

    @Override
    public void onStateFinish(boolean hideFooter) {
        mTVRefreshText.setText("加载完成");
    }

    @Override
    public void onStateComplete() {
    }

    @Override
    public int getFooterHeight() {
        // Read from resources on each call and returned in pixels for the current screen density.
        return context.getResources().getDimensionPixelSize(R.dimen.height_recycler_view_head);
    }

    @Override
    public boolean isShowing() {
        // Reports false whatever state the label is in.
        return false;
    }
}
