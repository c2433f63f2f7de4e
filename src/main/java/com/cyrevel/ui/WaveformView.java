package com.cyrevel.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A live level meter for recording: a few sine waves across the view whose height follows the
 * last amplitude (0 is a flat line, 1 fills the height). Each update moves the waves on a step.
 */
public class WaveformView extends View {

    private static final int WAVES = 4;
    private static final float FREQUENCY = 1.5f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float amplitude;
    private float phase;

    public WaveformView(Context context) {
        this(context, null);
    }

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
    }

    public void updateAmplitude(float amplitude) {
        this.amplitude = Math.max(0f, Math.min(1f, amplitude));
        phase -= 0.15f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float mid = height / 2f;
        float maxAmplitude = mid - 2;
        for (int wave = 0; wave < WAVES; wave++) {
            // The first wave is the strongest; the others are fainter and lower.
            float progress = 1f - wave / (float) WAVES;
            float normed = (1.5f * progress - 0.5f);
            paint.setStrokeWidth(wave == 0 ? 3 : 1.5f);
            paint.setAlpha((int) (255 * Math.min(1f, 0.3f + progress)));
            path.reset();
            for (int x = 0; x <= width; x += 4) {
                float scaling = (float) (-Math.pow(2 * x / (float) width - 1, 2) + 1);
                float y = (float) (scaling * maxAmplitude * amplitude * normed
                        * Math.sin(2 * Math.PI * x / width * FREQUENCY + phase)) + mid;
                if (x == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, paint);
        }
    }
}
