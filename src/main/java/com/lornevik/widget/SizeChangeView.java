/*
 * Passes the view's layout and size callbacks on to two listeners, one for each callback. Each is
 * set by its setter, and a null listener means that callback is not passed on.
 */
package com.lornevik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * An empty view that reports its own layout and size changes, so a screen can follow the space it
 * is given (for example when the keyboard opens or the screen turns).
 */
public class SizeChangeView extends View {

    private OnLayoutChangListener onLayoutChangListener;
    private OnScreenSizeChangListener onScreenSizeChangListener;

    public SizeChangeView(Context context) {
        super(context);
    }

    public SizeChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLayoutChangListener(OnLayoutChangListener onLayoutChangListener) {
        this.onLayoutChangListener = onLayoutChangListener;
    }

    public void setOnScreenSizeChangListener(OnScreenSizeChangListener onScreenSizeChangListener) {
        this.onScreenSizeChangListener = onScreenSizeChangListener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (onLayoutChangListener != null) {
            // Runs on every layout pass, not only on change. The changed flag tells whether the
            // bounds moved, and the four values are the view's edges in its parent.
            onLayoutChangListener.onChange(changed, left, top, right, bottom);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The old width and height are passed on. On the first sizing both are 0.
        super.onSizeChanged(w, h, oldw, oldh);
        if (onScreenSizeChangListener != null) {
            // The new size is not passed. getWidth() and getHeight() already return it when this
            // runs.
            onScreenSizeChangListener.onChange(oldw, oldh);
        }
    }

    public interface OnLayoutChangListener {
        void onChange(boolean changed, int l, int t, int r, int b);
    }

    public interface OnScreenSizeChangListener {
        void onChange(int oldWidth, int oldHeight);
    }
}
