/*
 * Draws, in the centre of the view, a disc in the paint colour inside a white ring. When paintShow
 * is false it draws only the ring, in the paint colour.
 */
package com.zenvetix.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The button of the colour picker: a disc in the paint colour with a white rim. While the picker
 * is open (setPaintShow(false)) only the rim shows.
 */
public class SelectColorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = Color.RED;
    private boolean paintShow = true;

    public SelectColorView(Context context) {
        super(context);
    }

    public SelectColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setPaintShow(boolean paintShow) {
        this.paintShow = paintShow;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is half the smaller side; before layout it is 0 and nothing is drawn.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        if (radius <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The rim is an eighth of the radius but at least 2 px: a 48×48 view has radius 24 and rim
        // 3.
        float rim = Math.max(2, radius / 8);
        if (paintShow) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            // The disc ends where the rim begins.
            canvas.drawCircle(cx, cy, radius - rim, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(rim);
        paint.setColor(paintShow ? Color.WHITE : color);
        // A stroke is centred on its circle, so radius − rim/2 puts the rim just inside the edge:
        // 22.5 with width 3 covers 21 to 24.
        canvas.drawCircle(cx, cy, radius - rim / 2, paint);
    }
}
