/*
 * Draws a rounded grey track, a green fill whose length follows the progress and, optionally, the
 * rounded percentage to the right of the track. setProgress clamps the value and asks for a
 * redraw, and onDraw sizes the bar and the text from the content height, so a taller view gets a
 * thicker bar and larger text. Subclasses turn the text off through the protected showText flag.
 */
package com.cyrevel.wisdom.structure.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal progress bar of a percentage (0 to 100) with the percentage written after it.
 */
public class BookListCompleteProgress extends View {

    private static final int TRACK_COLOR = Color.parseColor("#E0E0E0");
    private static final int BAR_COLOR = Color.parseColor("#1EDEA5");
    private static final int TEXT_COLOR = Color.parseColor("#666666");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;
    /**
     * Read on every draw. When false, the bar takes the full content height and width and no room
     * is kept for text; subclasses set it in their constructors.
     */
    protected boolean showText = true;

    public BookListCompleteProgress(Context context) {
        super(context);
    }

    public BookListCompleteProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        // Clamped to 0..100, so 150 becomes 100 and -5 becomes 0; the fill width in onDraw relies
        // on this range.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn before layout or when the padding takes up the whole view.
        if (width <= 0 || height <= 0) {
            return;
        }
        String text = Math.round(progress) + "%";
        float textWidth = 0;
        if (showText) {
            paint.setTextSize(height * 0.8f);
            // The room for the text is always measured on "100%", plus a gap of half the height,
            // so the track length stays the same as the number changes; with a content height of
            // 40 the text size is 32 and the gap is 20.
            textWidth = paint.measureText("100%") + height / 2f;
        }
        // With text shown, the bar is half the content height and is centred vertically by top; a
        // radius of half the bar height gives fully round ends.
        float barHeight = showText ? height / 2f : height;
        float left = getPaddingLeft();
        float right = getPaddingLeft() + width - textWidth;
        float top = getPaddingTop() + (height - barHeight) / 2f;
        float radius = barHeight / 2f;
        if (right > left) {
            paint.setColor(TRACK_COLOR);
            rect.set(left, top, right, top + barHeight);
            canvas.drawRoundRect(rect, radius, radius, paint);
            if (progress > 0) {
                paint.setColor(BAR_COLOR);
                // The fill is the track length times progress/100: a 200 px track at 35 gives a 70
                // px fill.
                rect.set(left, top, left + (right - left) * progress / 100f, top + barHeight);
                canvas.drawRoundRect(rect, radius, radius, paint);
            }
        }
        if (showText) {
            paint.setColor(TEXT_COLOR);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Because ascent is negative, subtracting half of ascent+descent puts the baseline
            // below the middle so that the glyphs are centred vertically.
            float baseline = getPaddingTop() + height / 2f - (metrics.ascent + metrics.descent) / 2f;
            // The text starts half the height after the track's end, inside the room measured
            // above.
            canvas.drawText(text, right + height / 2f, baseline, paint);
        }
    }
}
