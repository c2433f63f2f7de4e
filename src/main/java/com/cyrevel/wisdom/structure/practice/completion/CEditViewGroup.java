package com.cyrevel.wisdom.structure.practice.completion;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The layer of edit boxes over a DraweeTextView: each child whose tag is a RectF is placed at that
 * rect's top left corner, so it covers the blank it was made for.
 */
public class CEditViewGroup extends FrameLayout {

    public CEditViewGroup(Context context) {
        super(context);
    }

    public CEditViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && child.getTag() instanceof RectF) {
                RectF rect = (RectF) child.getTag();
                int l = Math.round(rect.left);
                int t = Math.round(rect.top);
                child.layout(l, t, l + child.getMeasuredWidth(), t + child.getMeasuredHeight());
            }
        }
    }
}
