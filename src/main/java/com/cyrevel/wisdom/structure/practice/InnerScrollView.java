package com.cyrevel.wisdom.structure.practice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A scroll view inside another one. While a finger is on it, the outer scroll view is kept from
 * taking the gesture, so this one scrolls its own content.
 */
public class InnerScrollView extends ScrollView {

    private ScrollView parentScrollView;

    public InnerScrollView(Context context) {
        super(context);
    }

    public InnerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setParentScrollView(ScrollView parentScrollView) {
        this.parentScrollView = parentScrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        holdParent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        holdParent(ev);
        return super.onTouchEvent(ev);
    }

    private void holdParent(MotionEvent ev) {
        if (parentScrollView == null) {
            return;
        }
        int action = ev.getActionMasked();
        boolean hold = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        parentScrollView.requestDisallowInterceptTouchEvent(hold);
    }
}
