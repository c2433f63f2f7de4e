/*
 * Shows a TagAdapter's items and reports taps on them. setAdapter makes this view the adapter's
 * data listener (unhooking any previous adapter), and each onChanged removes all children and adds
 * one view per item in order, so a child's index equals its item's position. Touches are handled
 * here: a down and an up that stay within the touch slop count as a tap, and the visible tag under
 * the finger is passed to the OnTagClickListener with its index.
 */
package com.cyrevel.wisdom.structure.practice.flowlayout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A FlowLayout that shows a TagAdapter's items, one child view per item, rebuilt when the adapter's
 * items change. A tap on a tag is reported with its position.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter tagAdapter;
    private OnTagClickListener onTagClickListener;
    /**
     * The system's scaled touch slop, in pixels for this screen.
     */
    private final int touchSlop;
    private float downX, downY;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(TagAdapter adapter) {
        if (tagAdapter != null) {
            tagAdapter.setOnDataChangedListener(null);
        }
        tagAdapter = adapter;
        if (adapter != null) {
            adapter.setOnDataChangedListener(this);
        }
        // Rebuilds at once, so the adapter's current items show; a null adapter leaves the layout
        // empty.
        onChanged();
    }

    public TagAdapter getAdapter() {
        return tagAdapter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onChanged() {
        removeAllViews();
        if (tagAdapter == null) {
            return;
        }
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            View view = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            // A view's own params are kept. addView converts params that lack margins into
            // MarginLayoutParams through generateLayoutParams.
            if (view.getLayoutParams() != null) {
                addView(view, view.getLayoutParams());
            } else {
                addView(view);
            }
        }
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    /**
     * The visible tag under the point x, y (this view's coordinates), or null.
     */
    public View findChild(int x, int y) {
        Rect rect = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Both INVISIBLE and GONE children are skipped.
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            child.getHitRect(rect);
            if (rect.contains(x, y)) {
                return child;
            }
        }
        return null;
    }

    public int findPosByView(View view) {
        // Also the item's position in the adapter, since onChanged adds the views in item order;
        // -1 if the view is not a child.
        return indexOfChild(view);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Returning true for the down is what lets this view receive the matching up.
                return true;
            case MotionEvent.ACTION_UP:
                // Both axes must move less than the slop: with a slop of 24, a finger that moved
                // 30 px sideways is not a tap.
                if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
                    View child = findChild((int) event.getX(), (int) event.getY());
                    if (child != null && onTagClickListener != null) {
                        // The listener's return value is not used.
                        onTagClickListener.onTagClick(child, indexOfChild(child), this);
                    }
                    // Runs for every tap, even one outside any tag.
                    performClick();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
