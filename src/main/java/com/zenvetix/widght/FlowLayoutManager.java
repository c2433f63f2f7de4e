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
public class FlowLayoutManager extends RecyclerView.o {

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
    public void a(RecyclerView.g_2 result, RecyclerView.g_2 size) {
        z();
    }

    @Override
    public int b(int dx, RecyclerView.v recycler, RecyclerView.z state) {
        int delta = 0;
        // Example: contentSize 1000, viewportSize 400, scrollOffset 550 and dx 100 clamp to 600,
        // giving delta 50. With fullConsume the call still returns 100.
        if (contentSize - viewportSize > 0) {// check to see if we even need to scroll
            int tempScrollOffset = scrollOffset + dx;
            tempScrollOffset = tempScrollOffset < 0 ? 0 : tempScrollOffset;// clamp to the minimum of 0
            tempScrollOffset = tempScrollOffset > contentSize - viewportSize
                    ? contentSize - viewportSize
                    : tempScrollOffset;// clamp to the maximum
            delta = tempScrollOffset - scrollOffset;
            f(-delta);//Move all the children opposite of desired scroll distance
            scrollOffset = tempScrollOffset;
        }
        return consumeFullScroll ? dx : delta;
    }

    @Override
    public boolean a() {
        return true;
    }

    @Override
    public boolean b() {
        return true;
    }

    @Override
    public boolean E() {
        return true;
    }

    @Override
    public RecyclerView.p c() {
        return new RecyclerView.p(-2, -2);
    }

    @Override
    public void e(RecyclerView.v recycler, RecyclerView.z state) {
        // Relies on the measure pass having filled childViews and childRects for every index below
        // j().
        scrollOffset = Math.max(0, Math.min(scrollOffset, contentSize - viewportSize));
        for (int i = 0; i < j(); i++) {
            //Retrieve the associated view & rect for this position
            View view = childViews.get(i);
            Rect rect = childRects.get(i);
            //Layout it at the cached location
            a(view, rect.left, rect.top - scrollOffset, rect.right, rect.bottom - scrollOffset);
        }
    }

    @Override
    public int a(int dx, RecyclerView.v recycler, RecyclerView.z state) {
        return dx;//Report the full horizontal distance as consumed
    }

    @Override
    public void a(RecyclerView.v recycler, RecyclerView.z state, int widthSpec, int heightSpec) {
        super.a(recycler, state, widthSpec, heightSpec);
        View.MeasureSpec.getMode(widthSpec);
        //Fetch heightMode
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        //Fetch widthSize and heightSize
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        b(recycler);
        //Since we do all our child position calculations in onMeasure here's where we hide our recycle!
        recycler.a();
        //This is where we cache all our laid out views
        childViews.clear();
        //We need to start by laying out our children so that we can calculate their individual widths
        //Then based on those widths and where the previous row is, shift it down in the child grid
        int top = 0;
        int left = 0;
        int availableWidth = widthSize - p() - o();
        this.availableWidth = availableWidth;
        contentSize = 0;
        left = o();
        top = q();

        // Two passes: every child is fetched and measured first, then placed.
        for (int i = 0; i < j(); i++) {
            //Order our children based on the current adapter order
            View view = recycler.d(i);
            b(view);
            //measure it
            b(view, 0, 0);
            //Cache it so that we can use the same view in layout
            childViews.put(i, view);
        }

        //Measure, track, and synchronize children placement NOW
        int totalUsedY = top;
        // childRects is overwritten by index, not cleared. Entries past the current count remain,
        // but no loop reads them.
        for (int i = 0; i < j(); i++) {
            //Fetch the view
            View view = childViews.get(i);
            //Determine how fat it is
            int useWidth = h(view);
            int useHeight = g(view);

            //New line
            if (useWidth > availableWidth + o() - left) {
                left = o();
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
        // totalUsedY started at q(), so this leaves only the content height.
        contentSize = totalUsedY - q();
        //final adjustment of measured height
        int totalHeight = contentSize + q() + n();
        //Modify our final height based on the measure spec
        if (heightMode == View.MeasureSpec.AT_MOST) {
            // AT_MOST caps the height, EXACTLY forces it, and any other mode keeps the full
            // content height. Example: contentSize 1000, q() and n() 20 each, AT_MOST 500 give
            // height 500, viewportSize 460 and a maximum scroll of 540.
            if (totalHeight > heightSize) {
                totalHeight = heightSize;
            }
        } else if (heightMode == View.MeasureSpec.EXACTLY) {
            totalHeight = heightSize;

        }

        //Get viewport size
        viewportSize = (totalHeight - q() - n());

        c(widthSize, totalHeight);
    }
}
