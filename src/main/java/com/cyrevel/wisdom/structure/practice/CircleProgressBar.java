/*
 * Draws a round progress indicator in the view's padded area: a grey track circle, a colored arc
 * that sweeps clockwise from the top over progress/max of the circle, and the text centered
 * inside. The setters store state and call invalidate. onDraw reads those fields on each pass to
 * rebuild the geometry.
 */
package com.cyrevel.wisdom.structure.practice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ring filled clockwise from 12 o'clock up to progress/max, with the progress number and the
 * symbol in the middle. The symbol may hold line breaks: "%\n正确率" with progress 66 shows "66%"
 * over "正确率".
 */
public class CircleProgressBar extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;
    private String symbol = "";

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#07d267"));
    }

    public void setSymbol(String symbol) {
        // Null becomes the empty string, because concatenating null in onDraw would print the word
        // null.
        this.symbol = symbol == null ? "" : symbol;
        invalidate();
    }

    public void setMax(int max) {
        // Non-positive values are ignored, so max stays positive as the divisor of onDraw's sweep
        // angle.
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public void setProgress(int progress) {
        // Clamps into 0..max: with max 100, 120 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring fits the smaller padded side. A view with no room left draws nothing.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float stroke = size / 12f;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The stroke is centered on the path, so half of it must fit inside size: size 120 gives
        // stroke 10 and radius 55, so the outer edge is 60 from the center.
        float radius = (size - stroke) / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.parseColor("#07d267"));
        // Starts at -90 degrees (12 o'clock). Progress 66 of 100 sweeps 237.6 degrees.
        canvas.drawArc(oval, -90, 360f * progress / max, false, ringPaint);

        String[] lines = (progress + symbol).split("\n");
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        // Centers the block of lines. Ascent is negative, so subtracting it moves from the block's
        // top down to the first baseline. Two lines of height 20 start at cy - 20.
        float y = cy - lineHeight * lines.length / 2f - metrics.ascent;
        for (String line : lines) {
            canvas.drawText(line, cx, y, textPaint);
            y += lineHeight;
        }
    }
}
