/*
 * Draws an animated filled wave across the view. onSizeChanged sizes the path and places the wave
 * line on the bottom edge, setCenterY moves it, and a looping ValueAnimator started on each layout
 * pass shifts the wave sideways by up to one wavelength. onDraw rebuilds the whole path each frame
 * from centerY, offsetX and waveCount and fills the region below the curve.
 */
package com.zenvetix.widght;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class BoLangView extends View {
    private Paint         wavePaint;
    private int           waveLength;
    private int           waveCount;
    private int           offsetX;
    private int           centerY;
    private int           width;
    private int           height;
    private Path          wavePath;
    private ValueAnimator waveAnimator;

    public BoLangView(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        wavePath.reset();
        wavePath.moveTo(-waveLength, centerY);
        // Each pass adds one wavelength: a curve dipping 15 px below centerY, then one rising 15
        // px above it, ending at i * waveLength + offsetX.
        for (int i = 0; i < waveCount; i++) {
            wavePath.quadTo((-waveLength * 3 / 4 + i * waveLength) + offsetX, centerY + 15,
                    (-waveLength * 2 / 4 + i * waveLength) + offsetX, centerY);
            wavePath.quadTo((-waveLength * 1 / 4 + i * waveLength) + offsetX, centerY - 15,
                    (0 + i * waveLength) + offsetX, centerY);
        }
        // Running down to the bottom-right and bottom-left corners and closing makes the fill
        // cover everything under the wave.
        wavePath.lineTo(width, height);
        wavePath.lineTo(0, height);
        wavePath.close();
        canvas.drawPath(wavePath, wavePaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        startAnimation();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        wavePath   = new Path();
        height     = h;
        width      = w;
        // The wave line sits on the bottom edge until setCenterY moves it.
        centerY    = h;
        // Integer division comes first: width 1080 with wavelength 800 gives 1 + 1.5 = 2.5,
        // rounded to 3 waves, whose last one ends at 1600 or more and so passes the right edge at
        // any offset.
        waveCount  = (int) Math.round(width / waveLength + 1.5);
    }

    public void setCenterY(int centerY) {
        this.centerY = centerY;
        invalidate();
    }
    public void startAnimation() {
        //重复布局时先停止上一个循环动画，避免多个动画叠加
        if (waveAnimator != null) {
            waveAnimator.cancel();
        }
        // Animating offsetX from 0 to exactly one wavelength makes each repeat line up with the
        // start, since the curve repeats every wavelength.
        waveAnimator = ValueAnimator.ofInt(0, waveLength);
        waveAnimator.setDuration(1000);
        waveAnimator.setInterpolator(new LinearInterpolator());
        waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offsetX = (int) animation.getAnimatedValue();
                // offsetX still updates when centerY is 0, but no redraw is requested.
                if (centerY == 0) return;
                invalidate();
            }
        });
        waveAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (waveAnimator != null) {
            waveAnimator.cancel();
        }
    }
    public BoLangView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint = new Paint();
        wavePaint.setColor(Color.parseColor("#BB00DEFF"));
        wavePaint.setStyle(Paint.Style.FILL);
        // Paint and waveLength are set by this constructor and the three-argument one.
        waveLength = 800;
    }

    public BoLangView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        wavePaint = new Paint();
        wavePaint.setColor(Color.parseColor("#BB00DEFF"));
        wavePaint.setStyle(Paint.Style.FILL);
        waveLength = 800;
    }

}
