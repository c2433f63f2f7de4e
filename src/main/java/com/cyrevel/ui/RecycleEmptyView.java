/*
 * Shows a placeholder inside a FrameLayout that switches between a static empty picture and a
 * looping loading animation. Both constructors inflate the same child layout, bind emptyImage and
 * start in the loading state. Callers then switch states with setRecycleEmptyViewState and can set
 * text through getTextView.
 */
package com.cyrevel.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.utils.LogUtil;
import com.cyrevel.wisdom.read.R;

public class RecycleEmptyView extends FrameLayout {

    public static final int RecycleEmpty = 1; //空状态
    public static final int RecycleLoding = 2; //加载状态

    @BindView(R.id.empty_image)
    ImageView emptyImage;

    private LayoutInflater mInflater;

    private TextView mTextView;

    /**
     * -1 matches neither state constant, so the first setRecycleEmptyViewState call always applies
     * its state.
     */
    private int recycleEmptyViewState = -1;//当前状态

    AnimationDrawable animationDrawable;

    public RecycleEmptyView(Context context) {
        super(context);
        addChilderView(context);
    }

    public RecycleEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addChilderView(context);
    }

    /**
     * 加载布局
     *
     * @param context
     */
    private void addChilderView(Context context) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout emptyView = (RelativeLayout) mInflater.inflate(R.layout.recycle_view_empty_item, null);
        // Binding must come before the state change below, which uses emptyImage.
        ButterKnife.bind(this, emptyView);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setRecycleEmptyViewState(RecycleLoding);//初始化为加载状态

        mTextView = (TextView) emptyView.findViewById(R.id.recycle_empty_view_text);
    }

    public int getState() {
        return recycleEmptyViewState;
    }

    public void setRecycleEmptyViewState(int recycleEmptyViewState) {
        // Repeating the current state returns early, so a running animation is not restarted.
        if (this.recycleEmptyViewState == recycleEmptyViewState) {
            return;
        }

        this.recycleEmptyViewState = recycleEmptyViewState;
        switch (recycleEmptyViewState) {

            case RecycleEmpty:
                LogUtil.v("RecycleEmptyView", "空状态");
                // In this class only the loading branch sets an AnimationDrawable on the image, so
                // this stops the one it started before the static picture replaces it.
                if (emptyImage.getDrawable() instanceof AnimationDrawable) {
                    animationDrawable.stop();
                }
                emptyImage.setImageResource(R.drawable.recycle_empty);
                break;
            case RecycleLoding:
                LogUtil.v("RecycleEmptyView", "加载态");
                emptyImage.setImageResource(R.drawable.huiyun_list_refush_animal);
                // Kept in a field so that later state changes and onDetachedFromWindow can stop
                // it.
                animationDrawable = (AnimationDrawable) emptyImage.getDrawable();
                animationDrawable.start();
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a running loading animation once the view leaves the window.
        if (emptyImage.getDrawable() instanceof AnimationDrawable) {
            animationDrawable.stop();
        }
    }

    public TextView getTextView() {
        return mTextView;
    }
}
