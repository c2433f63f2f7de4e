/*
 * RelativeLayout that reports each of its onLayout passes to a single listener registered through
 * setOnLayoutChangeListener. The listener uses this class's own nested interface, not
 * View.OnLayoutChangeListener.
 */
package com.cyrevel.wisdom.structure.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MyRelativeLayout extends RelativeLayout {
    public MyRelativeLayout(Context context) {
        super(context);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The listener is called after super, so the children are already placed, and it also runs
        // for passes where changed is false.
        if (onLayoutChangeListener != null){
            onLayoutChangeListener.onLayoutChange(changed,l,t,r,b);
        }
    }

    public interface OnLayoutChangeListener{
        void onLayoutChange(boolean changed, int l, int t, int r, int b);
    }

    private MyRelativeLayout.OnLayoutChangeListener onLayoutChangeListener;

    public void setOnLayoutChangeListener(MyRelativeLayout.OnLayoutChangeListener onLayoutChangeListener) {
        this.onLayoutChangeListener = onLayoutChangeListener;
    }
}
