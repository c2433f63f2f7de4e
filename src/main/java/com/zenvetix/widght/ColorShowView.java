/*
 * Draws a wheel of 24 colored 15-degree wedges that the user can rotate by dragging once
 * setCanRotate(true) is called, and reports a color chosen from the rotation angle to an
 * OnColorIntChangeListener. onTouchEvent keeps the angle at touch-down and a running total across
 * gestures, stores the combined rotation in rotateAngle for onDraw, and passes it to
 * selectColorForAngle, which maps it to an entry of wheelColorsShifted.
 */
package com.zenvetix.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import common.graphics.util.AngleCalculator;

public class ColorShowView extends View {
    private              Paint              paint;
    private PaintFlagsDrawFilter drawFilter;
    private              OnColorIntChangeListener colorListener;
    private              boolean            canRotate      = false;
    /**
     * Holds the last color value reported, compared to skip repeated callbacks.
     */
    private int currentColorIndex;
    private float              touchDownAngle;
    private float              rotateAngle;
    /**
     * Rotation kept from finished gestures; each ACTION_UP adds that gesture's change.
     */
    float accumulatedAngle = 0;
    private static final int[] wheelColors                 = {Color.parseColor("#19AE44"), Color.parseColor("#70C03E"),
            Color.parseColor("#FBF936"), Color.parseColor("#F9C92E"), Color.parseColor("#DBA840"),
            Color.parseColor("#F07020"), Color.parseColor("#FFE8D1"), Color.parseColor("#FFA6A3"),
            Color.parseColor("#EB3C1D"), Color.parseColor("#B73913"), Color.parseColor("#D23666"),
            Color.parseColor("#965944"), Color.parseColor("#623631"), Color.parseColor("#24211D"),
            Color.parseColor("#A0A0A0"), Color.parseColor("#FFFFFF"), Color.parseColor("#591D71"),
            Color.parseColor("#7C45A3"), Color.parseColor("#34166E"), Color.parseColor("#0E569D"),
            Color.parseColor("#168ADF"), Color.parseColor("#80DCFF"), Color.parseColor("#42B992"), Color.parseColor("#0F7D45")};

    /**
     * Holds the same 24 colors as wheelColors, rotated so that entry k equals wheelColors[(k + 18)
     * % 24].
     */
    private static final int[] wheelColorsShifted          = {Color.parseColor("#34166E"), Color.parseColor("#0E569D"),
            Color.parseColor("#168ADF"), Color.parseColor("#80DCFF"), Color.parseColor("#42B992"),
            Color.parseColor("#0F7D45"), Color.parseColor("#19AE44"), Color.parseColor("#70C03E"),
            Color.parseColor("#FBF936"), Color.parseColor("#F9C92E"), Color.parseColor("#DBA840"),
            Color.parseColor("#F07020"), Color.parseColor("#FFE8D1"), Color.parseColor("#FFA6A3"),
            Color.parseColor("#EB3C1D"), Color.parseColor("#B73913"), Color.parseColor("#D23666"),
            Color.parseColor("#965944"), Color.parseColor("#623631"), Color.parseColor("#24211D"),
            Color.parseColor("#A0A0A0"), Color.parseColor("#FFFFFF"), Color.parseColor("#591D71"),
            Color.parseColor("#7C45A3")};

    public ColorShowView(Context context) {
        super(context);
        paint = new Paint();
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    private void selectColorForAngle(float angle) {
        if (angle < 0) {
            // Maps a negative angle into 0..360: −30 becomes 330, and −360 becomes 360, which the
            // modulo below turns into 0.
            angle = 360 - Math.abs(angle) % 360;
        }
        Log.i("getColor", "degrees1: " + angle);
        //转换到0-360度的范围
        angle = angle % 360;
        Log.i("getColor", "degrees2: " + angle);
        // Each 15-degree slice gives one index from 0 to 23, read backward below, so 330 degrees
        // gives index 22 and picks wheelColorsShifted[1].
        int colorIndex = (int) angle / 15;
        Log.i("getColor", "getColor: " + colorIndex);
        if (colorIndex <= 23) {
            // While no listener is set, no callback is made and the stored color is not updated.
            if (currentColorIndex != wheelColorsShifted[23 - colorIndex] && colorListener != null) {
                currentColorIndex = wheelColorsShifted[23 - colorIndex];
                colorListener.onColorChange(wheelColorsShifted[23 - colorIndex]);
            }
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rotating the canvas around the view's centre turns the whole wheel; the wedges
        // themselves are drawn at the same fixed angles every frame.
        canvas.rotate(rotateAngle, getWidth() / 2, getHeight() / 2);
        // The bounds use the width for both sides, so the wheel is a circle of diameter getWidth()
        // anchored at the top left.
        RectF rectF = new RectF(0, 0, getWidth(), getWidth());
        paint.setAntiAlias(true);
        canvas.setDrawFilter(drawFilter);
        for (int i = 0; i < wheelColors.length; i++) {
            paint.setColor(wheelColors[i]);
            // With useCenter true each 15-degree arc is drawn as a wedge, and the 24 wedges close
            // the full circle.
            canvas.drawArc(rectF, i * 15, 15, true, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are still consumed while rotation is off.
        if (!canRotate) return true;
        Log.i("yuanxing", "clickx: " + event.getX() + "clicky: " + event.getY());
        // The touch angle is measured about the point (width/2, width/2), the wheel's centre.
        float angle = (float) AngleCalculator.getAngle(event.getX(), event.getY(), getWidth() / 2, getWidth() / 2, 0.0);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            touchDownAngle = angle;
            invalidate();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // With 30 degrees kept and a touch that went down at 100 and is now at 140, the wheel
            // turns to 70 degrees.
            rotateAngle = angle - touchDownAngle + accumulatedAngle;
            selectColorForAngle(rotateAngle);
            invalidate();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            accumulatedAngle = angle - touchDownAngle + accumulatedAngle;
        }
        return true;
    }

    public void setCanRotate(boolean canRotate) {
        this.canRotate = canRotate;
    }

    public void setColorIntListen(OnColorIntChangeListener colorListener) {
        this.colorListener = colorListener;
    }

    /**
     * The paint and draw filter are created by every constructor.
     */
    public ColorShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint                  = new Paint();
        WindowManager           wm    = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics          dm    = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidthDip = dm.widthPixels;
        int screenHigthDip = dm.heightPixels;
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    public ColorShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

}
