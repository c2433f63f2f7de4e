/*
 * Takes the pager's own touch handling away while noScroll is set and watches those touches itself
 * for a sideways drag. In that state both touch callbacks go to checkSwipe, which keeps the x of
 * ACTION_DOWN and reports once per gesture after the finger passes the system touch slop. With
 * noScroll clear, every event goes to ViewPager.
 */
package com.lornevik.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A ViewPager whose swiping can be switched off; pages still change through setCurrentItem.
 * A swipe tried while swiping is off is reported to the ShowDialogListener, so the screen can
 * say why the page stays.
 */
public class NoScrollViewPager extends ViewPager {

    /**
     * Written by all four setters below, each of which only sets this flag.
     */
    private boolean noScroll = false;
    private ShowDialogListener showDialogListener;
    /**
     * How far in pixels a finger must move before it counts as a drag, scaled for the screen.
     */
    private final int touchSlop;
    private float downX;
    /**
     * Keeps the listener to one call per gesture; cleared on ACTION_DOWN.
     */
    private boolean reported;

    public NoScrollViewPager(Context context) {
        this(context, null);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    public void setCanScroll(boolean canScroll) {
        this.noScroll = !canScroll;
    }

    public void setScrollble(boolean scrollble) {
        this.noScroll = !scrollble;
    }

    public void setAllCanScroll(boolean canScroll) {
        this.noScroll = !canScroll;
    }

    public void setCurrentPage(int item, boolean smoothScroll) {
        setCurrentItem(item, smoothScroll);
    }

    public void setShowDialog(ShowDialogListener showDialogListener) {
        this.showDialogListener = showDialogListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll) {
            checkSwipe(ev);
            // false leaves the events to the child views, so pages still get taps.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll) {
            checkSwipe(ev);
            return false;
        }
        return super.onTouchEvent(ev);
    }

    private void checkSwipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                reported = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: with a slop of 24 px and a touch down at 100, a move to 130 reports
                // once; later moves in the same gesture don't.
                if (!reported && Math.abs(ev.getX() - downX) > touchSlop) {
                    reported = true;
                    if (showDialogListener != null) {
                        showDialogListener.onShowDialog();
                    }
                }
                break;
        }
    }

    public interface ShowDialogListener {
        void onShowDialog();
    }

    /**
     * The same call under the name some screens implement.
     */
    public interface ShowDialog {
        void showDialog1();
    }
}
