/*
 * Draws one bar per page of an attached ViewPager and keeps the highlighted bar in step with the
 * pager. setViewPager registers this view as the pager's page-change and adapter-change listener
 * after unhooking both from any earlier pager; a page selection updates currentPage and redraws,
 * and each page event is also passed on to the one optional listener set through
 * setOnPageChangeListener. The page count is read from the pager's adapter at every measure and
 * draw, so notifyDataSetChanged only has to request layout and a redraw. The set of completed
 * positions belongs to this view and is kept when the pager changes.
 */
package com.cyrevel.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * One short line per page of a ViewPager, side by side: the current page's line in the selected
 * colour, lines of completed pages (addPositon / setPageCompleted) in the completed colour and the
 * others grey.
 */
public class LinePageIndicator extends View implements PageIndicator {

    private static final int UNSELECTED_COLOR = Color.parseColor("#CCCCCC");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A HashSet, so marking a position twice is harmless; positions beyond the page count are kept
     * but never drawn.
     */
    private final Set<Integer> completed = new HashSet<>();
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private final ViewPager.OnAdapterChangeListener adapterChangeListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(ViewPager pager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
            // Callbacks from any pager other than the one attached now are ignored.
            if (pager == viewPager) {
                notifyDataSetChanged();
            }
        }
    };
    private int currentPage;
    /**
     * These sizes are raw pixels, not dp: by default a bar is 30 pixels long and 4 thick, with 4
     * pixels between bars.
     */
    private float lineWidth = 30;
    private float gapWidth = 4;
    private float strokeWidth = 4;
    private int selectedColor = Color.WHITE;
    private int completedColor = Color.GRAY;

    public LinePageIndicator(Context context) {
        super(context);
    }

    public LinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addPositon(int position) {
        // Set.add returns false for a position already present, so the view redraws only when
        // something changed; removePositon works the same way with Set.remove.
        if (completed.add(position)) {
            invalidate();
        }
    }

    public void removePositon(int position) {
        if (completed.remove(position)) {
            invalidate();
        }
    }

    public boolean isContent(int position) {
        return completed.contains(position);
    }

    /**
     * setPageCompleted and markCompleted do the same as addPositon, and isPageCompleted and
     * isCompleted the same as isContent.
     */
    public void setPageCompleted(int position) {
        addPositon(position);
    }

    public boolean isPageCompleted(int position) {
        return isContent(position);
    }

    public void markCompleted(int position) {
        addPositon(position);
    }

    public boolean isCompleted(int position) {
        return isContent(position);
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        invalidate();
    }

    public void setCompletedColor(int completedColor) {
        this.completedColor = completedColor;
        invalidate();
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        // Bar length, gap and thickness change the measured size, so layout is requested as well
        // as a redraw.
        requestLayout();
        invalidate();
    }

    public float getGapWidth() {
        return gapWidth;
    }

    public void setGapWidth(float gapWidth) {
        this.gapWidth = gapWidth;
        requestLayout();
        invalidate();
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        requestLayout();
        invalidate();
    }

    private int getCount() {
        if (viewPager == null) {
            return 0;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Example: 5 pages with the defaults and no padding want 5 * 30 + 4 * 4 = 166 pixels by 4;
        // resolveSize then lets an exact or at-most size from the parent replace or cap that.
        int width = (int) Math.ceil(getPaddingLeft() + getPaddingRight() + count * lineWidth + Math.max(0, count - 1) * gapWidth);
        int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + strokeWidth);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        // Bars are centred vertically inside the padding but start at the left padding, so any
        // extra width stays empty on the right.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - strokeWidth) / 2f;
        float x = getPaddingLeft();
        for (int i = 0; i < count; i++) {
            // The current page wins over completed, so a completed page shows in the selected
            // colour while it is current.
            if (i == currentPage) {
                paint.setColor(selectedColor);
            } else if (completed.contains(i)) {
                paint.setColor(completedColor);
            } else {
                paint.setColor(UNSELECTED_COLOR);
            }
            canvas.drawRect(x, top, x + lineWidth, top + strokeWidth, paint);
            x += lineWidth + gapWidth;
        }
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Attaching the same pager again returns early, so its listeners are not registered twice.
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
            viewPager.removeOnAdapterChangeListener(adapterChangeListener);
        }
        viewPager = view;
        if (view != null) {
            view.addOnPageChangeListener(this);
            view.addOnAdapterChangeListener(adapterChangeListener);
            // The starting page is read from the pager, since onPageSelected reports only later
            // changes.
            currentPage = view.getCurrentItem();
        }
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        if (viewPager != null) {
            viewPager.setCurrentItem(item);
        }
        // Without a pager only the highlighted bar moves.
        currentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Set before the outside listener runs, so a listener that reads the indicator sees the
        // new page.
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
