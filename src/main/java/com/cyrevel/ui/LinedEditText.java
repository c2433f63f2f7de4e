/*
 * Edit text that paints horizontal ruled lines, one per text line, beneath its text, with the
 * color and stroke width read from layout attributes.
 */
package com.cyrevel.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

public class LinedEditText extends EditText {
    private float margin;


    private float lineStrokeWidth = 4;
    private String lineColor = "#000000";
    private int paperColor;
    Paint linePaint;

    public LinedEditText(Context context, AttributeSet attrs) {
        super(context, attrs); // 在xml布局中定义控件时调用的构造函数
        String attrLineColor = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "lineColor");
        // keep the default color when the attribute is not set
        if (attrLineColor != null) {
            lineColor = attrLineColor;
        }
        // The stroke width falls back to 4 when the attribute is missing.
        lineStrokeWidth = attrs.getAttributeFloatValue("http://schemas.android.com/apk/res-auto", "lineStrokeWidth", 4);

        linePaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //实现求稿纸线
        canvas.drawColor(paperColor);
        int count = getLineCount();
        int height = getHeight();
        int lineHeight = getLineHeight();
        // Draws enough lines to fill the view even when the text is short: a height of 400 with a
        // line height of 50 gives 9 lines.
        int count1 = height / lineHeight + 1;
        if (count < count1) {
            count = count1;
        }
        // The y position starts at the top compound padding, and each loop step moves it down one
        // line height before drawing.
        int left = getCompoundPaddingTop();
        linePaint.setColor(Color.parseColor(lineColor));
        linePaint.setStrokeWidth(lineStrokeWidth);

        for (int i = 0; i < count; i++) {
            left += lineHeight;
            //左边开始绘制的位置， 顶部开始绘制的位置， 右边结束的位置， 底部结束的位置
            canvas.drawLine(0, left, getRight(), left, linePaint);
            canvas.save();
        }
        //左， 上， 右 ，下
        setPadding((int) margin + 10, 0, 0, 0);
        // 一定要在画完线后，在调用父类的onDraw(canvas)方法，将原来的线和文字保留。否则不会出现线
        super.onDraw(canvas);
        canvas.restore();
    }
}
