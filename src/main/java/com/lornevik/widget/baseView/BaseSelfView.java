package com.lornevik.widget.baseView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of the self-drawn views. A subclass reports its data with onInitDataOk(); once the data is
 * there and the size is known, beforeDraw() runs to work out the geometry, canDraw turns true and
 * drawOne() draws each frame. setClock() runs a short animation of times steps, sleepTime ms
 * apart, and redraws after each step.
 */
public class BaseSelfView extends View {

    protected int mWidth;
    protected int mHeight;
    protected boolean canDraw;
    protected boolean isDrawing;

    private boolean dataOk;
    private int sleepTime = 16;
    private int times = 20;
    private Runnable clock;

    public BaseSelfView(Context context) {
        super(context);
    }

    public BaseSelfView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        prepare();
    }

    /**
     * The subclass's data is set: draws as soon as the size is known.
     */
    protected void onInitDataOk() {
        dataOk = true;
        prepare();
    }

    protected void onInitData() {
        onInitDataOk();
    }

    private void prepare() {
        if (dataOk && mWidth > 0 && mHeight > 0) {
            beforeDraw();
            canDraw = true;
        }
        invalidate();
    }

    protected void beforeDraw() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canDraw) {
            drawOne(canvas);
        }
    }

    protected void drawOne(Canvas canvas) {
    }

    public boolean isDrawing() {
        return isDrawing;
    }

    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
    }

    public void setTimes(int times) {
        this.times = Math.max(1, times);
    }

    /**
     * Runs the animation clock; a clock that is still running is replaced.
     */
    protected void setClock(final OnFloatChangeListener listener) {
        if (clock != null) {
            removeCallbacks(clock);
        }
        isDrawing = true;
        final int total = times;
        clock = new Runnable() {
            private int step;

            @Override
            public void run() {
                step++;
                listener.onChange(Math.min(1f, step / (float) total));
                if (step >= total) {
                    clock = null;
                    isDrawing = false;
                    listener.onFinish();
                } else {
                    postDelayed(this, sleepTime);
                }
                invalidate();
            }
        };
        post(clock);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (clock != null) {
            removeCallbacks(clock);
            clock = null;
            isDrawing = false;
        }
    }

    protected Rect getTextRect(String text, int textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect;
    }

    protected float getTextLen(String text, int textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return paint.measureText(text);
    }
}
