/*
 * Custom view that draws a playback bar: a background strip across the middle half of the height,
 * and a full-height block whose left edge sits at progress/max of the slidable width. onLayout
 * caches the sizes, and setProgress and setMax invalidate so the bar is redrawn.
 */
package com.cyrevel.wisdom.structure.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自定义SeekBar
 */
public class PlayViewSeekBar extends View {
    private int width;
    private int height;
    private int max = 100;
    private int progress;
    private int bgColor = Color.parseColor("#d0c59e");
    private int progressColor = Color.parseColor("#A07601");
    private String content = "";
    private Paint paint;
    private int widthTotal;//可滑动的总长度
    private int widthLine;//固定滑动块宽度
    private int heightBg;
    private static final String TAG = "PlayViewSeekBar";

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public PlayViewSeekBar(Context context) {
        this(context, null);
    }

    public PlayViewSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setColor(bgColor);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Zero-size passes are skipped, so onDraw keeps returning early until a real size has been
        // recorded.
        int height = bottom - top;
        int width = right - left;
        if (height == 0 || width == 0) return;
        this.width = width;
        this.height = height;
        heightBg = height / 2;
        widthLine = height / 8;
        // The block width is taken out of the slidable width, so at progress equal to max the
        // block's right edge meets the view's edge. With width 400 and height 40, widthLine is 5
        // and widthTotal is 395.
        widthTotal = width - widthLine;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (width == 0 || height == 0) return;
        //背景色
        paint.setColor(bgColor);
        // The strip runs from heightBg/2 to height minus heightBg/2, which is 10 to 30 for a
        // height of 40.
        canvas.drawRect(0, heightBg / 2, width, height - heightBg / 2, paint);
        //进度颜色
        paint.setColor(progressColor);
        // Float division keeps fractional positions: progress 30000 of max 60000 puts the block at
        // 197.5.
        float endX = (float) progress / max * widthTotal;

        canvas.drawRect((float) progress / max * widthTotal, 0, endX + widthLine, height, paint);
    }
}
