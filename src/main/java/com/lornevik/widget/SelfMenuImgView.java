/*
 * Once initData or setColors has given it colours, onDraw fills a rounded plate behind the image.
 * drawableStateChanged redraws on each state change, so the plate follows the press.
 */
package com.lornevik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * A menu button: its image on a rounded plate in its colour, darker while it is pressed.
 */
public class SelfMenuImgView extends AppCompatImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int color;
    private int pressedColor;
    /**
     * Stays false until initData runs, so until then only the image is drawn, with no plate.
     */
    private boolean hasColor;

    public SelfMenuImgView(Context context) {
        super(context);
    }

    public SelfMenuImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initData(int color, int pressedColor) {
        this.color = color;
        this.pressedColor = pressedColor;
        hasColor = true;
        // Redraws at once, so new colours show without waiting for a state change.
        invalidate();
    }

    public void setColors(int color, int pressedColor) {
        initData(color, pressedColor);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // onDraw picks the colour from isPressed(), so each change of the pressed state needs a
        // fresh draw.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (hasColor) {
            paint.setColor(isPressed() ? pressedColor : color);
            rect.set(0, 0, getWidth(), getHeight());
            // The corner radius is a quarter of the shorter side: a 120x80 view gets a radius of
            // 20.
            float radius = Math.min(getWidth(), getHeight()) / 4f;
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        // The image is drawn after the plate, so it sits on top of it.
        super.onDraw(canvas);
    }
}
