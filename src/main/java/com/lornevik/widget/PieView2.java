/*
 * Draws a pie from the items' ratios and maps taps back to slices. total sums the ratios with
 * negatives counted as 0, so such items get no slice. onDraw keeps the centre and radius in
 * fields; onTouchEvent turns a tap into an angle, and indexAt walks the same running sweeps to
 * find the slice. The selected index stays until another slice is tapped or new data arrives, and
 * that slice is drawn moved outward. Two listener types each have a setter under the same name.
 */
package com.lornevik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Pie chart of the given items: each slice's angle is its ratio's share of the sum, starting at 12
 * o'clock and going clockwise, with the item's name and percentage written beside the slice. A tap
 * on a slice lifts it out and is reported with the slice's index and the view's own tag
 * (setSelfTag).
 */
public class PieView2 extends View {

    /**
     * The view's own copy of the items, filled by initData.
     */
    private final List<PieViewDataBean> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int bgColor = Color.TRANSPARENT;
    private int textColor = Color.DKGRAY;
    private float textSize = 24;
    private int selfTag;
    /**
     * Index of the slice drawn lifted out, or -1 for none.
     */
    private int selected = -1;
    private OnPositionSelectedListener onPositionSelectedListener;
    private OnSelectedListener onSelectedListener;

    /**
     * Centre and radius from the last draw; taps are tested against them.
     */
    private float cx, cy, radius;

    public PieView2(Context context) {
        super(context);
    }

    public PieView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        invalidate();
    }

    public void setSelfTag(int selfTag) {
        this.selfTag = selfTag;
    }

    public void initData(List<PieViewDataBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        // Clears the selection, which could point past the end of the new list.
        selected = -1;
        invalidate();
    }

    public void setData(List<PieViewDataBean> list) {
        initData(list);
    }

    /**
     * Overloaded on the listener type; both listeners can be set, and a tap calls both.
     */
    public void setOnSelectedListener(OnPositionSelectedListener listener) {
        this.onPositionSelectedListener = listener;
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.onSelectedListener = listener;
    }

    private double total() {
        double total = 0;
        for (PieViewDataBean bean : data) {
            total += Math.max(0, bean.getRatio());
        }
        return total;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(bgColor);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        double total = total();
        // A zero total draws nothing, which also keeps the divisions below from dividing by 0.
        if (width <= 0 || height <= 0 || total <= 0) {
            return;
        }
        paint.setTextSize(textSize);
        cx = getPaddingLeft() + width / 2f;
        cy = getPaddingTop() + height / 2f;
        // Room is kept around the pie for the labels.
        radius = Math.max(1, Math.min(width, height) / 2f - textSize * 2.5f);
        // The selected slice moves a twelfth of the radius outward along the direction of its
        // middle.
        float lift = radius / 12f;
        // Canvas angles run clockwise from 3 o'clock, so -90 is 12 o'clock.
        float start = -90;
        for (int i = 0; i < data.size(); i++) {
            PieViewDataBean bean = data.get(i);
            // Example: ratios 1, 1 and 2 give sweeps of 90, 90 and 180 degrees.
            float sweep = (float) (Math.max(0, bean.getRatio()) / total * 360);
            double mid = Math.toRadians(start + sweep / 2);
            float dx = i == selected ? (float) (Math.cos(mid) * lift) : 0;
            float dy = i == selected ? (float) (Math.sin(mid) * lift) : 0;
            oval.set(cx - radius + dx, cy - radius + dy, cx + radius + dx, cy + radius + dy);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(bean.getColor());
            // useCenter true draws a wedge closed to the centre, not only the arc.
            canvas.drawArc(oval, start, sweep, true, paint);
            if (sweep > 0) {
                // Each slice is rounded on its own, so the labels need not add up to 100%.
                String percent = Math.round(bean.getRatio() / total * 100) + "%";
                String label = bean.getName() == null ? percent : bean.getName() + " " + percent;
                float labelRadius = radius + textSize * 1.2f;
                float tx = cx + (float) Math.cos(mid) * labelRadius;
                float ty = cy + (float) Math.sin(mid) * labelRadius;
                paint.setColor(textColor);
                // Labels on the right half grow away from the pie to the right, and those on the
                // left half to the left.
                paint.setTextAlign(Math.cos(mid) >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                // Lowering the baseline by a third of the text size sets the text about level with
                // the point.
                canvas.drawText(label, tx, ty + textSize / 3f, paint);
            }
            start += sweep;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before the first draw the radius is 0, so taps go to the default handling.
        if (data.isEmpty() || radius <= 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - cx;
            float dy = event.getY() - cy;
            // Only taps inside the circle at its unlifted position count; a lifted slice's offset
            // is ignored.
            if (dx * dx + dy * dy <= radius * radius) {
                // Angle clockwise from 12 o'clock, 0 to 360.
                double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 90 + 360) % 360;
                int index = indexAt(angle);
                if (index >= 0) {
                    selected = index;
                    invalidate();
                    if (onPositionSelectedListener != null) {
                        onPositionSelectedListener.onPieSelect(index, selfTag);
                    }
                    if (onSelectedListener != null) {
                        onSelectedListener.onSelected(index, selfTag);
                    }
                }
            }
        }
        // The touch is consumed even outside the pie, which keeps ACTION_UP coming after
        // ACTION_DOWN.
        return true;
    }

    private int indexAt(double angle) {
        double total = total();
        double start = 0;
        for (int i = 0; i < data.size(); i++) {
            // Uses the same sweeps as onDraw and skips zero-sweep items. Example: with sweeps 90,
            // 90 and 180, an angle of 200 gives index 2.
            double sweep = Math.max(0, data.get(i).getRatio()) / total * 360;
            if (sweep > 0 && angle < start + sweep) {
                return i;
            }
            start += sweep;
        }
        // Returned when no slice spans the angle.
        return -1;
    }

    public interface OnPositionSelectedListener {
        void onPieSelect(int position, int tag);
    }

    public interface OnSelectedListener {
        void onSelected(int position, int tag);
    }

    /**
     * One slice: ratio is its weight against the others rather than a percentage, color is its
     * fill, and name is an optional prefix for its label.
     */
    public static class PieViewDataBean {
        private double ratio;
        private int color;
        private String name;

        public double getRatio() {
            return ratio;
        }

        public void setRatio(double ratio) {
            this.ratio = ratio;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
