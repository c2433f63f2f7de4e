/*
 * Draws the link lines of a match question, each running from the start point to the end point
 * held in its LinkViewBean. In state 1 every line is yellow; in any other state correct links are
 * yellow and wrong ones red. Nothing is drawn until the view has been sized once, and
 * setLinkLineBeanList redraws with a new list and state.
 */
package com.cyrevel.wisdom.structure.practice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cyrevel.wisdom.structure.practice.bean.LinkViewBean;

import java.util.ArrayList;
import java.util.List;

public class LinkView extends View {

    /**
     * Both paints start 5 pixels wide.
     */
    private Paint yellowlinePaint, redlinePaint;
    private List<LinkViewBean> linkLineBeanList = new ArrayList<>();
    private boolean canvasIsCreated = false;
    private int doState = -1;

    public LinkView(Context context) {
        super(context);
        initPaint();

    }

    public LinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public LinkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }


    public void initPaint() {

        yellowlinePaint = new Paint();
        yellowlinePaint.setStrokeWidth(5);
        yellowlinePaint.setColor(Color.parseColor("#fce233"));

        redlinePaint = new Paint();
        redlinePaint.setStrokeWidth(5);
        redlinePaint.setColor(Color.parseColor("#ff0000"));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before the first onSizeChanged, which sets this flag once the view has
        // a size.
        if (!canvasIsCreated) return;
        for (LinkViewBean linkLineBean : linkLineBeanList) {
            if (doState == 1) {
                canvas.drawLine(linkLineBean.startX, linkLineBean.startY, linkLineBean.endX, linkLineBean.endY, yellowlinePaint);
            } else if (linkLineBean.isCorrect) {
                canvas.drawLine(linkLineBean.startX, linkLineBean.startY, linkLineBean.endX, linkLineBean.endY, yellowlinePaint);
            } else {
                canvas.drawLine(linkLineBean.startX, linkLineBean.startY, linkLineBean.endX, linkLineBean.endY, redlinePaint);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        canvasIsCreated = true;
    }

    public void setLinkLineBeanList(List<LinkViewBean> linkLineBeanList, int doState) {
        // The list is kept by reference, so later edits to it show up only after another
        // invalidate.
        this.linkLineBeanList = linkLineBeanList;
        this.doState = doState;
        invalidate();
    }

    /**
     * Changes only the yellow paint, so red lines keep a width of 5.
     */
    public void setLineWidth(float lineWidth) {
        yellowlinePaint.setStrokeWidth(lineWidth);
    }
}
