/*
 * Draws a round play/pause button with an optional progress ring and toggles between the two
 * states on touch. The first onMeasure computes the center, radius, ring bounds, paints and the
 * triangle's three vertices once, and onDraw only reads them. A press flips isPlaying, redraws and
 * calls the listener's play or pause. setProgress clamps its value to 0–100, shows it as a
 * clockwise arc from the top, and switches to the paused look at 100.
 */
package com.zenvetix.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cyrevel.utils.LogUtil;

public class PlayBtnView extends View {

    /**
     * One vertex of the play triangle, in view pixels.
     */
    private class PathPoint {
        //三点坐标
        float posX;
        float posY;
    }

    //三个顶点
    private PathPoint topPoint = new PathPoint();
    private PathPoint leftPoint = new PathPoint();
    private PathPoint bottomPoint = new PathPoint();
    private Path trianglePath = new Path();


    private int progress;
    //圆心X坐标。
    private int centerX;
    //圆心Y坐标。
    private int centerY;
    //半径
    private int radius;
    private RectF arcRect = new RectF();

    //是否正在播放
    private boolean isPlaying = false;
    /**
     * Guards the one-time geometry setup, so a later size change does not recompute it.
     */
    private boolean measured = false;

    private Paint circlePaint = new Paint();
    private Paint arcPaint = new Paint();
    private Paint linePaint = new Paint();

    /**
     * When false, touches are consumed without changing the state or notifying the listener.
     */
    private boolean canClick = true;

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    public PlayBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //根据宽度判断半径及绘制区域
    private void getWidthAndHeight() {
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        centerX = width / 2;
        centerY = height / 2;
        // The radius is half the shorter side: a 200x120 view gives center (100,60) and radius 60.
        radius = height < width ? centerY : centerX;
        // With radius 60, integer division gives a stroke of 4 and an arc width of 7, so the ring
        // rectangle extends 60 - 3 = 57 from the center on each side.
        int strokeWidth = radius / 15;
        int arcWidth = radius / 8;
        arcRect.left = centerX - (radius - arcWidth / 2);
        arcRect.top = centerY - (radius - arcWidth / 2);
        arcRect.right = centerX + (radius - arcWidth / 2);
        arcRect.bottom = centerY + (radius - arcWidth / 2);

        circlePaint.setColor(Color.parseColor("#FB9503"));
        circlePaint.setStrokeWidth(strokeWidth);
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);

        arcPaint.setColor(Color.parseColor("#FB9503"));
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);

        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(1f);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);

        //初始化三角形三个顶点的坐标
        topPoint.posX = (centerX + radius / 2);
        topPoint.posY = centerY;
        double angleSin = Math.sin(Math.toRadians(60));
        double angleCos = Math.cos(Math.toRadians(60));
        leftPoint.posX = (float) ((centerX - radius * angleCos + centerX) / 2);
        leftPoint.posY = (float) ((centerY - radius * angleSin + centerY) / 2);

        bottomPoint.posX = (float) ((centerX - radius * angleCos + centerX) / 2);
        bottomPoint.posY = (float) ((centerY + radius * angleSin + centerY) / 2);

        int innerLeft = radius / 3 * 1;
        int innerTop = radius / 3 * 1;
        int innerRight = radius / 3 * 1;
        int innerBottom = radius / 3 * 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The circle is drawn 10 pixels inside the radius, which leaves room for the ring.
        canvas.drawCircle(centerX, centerY, radius - 10, circlePaint);
        // The ring is hidden at 0 and at 100. Otherwise it sweeps 3.6 degrees per percent from 12
        // o'clock, so 25 sweeps 90 degrees.
        if (progress != 0 && progress != 100) {
            canvas.drawArc(arcRect, -90, progress * 3.6f, false, arcPaint);
        }
        if (isPlaying) {
            linePaint.setStrokeWidth((int) Math.sin(Math.toRadians(60)) * radius + centerY / 6);
            // The playing look is two vertical bars spanning the triangle's height: one at the
            // left vertices' x and one 20 pixels left of the tip.
            canvas.drawLine(leftPoint.posX, leftPoint.posY, leftPoint.posX, bottomPoint.posY, linePaint);
            canvas.drawLine(topPoint.posX - 20, leftPoint.posY, topPoint.posX - 20, bottomPoint.posY, linePaint);
        } else {
            linePaint.setStrokeWidth(1f);
            trianglePath.reset();       //重置
            trianglePath.moveTo(topPoint.posX, topPoint.posY);
            trianglePath.lineTo(leftPoint.posX, leftPoint.posY);
            trianglePath.lineTo(bottomPoint.posX, bottomPoint.posY);
            trianglePath.close();
            canvas.drawPath(trianglePath, linePaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!measured) {
            getWidthAndHeight();
            measured = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canClick) return true;
        // The state toggles on the press itself; ACTION_UP and other actions only go to the
        // default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isPlaying = !isPlaying;
            invalidate();
            if (isPlaying) {
                statusListener.play();
            } else {
                statusListener.pause();
            }
        }
        return super.onTouchEvent(event);
    }

    public void setProgress(int progress) {
        if (progress < 0) progress = 0;
        if (progress > 100) progress = 100;
        this.progress = progress;
        LogUtil.v("setProgress", "setProgress: " + progress);
        // Reaching 100 switches to the paused look without calling the listener.
        if (progress == 100) {
            isPlaying = false;
        }
        invalidate();
    }

    /**
     * Sets the state from code without notifying the listener.
     */
    public void setPlaying(boolean playing) {
        isPlaying = playing;
        invalidate();
    }

    public interface OnStatusChangeListener {
        void play();

        void pause();
    }

    private OnStatusChangeListener statusListener;

    public void setOnStatusChangeListener(OnStatusChangeListener onStatusChangeListener) {
        this.statusListener = onStatusChangeListener;
    }
}
