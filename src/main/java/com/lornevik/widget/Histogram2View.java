/*
 * Draws a bar chart and maps taps back to bars. The setters store a style or the data and
 * invalidate. onDraw measures the labels, works out the plot area, a value axis rounded up by
 * niceMax and the width of each bar's slot, and keeps left, right, top, bottom and slot in fields.
 * onTouchEvent reads those fields, so taps are resolved only after the chart has been drawn. Each
 * init method has a set alias that does the same thing.
 */
package com.lornevik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Bar chart of the given entries: a value axis on the left, one bar per entry with its value above
 * and its label below, and the axis titles at the ends of the axes. A tap on a bar is reported
 * with the bar's index, its centre x and the view's tag (an Integer, else 0).
 */
public class Histogram2View extends View {

    /**
     * Number of value steps on the axis, which gives six labels from 0 to the top value.
     */
    private static final int Y_STEPS = 5;

    /**
     * The view's own copy of the entries; initData copies the caller's list into it.
     */
    private final List<HistogramEntity> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int bgColor = Color.WHITE;
    private int textSize = 24;
    private String xTitle = "";
    private String yTitle = "";
    private int axisColor = Color.GRAY;
    private int textColor = Color.DKGRAY;
    private int barColor = Color.GREEN;
    /**
     * The gradient of a bar's body runs from this colour at the bar top to shadowEndColor at the
     * axis.
     */
    private int shadowStartColor = Color.GREEN;
    private int shadowEndColor = Color.TRANSPARENT;
    private OnClickHistogramListener onClickHistogramListener;

    /**
     * Plot area and per-bar slot width from the last draw, reused by onTouchEvent.
     */
    private float left, right, top, bottom, slot;

    public Histogram2View(Context context) {
        super(context);
    }

    public Histogram2View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initBgColor(int bgColor) {
        this.bgColor = bgColor;
        invalidate();
    }

    public void setBgColor(int bgColor) {
        initBgColor(bgColor);
    }

    public void initTextSize(int textSize) {
        this.textSize = textSize;
        invalidate();
    }

    public void setTextSize(int textSize) {
        initTextSize(textSize);
    }

    public void initTitle(String xTitle, String yTitle) {
        // null becomes empty, so measureText and drawText in onDraw always get a string.
        this.xTitle = xTitle == null ? "" : xTitle;
        this.yTitle = yTitle == null ? "" : yTitle;
        invalidate();
    }

    public void setAxisNames(String xTitle, String yTitle) {
        initTitle(xTitle, yTitle);
    }

    /**
     * Colours of the axes, of the texts and of the bars.
     */
    public void initColor(int axisColor, int textColor, int barColor) {
        this.axisColor = axisColor;
        this.textColor = textColor;
        this.barColor = barColor;
        invalidate();
    }

    public void setColors(int axisColor, int textColor, int barColor) {
        initColor(axisColor, textColor, barColor);
    }

    /**
     * The bars' body fades from the first colour at the top to the second at the axis.
     */
    public void initShadowColor(int startColor, int endColor) {
        this.shadowStartColor = startColor;
        this.shadowEndColor = endColor;
        invalidate();
    }

    public void setGradientColors(int startColor, int endColor) {
        initShadowColor(startColor, endColor);
    }

    public void initData(List<HistogramEntity> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        invalidate();
    }

    public void setData(List<HistogramEntity> list) {
        initData(list);
    }

    public void setOnClickHistogramListener(OnClickHistogramListener onClickHistogramListener) {
        this.onClickHistogramListener = onClickHistogramListener;
    }

    private double niceMax() {
        // Starts from 0, so negative values never lower the axis.
        double max = 0;
        for (HistogramEntity entity : data) {
            max = Math.max(max, entity.getValue());
        }
        // With no data or only non-positive values, the axis runs from 0 to 5. Example otherwise:
        // a largest value of 23 gives ceil(4.6) * 5 = 25, labelled 0, 5, 10, 15, 20, 25.
        if (max <= 0) {
            return Y_STEPS;
        }
        // Rounded up to a multiple of the steps, so the axis labels are whole numbers.
        return Math.ceil(max / Y_STEPS) * Y_STEPS;
    }

    private static String format(double value) {
        // Whole values print without a decimal point, so 25.0 shows as 25; others print as
        // Double.toString does, e.g. 2.5.
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The background is painted before the size check, so an unsized view is still cleared.
        canvas.drawColor(bgColor);
        if (width == 0 || height == 0) {
            return;
        }
        paint.setTextSize(textSize);
        // Clears any bar gradient left from the last draw before the axes and texts are drawn.
        paint.setShader(null);
        double max = niceMax();
        // The left margin fits the wider of the top value label and half the y title, which is
        // centred on the axis.
        float labelWidth = Math.max(paint.measureText(format(max)), paint.measureText(yTitle) / 2);
        left = getPaddingLeft() + labelWidth + textSize / 2f;
        // The right margin leaves room for the x title, written after the end of the axis.
        right = width - getPaddingRight() - paint.measureText(xTitle) - textSize / 2f;
        // Two text heights are left above for the y title and the top label, and 1.6 below for the
        // bar labels.
        top = getPaddingTop() + textSize * 2f;
        bottom = height - getPaddingBottom() - textSize * 1.6f;
        // A view too small for these margins gets no axes or bars.
        if (right <= left || bottom <= top) {
            return;
        }

        // Axes, value lines and titles.
        paint.setColor(axisColor);
        paint.setStrokeWidth(2);
        canvas.drawLine(left, top - textSize, left, bottom, paint);
        canvas.drawLine(left, bottom, right + textSize / 4f, bottom, paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i <= Y_STEPS; i++) {
            // Example: with bottom 500 and top 100, step i = 2 gives y = 500 - 400 * 2 / 5 = 340.
            float y = bottom - (bottom - top) * i / Y_STEPS;
            paint.setColor(textColor);
            canvas.drawText(format(max * i / Y_STEPS), left - textSize / 4f, y + textSize / 3f, paint);
            if (i > 0) {
                paint.setColor(axisColor);
                // Grid lines are drawn faint; i = 0 is the x axis itself and is skipped.
                paint.setAlpha(60);
                canvas.drawLine(left, y, right, y, paint);
                paint.setAlpha(255);
            }
        }
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(yTitle, left, top - textSize * 1.2f, paint);
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(xTitle, right + textSize / 2f, bottom + textSize / 3f, paint);

        if (data.isEmpty()) {
            return;
        }
        // Each entry gets an equal slot, and its bar fills the middle half of that slot.
        slot = (right - left) / data.size();
        float barHalf = slot / 4f;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < data.size(); i++) {
            HistogramEntity entity = data.get(i);
            float cx = left + slot * (i + 0.5f);
            // Example: with max 25, bottom 500 and top 100, a value of 10 gives barTop = 500 - 400
            // * 0.4 = 340.
            float barTop = (float) (bottom - (bottom - top) * (entity.getValue() / max));
            // Only a bar that rises above the axis gets a body; its value label is drawn in either
            // case.
            if (barTop < bottom) {
                paint.setShader(new LinearGradient(0, barTop, 0, bottom, shadowStartColor, shadowEndColor, Shader.TileMode.CLAMP));
                canvas.drawRect(cx - barHalf, barTop, cx + barHalf, bottom, paint);
                paint.setShader(null);
                paint.setColor(barColor);
                // A solid cap a quarter of a text height tall, cut at the axis for short bars.
                canvas.drawRect(cx - barHalf, barTop, cx + barHalf, Math.min(bottom, barTop + textSize / 4f), paint);
            }
            paint.setColor(textColor);
            canvas.drawText(format(entity.getValue()), cx, barTop - textSize / 4f, paint);
            if (entity.getName() != null) {
                canvas.drawText(entity.getName(), cx, bottom + textSize * 1.2f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener, entries or a drawn slot, the touch goes to the default View
        // handling.
        if (onClickHistogramListener == null || data.isEmpty() || slot <= 0) {
            return super.onTouchEvent(event);
        }
        // Only the finger lifting counts; returning true below keeps the gesture here, so
        // ACTION_UP arrives.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getX();
            if (x >= left && x < right) {
                // min stops an x near the right edge from giving data.size(). Example: left 60,
                // slot 100 and x 275 give index 2 and centre x 310.
                int index = Math.min(data.size() - 1, (int) ((x - left) / slot));
                Object tag = getTag();
                onClickHistogramListener.onClickHistogram(index, (int) (left + slot * (index + 0.5f)),
                        tag instanceof Integer ? (Integer) tag : 0);
            }
        }
        return true;
    }

    public interface OnClickHistogramListener {
        void onClickHistogram(int pos, int x, int tag);
    }
}
