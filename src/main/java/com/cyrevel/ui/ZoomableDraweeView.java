/*
 * Handles pinch, double tap and drag as edits to one Matrix that onDraw applies to the drawn
 * image. Every edit goes through fixBounds, which clamps the translation so the image's edges
 * never move inside the view. The scale is read from MSCALE_X alone, which holds because every
 * scaling call uses the same factor for x and y. values is a scratch array that currentScale and
 * fixBounds both overwrite on each read.
 */
package com.cyrevel.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A Fresco image that can be zoomed: pinch to zoom (1x to 4x), double tap to switch between 1x and
 * 2x, drag to move a zoomed image. A single tap goes to the OnClickListener.
 */
public class ZoomableDraweeView extends SimpleDraweeView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * Starts as the identity matrix, which means 1x with no offset.
     */
    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private OnClickListener onClickListener;

    public ZoomableDraweeView(Context context) {
        super(context);
        init(context);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = currentScale();
                // The factor is clamped so that scale times factor stays within 1 to 4. For
                // example, at scale 3 a pinch factor of 1.6 is cut to 4/3, which gives exactly 4.
                float factor = Math.max(1f / scale, Math.min(MAX_SCALE / scale, detector.getScaleFactor()));
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                fixBounds();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onClickListener != null) {
                    onClickListener.onClick();
                    return true;
                }
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The 1.01 threshold absorbs float rounding near 1x. The same threshold is used in
                // onScroll and onTouchEvent.
                if (currentScale() > 1.01f) {
                    matrix.reset();
                } else {
                    // setScale replaces the whole matrix and pivots on the tap point, so the
                    // tapped spot stays under the finger unless fixBounds has to shift it.
                    matrix.setScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                fixBounds();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (currentScale() <= 1.01f) {
                    // At 1x a drag does not move the image, and onTouchEvent then lets the parent
                    // intercept it.
                    return false;
                }
                matrix.postTranslate(-distanceX, -distanceY);
                fixBounds();
                return true;
            }
        });
    }

    /**
     * This takes the nested OnClickListener and overloads View's method rather than overriding it.
     * Once a listener is set, a confirmed single tap calls it instead of performClick.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private float currentScale() {
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Keeps the zoomed image over the whole view.
     */
    private void fixBounds() {
        matrix.getValues(values);
        float scale = values[Matrix.MSCALE_X];
        // At scale s the content is width*s wide, so the x translation must stay between width -
        // width*s (right edge on the view's right) and 0 (left edge on the view's left). For width
        // 1000 and s 2 the range is -1000 to 0. At s 1 both limits are 0, so the image snaps back
        // into place.
        float minX = getWidth() - getWidth() * scale;
        float minY = getHeight() - getHeight() * scale;
        values[Matrix.MTRANS_X] = Math.max(minX, Math.min(0, values[Matrix.MTRANS_X]));
        values[Matrix.MTRANS_Y] = Math.max(minY, Math.min(0, values[Matrix.MTRANS_Y]));
        matrix.setValues(values);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors receive every event, so a pinch and a tap or drag can be recognised from
        // the same stream.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed in the image keeps the gesture, so a pager around it does not take it.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(currentScale() > 1.01f || event.getPointerCount() > 1);
        }
        // Always consuming the event keeps ACTION_DOWN here, so this view receives the rest of the
        // gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and restoring the canvas keeps the matrix from affecting anything drawn after
        // this view.
        int save = canvas.save();
        canvas.concat(matrix);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }

    public interface OnClickListener {
        void onClick();
    }
}
