/*
 * Draws a horizontal selector with five stops and lets the user tap a stop to choose it. onDraw
 * splits the width, less a 40-pixel margin at each end, into four equal segments. It paints the
 * track up to currentPosition in one color and the rest in another, then draws a label and a dot
 * at each stop. onTouchEvent maps a press to a stop within 50 pixels, and a release near that
 * press commits the stop, redraws and notifies the listener. setPosition changes the selection
 * from code without calling the listener.
 */
package com.zenvetix.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import com.cyrevel.wisdom.read.R;

public class HelpEyeView extends View {

    /**
     * Kept so that colors and the text size dimension can be looked up on every draw.
     */
    private Context context;
    private boolean touching = false;
    /**
     * Index of the selected stop; stops up to and including it are drawn as reached.
     */
    private int currentPosition = 0;
    private Paint strokePaint, textPaint;
    /**
     * Width of one of the four segments between the five stops. onDraw recomputes it and touch
     * hit-testing reads it, so it stays 0 until the first draw.
     */
    private float itemWidth;
    private float touchDownX = 0;
    /**
     * Stop index hit on the last ACTION_DOWN; it becomes the selection only on a matching
     * ACTION_UP.
     */
    private int pendingPosition = 0;
    private OnPositionClickListener positionClickListener;

    public HelpEyeView(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public HelpEyeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    public void initPaints() {
        strokePaint = new Paint();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a 480-pixel-wide view gives (480 - 80) / 4 = 100, so the stops sit at x = 50,
        // 140, 240, 340 and 440.
        itemWidth = (getWidth() - 80f) / 4;
        strokePaint.setStyle(Paint.Style.FILL);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(10);
        strokePaint.setColor(context.getResources().getColor(R.color.select_time_progress));
        // The track runs a quarter of the way down the view; this first segment spans from the
        // left margin to the selected stop.
        canvas.drawLine(40, getHeight() / 4, itemWidth * currentPosition + 40, getHeight() / 4, strokePaint);
        strokePaint.setColor(context.getResources().getColor(R.color.select_time_unprogress));
        canvas.drawLine(itemWidth * currentPosition + 40, getHeight() / 4, getWidth() - 40, getHeight() / 4, strokePaint);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(context.getResources().getColor(R.color.line_black));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.play_time_text_size));
        textPaint.setStrokeWidth(2);
        float time = 0;

        // Stop 0 sits 10 pixels right of the track start and the others at itemWidth * i + 40.
        // onTouchEvent repeats the same positions, so the two must change together.
        for (int i = 0; i < 5; i++) {
            if (i == 0) {
                time = itemWidth * i + 50;
                canvas.drawText("10分钟", time, getHeight() / 4 + 60, textPaint);
            } else if (i == 1) {
                time = itemWidth * i + 40;
                canvas.drawText("20分钟", time, getHeight() / 4 + 60, textPaint);
            } else if (i == 2) {
                time = itemWidth * i + 40;
                canvas.drawText("40分钟", time, getHeight() / 4 + 60, textPaint);
            } else if (i == 3) {
                time = itemWidth * i + 40;
                canvas.drawText("60分钟", time, getHeight() / 4 + 60, textPaint);
            } else if (i == 4) {
                time = itemWidth * i + 40;
                canvas.drawText("不限", time, getHeight() / 4 + 60, textPaint);
            }
            // Stops at or before the selection get the reached color; later stops get the track's
            // unreached color.
            if (i <= currentPosition) {
                strokePaint.setColor(context.getResources().getColor(R.color.color_fff9e1));
                canvas.drawCircle(time, getHeight() / 4, 15, strokePaint);
            } else {
                strokePaint.setColor(context.getResources().getColor(R.color.select_time_unprogress));
                canvas.drawCircle(time, getHeight() / 4, 15, strokePaint);
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float time = 0;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.i(org.greenrobot.eventbus.EventBus.TAG, "ACTION_DOWN: " + event.getX());
                // The first stop whose x lies strictly within 50 pixels of the press wins. With
                // stops 100 apart, a press at x = 150 hits the stop at 140, while a press at
                // exactly 190 misses both neighbours.
                for (int i = 0; i < 5; i++) {
                    if (i == 0) {
                        time = itemWidth * i + 50;
                    } else {
                        time = itemWidth * i + 40;
                    }

                    if (time - 50 < (event.getX()) && time + 50 > (event.getX())) {
                        touching = true;
                        // The stop is recorded on ACTION_DOWN. The selection, redraw and callback
                        // follow only on a qualifying ACTION_UP with a listener set.
                        pendingPosition = i;
                        touchDownX = event.getX();
                        return true;
                    }
                }
                // Returning true even when no stop is hit keeps the gesture coming here, so
                // ACTION_UP still clears touching.
                return true;
            case MotionEvent.ACTION_UP:
                Log.i(org.greenrobot.eventbus.EventBus.TAG, "ACTION_UP: " + event.getX());
                // The release must land strictly within 50 pixels of the press; a longer drag is
                // ignored even if it ends on a stop.
                if (touching && (event.getX() > (touchDownX - 50) && event.getX() < (touchDownX + 50))) {
                    if (positionClickListener != null) {
                        currentPosition = pendingPosition;
                        invalidate();
                        positionClickListener.onPositionClick(currentPosition);
                    }
                }
                touching = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                return true;
        }
        return true;
    }

    public void setOnPositionClickListener(OnPositionClickListener listener) {
        this.positionClickListener = listener;
    }

    /**
     * Changes the selection and redraws without calling the listener; the value is used exactly as
     * given.
     */
    public void setPosition(int position) {
        this.currentPosition = position;
        invalidate();
    }

    public interface OnPositionClickListener {
        void onPositionClick(int position);
    }
}
