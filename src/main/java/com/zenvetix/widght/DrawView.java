/*
 * Draws a horizontal red track with a circle on it, and lets the user drag the circle when
 * setCanMove(true) has been called. Each touch clamps the circle's x to the track, redraws, and
 * reports a value derived from that x to the SizeChangeListener. The circle grows as it moves
 * right, and its colour comes from an XML attribute.
 */
package com.zenvetix.widght;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cyrevel.wisdom.read.R;

public class DrawView extends View {

    private Path linePath;
    private Paint circlePaint;
    private Paint linePaint;
    private int lineColor;
    /**
     * Centre x of the circle; the attribute constructor reads it from index 2 with a default of
     * 10, and the other constructors leave it at 0.
     */
    private float circleX;

    private boolean canMove = false;
    private SizeChangeListener sizeChangeListener;


    public DrawView(Context context) {
        super(context);
        circlePaint = new Paint();
        linePaint = new Paint();
        linePath = new Path();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制圆形
        circlePaint.setColor(lineColor);
        // The radius grows with position: x 10 gives 11, and x 200 gives 30.
        canvas.drawCircle(circleX, getHeight() / 2, circleX / 10 + 10, circlePaint);

        // 曲线效果
        linePaint.setPathEffect(new CornerPathEffect(5));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.RED);
        linePaint.setStrokeWidth(4);
        // 绘制路径

        linePath.reset();
        linePath.moveTo(10, getHeight() / 2);
        // The track runs from x 10 to width minus a sixth of the width minus 10; a width of 600
        // ends it at 490.
        linePath.lineTo(getWidth() - (getWidth() / 6 + 10), getHeight() / 2);
        canvas.drawPath(linePath, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (canMove) {
            float trackEnd = getWidth() - (getWidth() / 6 + 10);
            // Clamps the touch x into the track range, so the circle never leaves the line.
            circleX = Math.max(10, Math.min(event.getX(), trackEnd));
            event.getY();

            // circleX takes the touch x limited to the track, and positions on the track trigger a
            // redraw.
            if (circleX <= trackEnd && circleX >= 10) {
                invalidate();
            }
            if (sizeChangeListener != null) {
                // Reports circleX / 10 * 2 + 10; x 10 gives 12, and x 490 gives 108.
                sizeChangeListener.onSizeChange((int) (circleX / 10 * 2 + 10));
            }
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    public DrawView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * While false, touches fall through to the default View handling and the circle stays put.
     */
    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    public void setOnSizeChangeListener(SizeChangeListener listener) {
        this.sizeChangeListener = listener;
    }

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index: 0 gives the colour (default red) and 2 gives the starting
        // circle x (default 10); the array is recycled afterwards.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.DrawView);
        lineColor = mTypedArray.getColor(0, Color.RED);
        mTypedArray.getFloat(1, 10);
        circleX = mTypedArray.getFloat(2, 10);
        mTypedArray.getFloat(3, 10);
        mTypedArray.recycle();

        // The paints and path that onDraw uses, as in the one-argument constructor.
        circlePaint = new Paint();
        linePaint = new Paint();
        linePath = new Path();
    }

    public interface SizeChangeListener {

        void onSizeChange(int index);

    }

}
