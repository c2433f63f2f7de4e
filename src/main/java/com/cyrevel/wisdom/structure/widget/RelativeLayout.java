/*
 * Lets a single listener see every layout pass of this view, passes with changed false included,
 * once the children have been placed. A later call to setOnLayoutChangeListener replaces the
 * earlier listener.
 */
package com.cyrevel.wisdom.structure.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A RelativeLayout that reports each of its layout passes.
 */
public class RelativeLayout extends android.widget.RelativeLayout {

    private OnLayoutChangeListener onLayoutChangeListener;

    public RelativeLayout(Context context) {
        super(context);
    }

    public RelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLayoutChangeListener(OnLayoutChangeListener onLayoutChangeListener) {
        this.onLayoutChangeListener = onLayoutChangeListener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The listener runs after super, so child positions are already final; l, t, r and b are
        // this view's bounds relative to its parent.
        super.onLayout(changed, l, t, r, b);
        if (onLayoutChangeListener != null) {
            onLayoutChangeListener.onLayoutChange(changed, l, t, r, b);
        }
    }

    public interface OnLayoutChangeListener {
        void onLayoutChange(boolean changed, int l, int t, int r, int b);
    }
}
