/*
 * Lets the neighbouring pages of a child ViewPager show beside it: clipping is turned off on
 * container and pager, touches are shifted into the pager's coordinates, and with overlap on, the
 * page nearest the pager's centre is brought to the front after each scroll or selection.
 */
package me.crosswall.lib.coverflow.core;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for coverflow's PagerContainer: a FrameLayout around a ViewPager narrower than itself,
 * so the neighbouring pages show beside the current one. Touches anywhere in the container go to
 * the pager; with overlap on, the page nearest the centre is drawn on top.
 */
public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {

    private ViewPager pager;
    private boolean overlapEnabled;

    public PagerContainer(Context context) {
        this(context, null);
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ViewPager) {
                pager = (ViewPager) getChildAt(i);
                pager.setClipChildren(false);
                pager.addOnPageChangeListener(this);
                break;
            }
        }
    }

    public void setOverlapEnabled(boolean overlapEnabled) {
        this.overlapEnabled = overlapEnabled;
        bringCenterPageToFront();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pager == null) {
            return super.onTouchEvent(ev);
        }
        // hand the touch to the pager in its own coordinates
        MotionEvent event = MotionEvent.obtain(ev);
        event.offsetLocation(-pager.getLeft(), -pager.getTop());
        boolean handled = pager.dispatchTouchEvent(event);
        event.recycle();
        return handled;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        bringCenterPageToFront();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        bringCenterPageToFront();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void bringCenterPageToFront() {
        if (!overlapEnabled || pager == null || pager.getChildCount() == 0) {
            return;
        }
        int center = pager.getScrollX() + pager.getWidth() / 2;
        View nearest = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            int distance = Math.abs((child.getLeft() + child.getRight()) / 2 - center);
            if (distance < best) {
                best = distance;
                nearest = child;
            }
        }
        if (nearest != null && pager.indexOfChild(nearest) != pager.getChildCount() - 1) {
            nearest.bringToFront();
            pager.invalidate();
        }
    }
}
