package com.lornevik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A white panel with rounded corners that casts a soft shadow on the chosen sides. Sides and
 * radius are set first, then initOk() (or updateShadow()) draws it.
 */
public class ShadowView extends View {

    private static final int SHADOW_COLOR = 0x55000000;

    private boolean left, top, right, bottom;
    private int radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean ready;

    public ShadowView(Context context) {
        super(context);
    }

    public ShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Which sides get a shadow: left, top, right, bottom.
     */
    public void initCorner(boolean left, boolean top, boolean right, boolean bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public void setShadowSides(boolean left, boolean top, boolean right, boolean bottom) {
        initCorner(left, top, right, bottom);
    }

    public void initRadius(int radius) {
        this.radius = Math.max(0, radius);
    }

    public void setShadowRadius(int radius) {
        initRadius(radius);
    }

    public void initOk() {
        // A shadow layer is drawn only in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(radius / 2f, 0, 0, SHADOW_COLOR);
        ready = true;
        invalidate();
    }

    public void updateShadow() {
        initOk();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!ready) {
            return;
        }
        // The panel keeps a margin of radius on each shadowed side for the shadow to show in.
        rect.set(left ? radius : 0, top ? radius : 0,
                getWidth() - (right ? radius : 0), getHeight() - (bottom ? radius : 0));
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
