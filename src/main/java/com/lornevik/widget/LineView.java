/*
 * Overlays a measuring grid of 50 translucent white lines each way, spaced every 50 pixels. Each
 * line is labelled with its position divided by a scale factor v, which is derived from the
 * display's longer side.
 */
package com.lornevik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class LineView extends View {
    int width;

    public LineView(Context context) {
        super(context);
        width = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
    }

    public LineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // width is the longer side of the display, set in both constructors.
        width = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // v is the longer side divided by 1298, or by 2048 when the long-to-short ratio is under
        // 1.5. With a longer side of 2596, v is 2, so the line at 150 pixels is labelled 75.
        float v = width / (float) 1298;
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float test = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels) / (float) Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        if (test < 1.5f) {
            v = width / (float) 2048;
        }
        Paint paint = new Paint();
        int max = 50;
        for (int i = 0; i < max; i++) {
            paint.setColor(Color.parseColor("#66FFFFFF"));
            // Lines run to fixed ends, 2048 across and 1760 down, whatever the view's own size.
            canvas.drawLine(0, 50 * i, 2048, 50 * i, paint);
            canvas.drawLine(50 * i, 0, 50 * i, 1760, paint);
            paint.setTextSize(20);
            paint.setColor(Color.WHITE);
            int h = (int) (50 * i / v);
            canvas.drawText(h + "", 0, 50 * i, paint);
            canvas.drawText(h + "", 50 * i, 50, paint);
        }
    }
}
