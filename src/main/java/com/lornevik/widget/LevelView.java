/*
 * Draws a level badge: a filled circle with a 2-pixel outline and the level number centred in
 * white. initData must run first because it creates the paints that beforeDraw colours and sizes.
 * beforeDraw stores the radius, centre and text size that onDraw then uses.
 */
package com.lornevik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.lornevik.widget.baseView.BaseSelfView;
import com.lornevik.widget.baseView.Coordinate;

public class LevelView extends BaseSelfView {
    Paint paintIn;
    Paint paintOut;
    private int radius;//内圆半径
    private Coordinate mCenterCoordinate;//内圆中心位置
    private int colorOut = Color.parseColor("#ff8100");
    private int color1 = Color.parseColor("#ff9000");
    private int color2 = Color.parseColor("#fea733");
    private int color3 = Color.parseColor("#ffbd66");
    private int color4 = Color.parseColor("#ffd39a");
    Paint paintText;
    private int textSize;
    private String text;

    private int level;

    public LevelView(Context context) {
        super(context);
    }

    public LevelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!canDraw) return;
        float cx = mCenterCoordinate.getX();
        float cy = mCenterCoordinate.getY();
        canvas.drawCircle(cx, cy, radius, paintIn);
        canvas.drawCircle(cx, cy, radius, paintOut);
        // Shifting left by half the measured width centres the text on cx. The baseline sits
        // (textSize/2)*2/3 below mid-height in integer steps, which is 10 pixels for size 30.
        int textLen = (int) (getTextLen() / 2);
        canvas.drawText(text, cx - textLen, mHeight / 2 + (textSize / 2) * 2 / 3, paintText);
    }

    @Override
    protected void beforeDraw() {
        // Subtracting 4 leaves 2 pixels on each side for the outline. Levels 2 to 4 shrink the
        // diameter by a fraction of the width, and any other level keeps full size and color1.
        // With mWidth 100 and level 3 you get offset 23, r1 73, radius 36, cx 62 and textSize 30.
        int r1 = mWidth - 4;
        int color = color1;
        mCenterCoordinate = new Coordinate();
        int offset = 0;
        switch (level) {
            case 2:
                offset = (int) (0.17105263f * mWidth);
                color = color2;
                break;
            case 3:
                offset = (int) (0.23026316f * mWidth);
                color = color3;
                break;
            case 4:
                offset = (int) (0.27631578f * mWidth);
                color = color4;
                break;
        }
        r1 -= offset;
        radius = (int) (r1 / 2f);
        // Right-aligns the circle 2 pixels in from the right edge.
        float cx = mWidth - radius - 2;
        mCenterCoordinate.setX(cx).setY(mHeight / 2f);
        paintIn.setColor(color);
        textSize = (int) (r1 * 5 / 12f);
        paintText.setTextSize(textSize);
    }


    public void initData(int level) {
        this.text = level + "";
        // The text keeps the real number while size and colour stop at level 4, so level 7 shows
        // "7" styled as 4.
        if (level >= 4) {
            this.level = 4;
        } else this.level = level;
        initPaint();
        onInitData();
    }


    private void initPaint() {
        paintOut = new Paint();
        paintOut.setColor(colorOut);
        paintOut.setStyle(Paint.Style.STROKE);
        paintOut.setAntiAlias(true);
        paintOut.setStrokeWidth(2);
        paintText = new Paint();
        paintText.setColor(Color.WHITE);
        paintText.setAntiAlias(true);
        paintIn = new Paint();
        paintIn.setAntiAlias(true);
    }

    private float getTextLen() {
        Paint paintTest = new Paint();
        paintTest.setTextSize(textSize);
        return paintTest.measureText(text);
    }
}
