/*
 * Follows one gesture at a time in its fields: the down's raw screen point and the view's position
 * at that moment. Moves past the touch slop turn the gesture into a drag, which moves the view
 * with the finger and keeps it inside its parent. On release, an undragged touch is a click, while
 * a drag may slide the view to an edge and then reports where it ends up.
 */
package com.lornevik.widget.listener;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Lets a view be dragged around inside its parent with a finger. A touch that does not move is a
 * click. With attachEdge the view slides to the nearer side edge when it is let go.
 */
public class OnDragTouchListener implements View.OnTouchListener {

    private final boolean attachEdge;
    private OnDraggableClickListener onDraggableClickListener;
    /**
     * Raw coordinates are screen-based, so they do not shift as the view moves under the finger.
     */
    private float downRawX, downRawY, startX, startY;
    private boolean dragged;

    public OnDragTouchListener(boolean attachEdge) {
        this.attachEdge = attachEdge;
    }

    public void setOnDraggableClickListener(OnDraggableClickListener onDraggableClickListener) {
        this.onDraggableClickListener = onDraggableClickListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = v.getX();
                startY = v.getY();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                // With a slop of 8 px, a move of (6, 6) is about 8.49 px and starts the drag.
                if (!dragged && Math.hypot(dx, dy) > slop) {
                    dragged = true;
                }
                if (dragged) {
                    // Keeps the view inside the parent: in a 1080-wide parent, a 200-wide view's x
                    // stays in 0..880.
                    v.setX(clamp(startX + dx, 0, parentWidth(v) - v.getWidth()));
                    v.setY(clamp(startY + dy, 0, parentHeight(v) - v.getHeight()));
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A click goes to the listener's onClick when one is set, and otherwise to the
                // view's own click handling.
                if (!dragged) {
                    if (onDraggableClickListener != null) {
                        onDraggableClickListener.onClick(v);
                    } else {
                        v.performClick();
                    }
                    return true;
                }
                float x = v.getX();
                if (attachEdge) {
                    // Compares the view's centre with the parent's middle. At x 300, width 200 and
                    // a parent 1080 wide, the centre is 400, which is below 540, so the view
                    // slides to 0.
                    x = x + v.getWidth() / 2f < parentWidth(v) / 2f ? 0 : parentWidth(v) - v.getWidth();
                    v.animate().x(x).setDuration(200).start();
                }
                if (onDraggableClickListener != null) {
                    // With attachEdge the reported x is the edge the view is sliding to, given
                    // while the animation still runs. Otherwise it is the current x.
                    onDraggableClickListener.onDragged(v, (int) x, (int) v.getY());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture leaves the view where it is and reports neither a click nor
                // a drag.
                return true;
        }
        return false;
    }

    private static float clamp(float value, float min, float max) {
        // When the view is larger than the parent, max is below min and the view is pinned at 0.
        return max < min ? min : Math.max(min, Math.min(max, value));
    }

    private static int parentWidth(View v) {
        // If the parent is not a ViewGroup, the root view's size is used instead.
        return v.getParent() instanceof ViewGroup ? ((ViewGroup) v.getParent()).getWidth() : v.getRootView().getWidth();
    }

    private static int parentHeight(View v) {
        return v.getParent() instanceof ViewGroup ? ((ViewGroup) v.getParent()).getHeight() : v.getRootView().getHeight();
    }

    public interface OnDraggableClickListener {
        void onClick(View v);

        void onDragged(View v, int x, int y);
    }
}
