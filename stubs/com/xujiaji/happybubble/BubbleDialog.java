/*
 * show() measures the content at most screen size and moves the window to the chosen side of the
 * clicked view, held inside the screen's left, right and top edges. With no clicked view set, the
 * window stays where the platform puts it. Unlike happy-bubble's BubbleDialog, this bubble draws
 * no arrow pointing at the view.
 */
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Stand-in for happy-bubble's BubbleDialog: a dialog showing the added content view in a rounded
 * white bubble placed beside the clicked view (above, below, left or right of it).
 */
public class BubbleDialog<T extends BubbleDialog> extends Dialog {

    public enum Position {
        LEFT, TOP, RIGHT, BOTTOM
    }

    private final FrameLayout bubble;
    private View clickedView;
    private Position position = Position.TOP;
    private boolean calBar;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        bubble = new FrameLayout(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        bubble.setBackground(background);
        int padding = dp(8);
        bubble.setPadding(padding, padding, padding, padding);
        setContentView(bubble);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    /** true: the clicked view's screen position counts the status bar, which the window does not. */
    public T calBar(boolean calBar) {
        this.calBar = calBar;
        return self();
    }

    /** No dimming behind the bubble. */
    public T setTransParentBackground() {
        Window window = getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return self();
    }

    public T setPosition(Position position) {
        this.position = position;
        return self();
    }

    public T setClickedView(View view) {
        this.clickedView = view;
        return self();
    }

    public T addContentView(View view) {
        bubble.removeAllViews();
        bubble.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return self();
    }

    @Override
    public void show() {
        place();
        super.show();
    }

    private void place() {
        Window window = getWindow();
        if (window == null || clickedView == null) {
            return;
        }
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        bubble.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST));
        int width = bubble.getMeasuredWidth();
        int height = bubble.getMeasuredHeight();
        int[] location = new int[2];
        clickedView.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        if (calBar) {
            int id = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (id > 0) {
                top -= getContext().getResources().getDimensionPixelSize(id);
            }
        }
        int x;
        int y;
        switch (position) {
            case LEFT:
                x = left - width;
                y = top + (clickedView.getHeight() - height) / 2;
                break;
            case RIGHT:
                x = left + clickedView.getWidth();
                y = top + (clickedView.getHeight() - height) / 2;
                break;
            case BOTTOM:
                x = left + (clickedView.getWidth() - width) / 2;
                y = top + clickedView.getHeight();
                break;
            case TOP:
            default:
                x = left + (clickedView.getWidth() - width) / 2;
                y = top - height;
                break;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = Math.max(0, Math.min(x, metrics.widthPixels - width));
        params.y = Math.max(0, y);
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
