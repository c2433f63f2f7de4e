/*
 * Makes a RecyclerView smooth scroll stop with the target item centered instead of just brought
 * into view. Each smoothScrollToPosition call builds a fresh CenterSmoothScroller and gives it the
 * position. The scroller measures the offset between centers and moves at a fixed speed per pixel.
 */
package com.cyrevel.wisdom.structure.manger;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

public class CenterLayoutManager extends LinearLayoutManager {

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs,
                               int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller scroller = new CenterSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }


    // Scrolls so that the target view ends up centered in the parent.
    private static class CenterSmoothScroller extends LinearSmoothScroller {

        public CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                                    int snapPreference) {
            // Offset from the view's center to the parent's center, ignoring snapPreference. For
            // example, box 0..1000 and view 100..300 give 500 - 200 = 300.
            int dtStart = boxStart +(boxEnd - boxStart) / 2;
            int dtEnd = viewStart + (viewEnd - viewStart)/2;
            return dtStart - dtEnd;
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel: at 400 dpi this is 0.25, so a 1000-pixel scroll takes about
            // 250 ms.
            return 100f / displayMetrics.densityDpi;
        }
    }
}
