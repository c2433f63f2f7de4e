/*
 * onTouchEvent and performClick both do nothing while canClick is false. performClick first runs
 * the platform click handling, then flips the state through setChecked if a check listener is set
 * (setChecked notifies that listener), then calls the click listener. The checked state is copied
 * to the view's selected state for the drawables. drawableStateChanged forces a redraw so that
 * draw can shrink the image around its centre while pressed.
 */
package com.cyrevel.wisdom.structure.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.cyrevel.wisdom.read.R;

/**
 * An image button that shrinks a little while it is pressed. A click goes to the
 * OnScaleViewClickListener (and any OnClickListener); with an OnScaleViewCheckListener the view
 * is also a toggle: each click flips its checked state, which it shows as selected. The index
 * (attribute index) tells views of a group apart; setObject keeps a value for the caller.
 */
public class ScaleImageView extends AppCompatImageView {

    private static final float PRESSED_SCALE = 0.9f;

    private OnScaleViewClickListener onScaleViewClickListener;
    private OnScaleViewCheckListener onScaleViewCheckListener;
    /**
     * While false, touches are not consumed and performClick returns false, so neither listener is
     * called.
     */
    private boolean canClick = true;
    private boolean checked;
    private int index;
    private Object object;

    public ScaleImageView(Context context) {
        this(context, null);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // index is read from the styleable attribute and defaults to 0.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ScaleImageView);
        index = array.getInt(R.styleable.ScaleImageView_index, 0);
        array.recycle();
        // The view takes taps even with no OnClickListener, so onTouchEvent goes on to call
        // performClick.
        setClickable(true);
    }

    public void setOnScaleViewClickListener(OnScaleViewClickListener onScaleViewClickListener) {
        this.onScaleViewClickListener = onScaleViewClickListener;
    }

    public void setOnCheckListener(OnScaleViewCheckListener onScaleViewCheckListener) {
        this.onScaleViewCheckListener = onScaleViewCheckListener;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
        if (!canClick) {
            // Clears a press already in progress so the view does not stay shrunk.
            setPressed(false);
        }
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Setting the same value does nothing and does not call the listener. The field is updated
        // before the listener runs, so the listener can read the new value or undo it with
        // setCheckedNoListener, as RadioGroup does.
        if (this.checked != checked) {
            setCheckedNoListener(checked);
            if (onScaleViewCheckListener != null) {
                onScaleViewCheckListener.onScaleViewChecked(this, checked);
            }
        }
    }

    /**
     * Shows the state without telling the check listener.
     */
    public void setCheckedNoListener(boolean checked) {
        this.checked = checked;
        // The selected state drives any selector drawable, which is how the checked state is
        // shown.
        setSelected(checked);
    }

    public int getIndex() {
        return index;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canClick) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        if (!canClick) {
            return false;
        }
        // super.performClick calls any OnClickListener; the result is forced to true when either
        // listener of this class is set.
        boolean handled = super.performClick();
        if (onScaleViewCheckListener != null) {
            // The check listener runs before the click listener, so the click listener sees the
            // new checked state.
            setChecked(!checked);
            handled = true;
        }
        if (onScaleViewClickListener != null) {
            onScaleViewClickListener.onScaleViewClick(this);
            handled = true;
        }
        return handled;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // The pressed state decides the scale in draw, so every drawable state change triggers a
        // redraw.
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (isPressed()) {
            // Drawn smaller rather than through setScale, which callers use themselves.
            int save = canvas.save();
            // Scales to 90% around the centre: a 100×100 view is drawn from 5 to 95 on each axis.
            // restoreToCount removes the scale afterwards.
            canvas.scale(PRESSED_SCALE, PRESSED_SCALE, getWidth() / 2f, getHeight() / 2f);
            super.draw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.draw(canvas);
        }
    }

    public interface OnScaleViewClickListener {
        void onScaleViewClick(ScaleImageView scaleImageView);
    }

    public interface OnScaleViewCheckListener {
        void onScaleViewChecked(ScaleImageView scaleImageView, boolean checked);
    }
}
