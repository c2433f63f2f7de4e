/*
 * A simplified imitation of the library's pull-to-refresh view: the content is shifted by
 * translation, at half the finger's travel, with a 200 ms animation back. Unlike the library,
 * whose default header and footer are its own view classes, the defaults here are plain TextViews,
 * and a custom header only gets the state calls when it implements IHeaderCallBack.
 */
package com.andview.refreshview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.andview.refreshview.callback.IHeaderCallBack;

/**
 * Stand-in for XRefreshView: wraps one content view (a list). Pulling down at the top moves the
 * header into view (a custom IHeaderCallBack view, else a text) and, let go past it, refreshes;
 * pulling up at the end, when load-more is on, loads more through a text footer. Both report to
 * the XRefreshViewListener; stopRefresh/stopLoadMore put the content back.
 */
public class XRefreshView extends FrameLayout {

    public interface XRefreshViewListener {
        void onRefresh();

        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);

        /** direction is positive after a pull down, negative after a pull up. */
        void onRelease(float direction);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }

    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private View header;
    private int headerHeight;
    private final TextView footer;
    private final int footerHeight;
    private final int touchSlop;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private XRefreshViewListener listener;
    private int state = IDLE;
    private float downY;
    private int dragDirection; // 1 pulling down, -1 pulling up, 0 none
    private float offset;
    private boolean ready;
    private ValueAnimator animator;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TextView defaultHeader = makeText(context);
        setHeader(defaultHeader, footerHeight);
        footer = makeText(context);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight, Gravity.BOTTOM));
        applyOffset(0);
    }

    private static TextView makeText(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFF666666);
        return view;
    }

    private void setHeader(View view, int height) {
        if (header != null) {
            removeView(header);
        }
        header = view;
        headerHeight = height;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        applyOffset(offset);
    }

    /** The view is the header; an IHeaderCallBack view gives its height and is told the states. */
    public void setCustomHeaderView(View headerView) {
        int height = headerView instanceof IHeaderCallBack ? ((IHeaderCallBack) headerView).getHeaderHeight() : 0;
        if (height <= 0) {
            height = footerHeight;
        }
        setHeader(headerView, height);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void stopRefresh() {
        if (state == REFRESHING) {
            state = IDLE;
            if (header instanceof IHeaderCallBack) {
                ((IHeaderCallBack) header).onStateFinish(true);
            } else {
                ((TextView) header).setText("刷新完成");
            }
            animateTo(0);
        }
    }

    public void stopLoadMore() {
        if (state == LOADING) {
            state = IDLE;
            footer.setText("加载完成");
            animateTo(0);
        }
    }

    // ---- touch ----

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private boolean startDrag(float y) {
        if (state != IDLE) {
            return false;
        }
        View content = content();
        float dy = y - downY;
        if (dy > touchSlop && pullRefreshEnable && (content == null || !content.canScrollVertically(-1))) {
            dragDirection = 1;
            headerState(false);
        } else if (dy < -touchSlop && pullLoadEnable && (content == null || !content.canScrollVertically(1))) {
            dragDirection = -1;
            footer.setText("上拉加载更多");
        } else {
            return false;
        }
        ready = false;
        downY = y;
        return true;
    }

    private void headerState(boolean readyToRefresh) {
        if (header instanceof IHeaderCallBack) {
            if (readyToRefresh) {
                ((IHeaderCallBack) header).onStateReady();
            } else {
                ((IHeaderCallBack) header).onStateNormal();
            }
        } else {
            ((TextView) header).setText(readyToRefresh ? "松开刷新" : "下拉刷新");
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0 && startDrag(ev.getY())) {
                    return true;
                }
                break;
            default:
                break;
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    startDrag(ev.getY());
                } else {
                    drag(ev.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return true;
        }
    }

    private void drag(float y) {
        float pulled = (y - downY) / 2;
        pulled = dragDirection > 0 ? Math.max(0, pulled) : Math.min(0, pulled);
        int delta = (int) (pulled - offset);
        applyOffset(pulled);
        if (dragDirection > 0) {
            boolean past = pulled >= headerHeight;
            if (past != ready) {
                ready = past;
                headerState(past);
            }
            double percent = pulled / headerHeight;
            if (header instanceof IHeaderCallBack) {
                ((IHeaderCallBack) header).onHeaderMove(percent, (int) pulled, delta);
            }
            if (listener != null) {
                listener.onHeaderMove(percent, (int) pulled);
            }
        } else {
            footer.setText(-pulled >= footerHeight ? "松开加载" : "上拉加载更多");
        }
    }

    private void release() {
        int direction = dragDirection;
        dragDirection = 0;
        if (direction == 0) {
            return;
        }
        if (listener != null) {
            listener.onRelease(direction);
        }
        if (direction > 0 && offset >= headerHeight) {
            state = REFRESHING;
            if (header instanceof IHeaderCallBack) {
                ((IHeaderCallBack) header).onStateRefreshing();
            } else {
                ((TextView) header).setText("正在刷新...");
            }
            animateTo(headerHeight);
            if (listener != null) {
                listener.onRefresh();
                listener.onRefresh(true);
            }
        } else if (direction < 0 && -offset >= footerHeight) {
            state = LOADING;
            footer.setText("正在加载...");
            animateTo(-footerHeight);
            if (listener != null) {
                listener.onLoadMore(false);
            }
        } else {
            animateTo(0);
        }
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /** Moves the content by offset; the header follows from above, the footer from below. */
    private void applyOffset(float value) {
        offset = value;
        View content = content();
        if (content != null) {
            content.setTranslationY(value);
        }
        if (header != null) {
            header.setTranslationY(Math.max(0, value) - headerHeight);
        }
        if (footer != null) {
            footer.setTranslationY(footerHeight + Math.min(0, value));
        }
    }
}
