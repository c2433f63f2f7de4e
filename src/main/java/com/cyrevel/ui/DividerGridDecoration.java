/*
 * Reserves gaps between grid cells and paints the divider drawable into them. getItemOffsets and
 * onDraw use the same rule for which cells sit in the last column and the last row, worked out
 * from the adapter position, the span count and the item count, so space is reserved exactly where
 * a divider is painted. Positions are mapped to rows and columns as if every item fills one span
 * in adapter order. The span count comes from a GridLayoutManager or StaggeredGridLayoutManager;
 * any other layout manager counts as one column.
 */
package com.cyrevel.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Draws a drawable between the cells of a grid: right of each cell but the last column's and under
 * each cell but the last row's. The drawable's own width and height are the gaps.
 */
public class DividerGridDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public DividerGridDecoration(Context context, int drawableRes) {
        this.divider = ContextCompat.getDrawable(context, drawableRes);
    }

    private int width() {
        // A drawable with no intrinsic width (reported as -1) or a width of 0 still gives a 1
        // pixel gap; no drawable at all gives no gap.
        return divider == null ? 0 : Math.max(1, divider.getIntrinsicWidth());
    }

    private int height() {
        return divider == null ? 0 : Math.max(1, divider.getIntrinsicHeight());
    }

    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            return ((GridLayoutManager) manager).getSpanCount();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) manager).getSpanCount();
        }
        return 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        int spanCount = spanCount(parent);
        // A view that is being removed or is not yet bound has a negative adapter position and
        // gets no gaps.
        if (position < 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // Example with 3 spans and 7 items: rows = (7 + 2) / 3 = 3; position 5 is in the last
        // column because 6 % 3 == 0, and position 6 is in the last row because 6 / 3 == 2 == rows
        // - 1, while position 5 is in row 1 and keeps its bottom gap.
        boolean lastColumn = (position + 1) % spanCount == 0;
        int rows = (count + spanCount - 1) / spanCount;
        boolean lastRow = position / spanCount == rows - 1;
        outRect.set(0, 0, lastColumn ? 0 : width(), lastRow ? 0 : height());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        int spanCount = spanCount(parent);
        // Rows come from the full item count, not from the children on screen, so the last row is
        // known even while it is scrolled out of view.
        int rows = (count + spanCount - 1) / spanCount;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position < 0) {
                continue;
            }
            boolean lastColumn = (position + 1) % spanCount == 0;
            boolean lastRow = position / spanCount == rows - 1;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // under the cell, as wide as the cell and the gap beside it
            int left = child.getLeft() - params.leftMargin;
            // Covering the side gap too fills the square where a horizontal and a vertical gap
            // cross, which the right-hand divider, only as tall as the cell, leaves empty.
            int right = child.getRight() + params.rightMargin + (lastColumn ? 0 : width());
            int top = child.getBottom() + params.bottomMargin;
            if (!lastRow) {
                divider.setBounds(left, top, right, top + height());
                divider.draw(c);
            }
            // right of the cell
            top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            left = child.getRight() + params.rightMargin;
            if (!lastColumn) {
                divider.setBounds(left, top, left + width(), bottom);
                divider.draw(c);
            }
        }
    }
}
