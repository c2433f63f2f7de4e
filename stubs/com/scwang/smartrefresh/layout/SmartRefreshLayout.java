package com.scwang.smartrefresh.layout;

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

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout: wraps one content view (a list). Pulling down at the top shows a
 * text header and, let go past it, calls the OnRefreshListener; pulling up at the end does the same
 * with a footer and the OnLoadMoreListener. finishRefresh/finishLoadMore put the content back.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private final TextView header;
    private final TextView footer;
    private final int triggerDistance;
    private final int touchSlop;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private int state = IDLE;
    private float downY;
    private int dragDirection; // 1 pulling down, -1 pulling up, 0 none
    private float offset;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        triggerDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = makeIndicator(context, Gravity.TOP);
        footer = makeIndicator(context, Gravity.BOTTOM);
        applyOffset(0);
    }

    private TextView makeIndicator(Context context, int gravity) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(0xFF666666);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, triggerDistance, gravity));
        return view;
    }

    // ---- RefreshLayout ----

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (state == REFRESHING) {
            header.setText(success ? "刷新完成" : "刷新失败");
            state = IDLE;
            animateTo(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (state == LOADING) {
            footer.setText(success ? "加载完成" : "加载失败");
            state = IDLE;
            animateTo(0);
        }
        return this;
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

    /** Starts a drag when the move goes past the slop in a direction the content can't scroll. */
    private boolean startDrag(float y) {
        if (state != IDLE) {
            return false;
        }
        View content = content();
        float dy = y - downY;
        if (dy > touchSlop && refreshListener != null && (content == null || !content.canScrollVertically(-1))) {
            dragDirection = 1;
            header.setText("下拉刷新");
        } else if (dy < -touchSlop && loadMoreListener != null && (content == null || !content.canScrollVertically(1))) {
            dragDirection = -1;
            footer.setText("上拉加载更多");
        } else {
            return false;
        }
        downY = y;
        return true;
    }

    /**
     * Pulls come only from touch events here; SmartRefreshLayout also accepts nested scrolling
     * from its content.
     */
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
                    float pulled = (ev.getY() - downY) / 2;
                    pulled = dragDirection > 0 ? Math.max(0, pulled) : Math.min(0, pulled);
                    applyOffset(pulled);
                    boolean past = Math.abs(pulled) >= triggerDistance;
                    if (dragDirection > 0) {
                        header.setText(past ? "释放立即刷新" : "下拉刷新");
                    } else {
                        footer.setText(past ? "释放立即加载" : "上拉加载更多");
                    }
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

    /**
     * Load more starts only from a pull released past the footer; SmartRefreshLayout by default
     * also starts it by itself once the content scrolls to its end.
     */
    private void release() {
        int direction = dragDirection;
        dragDirection = 0;
        if (direction > 0 && offset >= triggerDistance) {
            state = REFRESHING;
            header.setText("正在刷新...");
            animateTo(triggerDistance);
            refreshListener.onRefresh(this);
        } else if (direction < 0 && -offset >= triggerDistance) {
            state = LOADING;
            footer.setText("正在加载...");
            animateTo(-triggerDistance);
            loadMoreListener.onLoadMore(this);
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
        header.setTranslationY(Math.max(0, value) - triggerDistance);
        footer.setTranslationY(triggerDistance + Math.min(0, value));
    }
}
