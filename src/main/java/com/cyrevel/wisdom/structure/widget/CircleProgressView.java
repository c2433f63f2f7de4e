/*
 * Draws a circular score gauge in a square of side mWidth, with mWidth supplied by BaseSelfView.
 * The gauge is a white disc, then a pale background ring, then a coloured arc that runs clockwise
 * from the top in proportion to progress/maxProgress, then the progress number in the centre.
 * beforeDraw derives the ring width and the centre from mWidth, and drawOne uses those values.
 * setProgress stores the value and calls onInitDataOk, the same base-class hook each constructor
 * calls last.
 */
package com.cyrevel.wisdom.structure.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.lornevik.widget.baseView.BaseSelfView;
import com.cyrevel.wisdom.read.R;

public class CircleProgressView extends BaseSelfView {


    private Paint paint;
    private int radio;
    private int ringRadio;
    private int ringWidth;
    /**
     * Starts at 100 when built in code, but the XML constructor replaces it with the attribute
     * value or 60.
     */
    private int progress = 100;//当前进度
    private int maxProgress = 100;

    public int getProgress() {
        return progress;
    }

    @Override
    protected void beforeDraw() {
        // Every size comes from the width alone, so the gauge is laid out in a mWidth-by-mWidth
        // square; with mWidth 180 the ring is 10 px thick and radio, the text centre, is 89.
        ringWidth = mWidth / 18;
        radio = mWidth / 2 - 1;
        ringRadio = (int) (ringWidth*9f/18/2f) - ringWidth / 2 - 1;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        onInitDataOk();
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public CircleProgressView(Context context) {
        super(context);
        colorRingGreen = Color.parseColor("#06b08e");
        colorRingRed = Color.parseColor("#e75353");
        colorRingBg = Color.parseColor("#fff0c7");
        colorWhite = Color.parseColor("#ffffff");
        colorMain = colorRingGreen;
        onInitDataOk();
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
        colorRingGreen = Color.parseColor("#06b08e");
        colorRingRed = Color.parseColor("#e75353");
        colorRingBg = Color.parseColor("#fff0c7");
        colorWhite = Color.parseColor("#ffffff");
        colorMain = colorRingGreen;

        // The indexes are positions in the R.styleable.CircleProgressView array, so they depend on
        // the attribute order there; progress defaults to 60 and max to 100.
        progress = typedArray.getInt(1, 60);
        maxProgress = typedArray.getInt(0, 100);
        typedArray.recycle();
        onInitDataOk();
    }

    private int colorRingGreen;
    private int colorRingRed;
    private int colorRingBg;
    private int colorWhite;
    private int colorMain;

    @Override
    protected void drawOne(Canvas canvas) {
        // The default fill style with a full 360-degree sweep paints a solid white disc just
        // inside the ring's inner edge.
        this.paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(colorWhite);
        canvas.drawArc(new RectF(ringWidth + 1,
                        ringWidth + 1,
                        mWidth - ringWidth - 1,
                        mWidth - ringWidth - 1),
                -90,
                360,
                false,
                paint);
        // The stroke is centred on a rectangle inset by ringWidth, so the ring covers from
        // ringWidth/2 to 3*ringWidth/2 in from each edge.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(colorRingBg);
        canvas.drawArc(new RectF(ringWidth,
                        ringWidth,
                        mWidth - ringWidth,
                        mWidth - ringWidth),
                0,
                360,
                false,
                paint);

        // The threshold compares raw progress with 60, not the fraction of maxProgress.
        int curEndColor = progress >= 60 ? colorRingGreen : colorRingRed;
        paint.setColor(curEndColor);

        // The sweep uses integer arithmetic: progress 45 of 100 gives 45*360/100 = 162 degrees
        // from the top, and fractional degrees are dropped.
        canvas.drawArc(new RectF(ringWidth,
                        ringWidth,
                        mWidth - ringWidth,
                        mWidth - ringWidth),
                -90,
                (progress * 360 / maxProgress),
                false,
                paint);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(curEndColor);
        String text = progress + "";
        // Numbers under three characters use half the width as the font size; longer ones such as
        // "100" use 5/11, so at width 180 the size drops from 90 to 81.
        int fontSize = text.length() < 3 ? mWidth / 2 : mWidth * 5 / 11;
        paint.setTextSize(fontSize);
        Rect rect = getTextRect(text, fontSize);
        // The x position is radio minus half of getTextLen, and the baseline is radio plus half
        // the height of getTextRect, so the text sits about the centre.
        canvas.drawText(text, radio - getTextLen(text, fontSize) / 2f, radio + rect.height() / 2, paint);

    }

}
