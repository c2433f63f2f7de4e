/*
 * Arranges the visible children left to right in rows, starting a new row when the next child
 * would cross the right padding edge. onMeasure and onLayout walk the children with the same
 * wrapping rule, so the size that onMeasure reports matches where onLayout later places each
 * child. Children marked GONE take no space in either pass.
 */
package com.cyrevel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays out tags (the children) in rows from the left, wrapping to a new row when one does not
 * fit, with a small gap between tags and rows.
 */
public class TagLayout extends ViewGroup {

    /**
     * The gap in pixels, used both between tags in a row and between rows. For example, 8dp at
     * density 2.75 gives 22.
     */
    private final int spacing;

    public TagLayout(Context context) {
        this(context, null);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = Math.round(8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width nothing ever wraps, so every child stays in one row.
        int maxLine = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int lineHeight = 0;
        int height = 0;
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The x > 0 check puts a child that is wider than the whole line on a row of its own,
            // instead of leaving an empty row before it.
            if (x > 0 && x + w > maxLine) {
                height += lineHeight + spacing;
                x = 0;
                lineHeight = 0;
            }
            // x keeps a trailing gap, which the width line removes. For tags 100 and 60 wide with
            // a 22 gap, x becomes 122 and then 204, and width becomes 100 and then 182.
            x += w + spacing;
            width = Math.max(width, x - spacing);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Only the last row's height is added here, with no gap after it.
        height += lineHeight;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = getWidth() - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // This is the same wrap test as in onMeasure, but x starts at the left padding instead
            // of 0.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
