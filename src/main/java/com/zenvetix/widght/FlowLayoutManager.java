package com.zenvetix.widght;

import android.content.Context;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import android.support.v7.widget.RecyclerView;

/**
 * Flow layout: children are placed left to right and wrap to a new row when the next one does not
 * fit. All positions are computed while measuring and cached, and layout only replays that cache.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    private SparseArray<View> childViews = new SparseArray<View>();
    private SparseArray<Rect> childRects = new SparseArray<Rect>();
    /**
     * Width available to the children, without horizontal padding
     */
    private int availableWidth;
    /**
     * Total height of the laid out content, without vertical padding
     */
    private int contentSize;

    private int viewportSize;
    private boolean consumeFullScroll;
    private int scrollOffset;

    /**
     * @param fullConsume whether vertical scrolling reports the full requested distance as consumed
     */
    public FlowLayoutManager(Context context, boolean fullConsume) {
        consumeFullScroll = fullConsume;
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        removeAllViews();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int delta = 0;
        // Example: contentSize 1000, viewportSize 400, scrollOffset 550 and dy 100 clamp to 600,
        // giving delta 50. With fullConsume the call still returns 100.
        if (contentSize - viewportSize > 0) {// check to see if we even need to scroll
            int tempScrollOffset = scrollOffset + dy;
            tempScrollOffset = tempScrollOffset < 0 ? 0 : tempScrollOffset;// clamp to the minimum of 0
            tempScrollOffset = tempScrollOffset > contentSize - viewportSize
                    ? contentSize - viewportSize
                    : tempScrollOffset;// clamp to the maximum
            delta = tempScrollOffset - scrollOffset;
            offsetChildrenVertical(-delta);//Move all the children opposite of desired scroll distance
            scrollOffset = tempScrollOffset;
        }
        return consumeFullScroll ? dy : delta;
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return true;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Relies on the measure pass having filled childViews and childRects for every index below
        // getItemCount().
        scrollOffset = Math.max(0, Math.min(scrollOffset, contentSize - viewportSize));
        for (int i = 0; i < getItemCount(); i++) {
            //Retrieve the associated view & rect for this position
            View view = childViews.get(i);
            Rect rect = childRects.get(i);
            //Layout it at the cached location
            layoutDecorated(view, rect.left, rect.top - scrollOffset, rect.right, rect.bottom - scrollOffset);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return dx;//Report the full horizontal distance as consumed
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);
        //Fetch heightMode
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        //Fetch widthSize and heightSize
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        detachAndScrapAttachedViews(recycler);
        //Since we do all our child position calculations in onMeasure here's where we hide our recycle!
        recycler.clear();
        //This is where we cache all our laid out views
        childViews.clear();
        //We need to start by laying out our children so that we can calculate their individual widths
        //Then based on those widths and where the previous row is, shift it down in the child grid
        int top = 0;
        int left = 0;
        int availableWidth = widthSize - getPaddingRight() - getPaddingLeft();
        this.availableWidth = availableWidth;
        contentSize = 0;
        left = getPaddingLeft();
        top = getPaddingTop();

        // Two passes: every child is fetched and measured first, then placed.
        for (int i = 0; i < getItemCount(); i++) {
            //Order our children based on the current adapter order
            View view = recycler.getViewForPosition(i);
            addView(view);
            //measure it
            measureChildWithMargins(view, 0, 0);
            //Cache it so that we can use the same view in layout
            childViews.put(i, view);
        }

        //Measure, track, and synchronize children placement NOW
        int totalUsedY = top;
        // childRects is overwritten by index, not cleared. Entries past the current count remain,
        // but no loop reads them.
        for (int i = 0; i < getItemCount(); i++) {
            //Fetch the view
            View view = childViews.get(i);
            //Determine how fat it is
            int useWidth = getDecoratedMeasuredWidth(view);
            int useHeight = getDecoratedMeasuredHeight(view);

            //New line
            if (useWidth > availableWidth + getPaddingLeft() - left) {
                left = getPaddingLeft();
                // The new row starts below the lowest bottom so far, so rows never overlap when
                // heights differ.
                top = totalUsedY;
            }

            //Build the item rect
            Rect rect = new Rect(left, top, left + useWidth, top + useHeight);
            //Store bounds in cache for layout
            childRects.put(i, rect);

            if (rect.bottom >= totalUsedY) {
                //Height used
                totalUsedY = rect.bottom;
            }

            //Advance to next left column
            left += useWidth;
        }
        // totalUsedY started at getPaddingTop(), so this leaves only the content height.
        contentSize = totalUsedY - getPaddingTop();
        //final adjustment of measured height
        int totalHeight = contentSize + getPaddingTop() + getPaddingBottom();
        //Modify our final height based on the measure spec
        if (heightMode == View.MeasureSpec.AT_MOST) {
            // AT_MOST caps the height, EXACTLY forces it, and any other mode keeps the full
            // content height. Example: contentSize 1000, top and bottom padding 20 each, AT_MOST 500 give
            // height 500, viewportSize 460 and a maximum scroll of 540.
            if (totalHeight > heightSize) {
                totalHeight = heightSize;
            }
        } else if (heightMode == View.MeasureSpec.EXACTLY) {
            totalHeight = heightSize;

        }

        //Get viewport size
        viewportSize = (totalHeight - getPaddingTop() - getPaddingBottom());

        setMeasuredDimension(widthSize, totalHeight);
    }
}
