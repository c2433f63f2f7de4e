/*
 * Lets the user drag the view it is attached to so that the view's centre follows the finger,
 * keeps it inside a maxWidth by maxHeight box when the finger lifts, and treats a quick press as a
 * click. The first ACTION_DOWN stores the view and its size, and later gestures reuse those cached
 * values. onTouch always returns true, so the listener consumes every event of the gesture.
 */
package com.lornevik.widget.listener;

import android.view.MotionEvent;
import android.view.View;

public class ViewTouchMoveListener implements View.OnTouchListener {
    /**
     * Sizes cached on the first press; the halves place the view's centre under the finger.
     */
    private int viewWidth, viewHeight, halfViewWidth, halfViewHeight;
    private float beforeX, beforeY;
    private int maxWidth, maxHeight;//最大xy
    /**
     * Press time, compared on release to decide whether the gesture was a click.
     */
    private long startTime;
    private View view;
    private View.OnClickListener onClickListener;

    public ViewTouchMoveListener() {
    }

    public ViewTouchMoveListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public ViewTouchMoveListener(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    public ViewTouchMoveListener(int maxWidth, int maxHeight, View.OnClickListener onClickListener) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.onClickListener = onClickListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only the first press captures the view, so a later resize of the view is not picked
            // up.
            if (view == null) {
                view = v;
                viewWidth = v.getWidth();
                viewHeight = v.getHeight();
                halfViewHeight = viewHeight / 2;
                halfViewWidth = viewWidth / 2;
            }
            //记录点击位置
            beforeX = event.getX();
            beforeY = event.getY();
            //记录点击时间
            startTime = System.currentTimeMillis();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Dragging starts only once the finger is more than 30 px from the press point on
            // either axis, so small jitter does not move the view.
            if ((Math.abs(beforeX - event.getX()) > 30) || (Math.abs(beforeY - event.getY()) > 30)) {
                move(event.getRawX(), event.getRawY());
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            //回到边界
            toSide();
            //点击
            handleClick();
        }
        return true;
    }

    private void handleClick() {
        long ts = System.currentTimeMillis() - startTime;
        // Only elapsed time decides a click, so a drag finished within 200 ms also fires it.
        if (ts < 200 && onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    private void toSide() {
        // With either bound left at zero, the view stays wherever it was dropped.
        if (maxHeight == 0 || maxWidth == 0)
            return;
        int l = view.getLeft();
        int r = l + viewWidth;
        int t = view.getTop();
        int b = t + viewHeight;
        //左右
        if (l < 0) {
            l = 0;
            r = viewWidth;
        } else if (r > maxWidth) {
            r = maxWidth;
            l = maxWidth - viewWidth;
        }
        //上下
        if (t < 0) {
            t = 0;
            b = viewHeight;

        } else if (b > maxHeight) {
            b = maxHeight;
            t = maxHeight - viewHeight;
        }
        view.layout(l, t, r, b);
    }

    /**
     * Bounds are in the same parent coordinates as getLeft and getTop; it returns this for
     * chaining.
     */
    public ViewTouchMoveListener setMax(int maxX, int maxY) {
        maxWidth = maxX;
        maxHeight = maxY;
        return this;
    }

    private void move(float x, float y) {
        // Centres the view on the finger point in parent coordinates: raw x 500 with width 100 and
        // the parent at screen x 0 gives left 450.
        int[] parentLocation = new int[2];
        // If the parent is not a View, the offset stays 0,0 and raw screen coordinates are used
        // unchanged.
        if (view.getParent() instanceof View) {
            ((View) view.getParent()).getLocationOnScreen(parentLocation);
        }
        int l = (int) (x - parentLocation[0] - halfViewWidth);
        int t = (int) (y - parentLocation[1] - halfViewHeight);
        view.layout(l, t, l + viewWidth, t + viewHeight);
    }
}
