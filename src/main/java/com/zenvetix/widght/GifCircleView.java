/*
 * An image view that draws its drawable through a BitmapShader clipped to a shape chosen by type:
 * 0 is a circle, 1 a rounded rectangle and 2 an oval. For type 0, onMeasure squares the view and
 * records the diameter and radius. onSizeChanged builds the rect that types 1 and 2 draw into.
 * Each onDraw rebuilds the shader through updateShader, which turns the drawable into a bitmap and
 * scales it. The setters redraw only when a value actually changes.
 */
package com.zenvetix.widght;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import android.support.v7.widget.AppCompatImageView;

public class GifCircleView extends AppCompatImageView {
    /**
     * Defaults to 0, which is the circle.
     */
    private int type;
    private int radius, diameter, roundRadius;
    private Paint paint;
    private RectF rect;
    private BitmapShader shader;
    private Matrix matrix;


    public GifCircleView(Context context) {

        this(context, null);

    }

    public GifCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();

    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);

        matrix = new Matrix();
        // The default corner radius for type 1.
        roundRadius = 10;
    }

    private Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        // A non-bitmap drawable is rendered at its intrinsic size into an ARGB_4444 bitmap; one with
        // no size of its own (a colour, most shapes) is rendered at the view's size.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(getWidth(), 1);
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(getHeight(), 1);

        // A 16-bit ARGB_4444 bitmap, so colour depth is lower than the source drawable's.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    private void updateShader() {

        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }


        Bitmap bItmapSource = toBitmap(drawable);


        shader = new BitmapShader(bItmapSource, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);


        float scale = 1.0f;
        if (this.type == 0) {
            // Scales the shorter side to the diameter; a 200x300 bitmap in a 100 circle gets scale
            // 0.5. The matrix only scales, so the image stays anchored at the top-left.
            int indexSmall = Math.min(bItmapSource.getWidth(), bItmapSource.getHeight());

            scale = diameter * 1.0f / indexSmall;

        } else if (this.type == 1 || this.type == 2) {

            // Uses the larger ratio so the bitmap covers the whole view; a 100x100 bitmap in
            // 300x150 gets scale 3.
            scale = Math.max(getWidth() * 1.0f / bItmapSource.getWidth(),
                    getHeight() * 1.0f / bItmapSource.getHeight());
        }


        matrix.setScale(scale, scale);


        shader.setLocalMatrix(matrix);


        paint.setShader(shader);
    }

    public int getRoundRadius() {

        return roundRadius;
    }

    public int getType() {

        return type;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (null == getDrawable()) {
            return;
        }

        updateShader();

        switch (type) {
            case 0:

                // Centred at (radius, radius), which fits the square size that onMeasure set for
                // type 0.
                canvas.drawCircle(radius, radius, radius, paint);
                break;
            case 1:

                paint.setColor(Color.RED);
                canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
                break;
            case 2:

                canvas.drawOval(rect, paint);
            default:
                ;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only the circle is forced square; measured 200x120 becomes 120x120 with radius 60.
        if (this.type == 0) {
            int measureIndex = Math.min(getMeasuredWidth(), getMeasuredHeight());
            diameter = measureIndex;
            radius = measureIndex / 2;

            setMeasuredDimension(measureIndex, measureIndex);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Covers the whole view and is rebuilt on every size change; types 1 and 2 draw into it.
        rect = new RectF(0, 0, getWidth(), getHeight());
    }

    public void setRoundRadius(int roundRadius) {
        if (this.roundRadius != roundRadius) {
            this.roundRadius = roundRadius;

            invalidate();
        }
    }


    public void setType(int type) {
        if (this.type != type) {
            this.type = type;

            invalidate();
        }
    }
}
