/*
 * Draws a circular progress ring sized to fit inside the padding, working out the stroke, the
 * radius and the text positions from the shorter inner side on each draw. progress is clamped to
 * 0..max when it is set, and max is kept positive, so the sweep angle and the percentage never
 * divide by zero. Each setter that changes the look calls invalidate so that the next draw picks
 * up the change; subclasses can switch the text off through showText.
 */
package com.cyrevel.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ring progress: a grey ring with the finished part drawn over it clockwise from 12 o'clock, and
 * the percentage in the middle with the count (progress/max) under it. Text sizes are in sp.
 */
public class DonutProgress extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private float progress;
    private int finishedStrokeColor = Color.parseColor("#1EDEA5");
    private int unfinishedStrokeColor = Color.parseColor("#DDDDDD");
    private int textColor = Color.parseColor("#1EDEA5");
    private float textSize;
    private float innerBottomTextSize;
    /**
     * NoTextDonutProgress clears this in its constructor to draw the ring alone.
     */
    protected boolean showText = true;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = sp(14);
        innerBottomTextSize = sp(10);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    public void setMax(int max) {
        // Zero and negative values are ignored, since max divides the progress in onDraw.
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public int getMax() {
        return max;
    }

    public void setProgress(float progress) {
        // Example with max 100: setting 120 stores 100 and setting -5 stores 0.
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setFinishedStrokeColor(int finishedStrokeColor) {
        this.finishedStrokeColor = finishedStrokeColor;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setTextSize(float textSize) {
        // The argument is in sp and is turned into pixels here, so pass 16 for 16sp, not a pixel
        // size.
        this.textSize = sp(textSize);
        invalidate();
    }

    public void setInnerBottomTextSize(float innerBottomTextSize) {
        this.innerBottomTextSize = sp(innerBottomTextSize);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        // Example: a 200 by 100 inner area gives size 100, a stroke of 10 and a radius of 45, so
        // the stroke's outer edge (45 + 5) lands exactly on the 100 pixel side.
        float stroke = size / 10f;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = (size - stroke) / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(unfinishedStrokeColor);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(finishedStrokeColor);
        // Example: progress 25 of 100 sweeps 90 degrees, ending at 3 o'clock.
        canvas.drawArc(oval, -90, 360f * progress / max, false, ringPaint);
        if (!showText) {
            return;
        }
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Moving the baseline by half of ascent plus descent centres the glyphs vertically on cy;
        // the percentage is rounded, so 33.4 of 100 shows 33%.
        canvas.drawText(Math.round(progress * 100f / max) + "%", cx, cy - (metrics.ascent + metrics.descent) / 2f, textPaint);
        textPaint.setTextSize(innerBottomTextSize);
        // The count sits halfway between the centre and the ring, with the progress rounded to a
        // whole number.
        canvas.drawText(Math.round(progress) + "/" + max, cx, cy + radius / 2f, textPaint);
    }
}
