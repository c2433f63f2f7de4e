/*
 * Backdrop view whose only state is a scroll value between 0 and 1, driven by a ValueAnimator.
 * start cancels any running animation and begins a new one from the current value, so a reversal
 * mid-run continues from where it stopped. Updates and the end both pass through report, which
 * stores the value and calls the listener.
 */
package com.cyrevel.wisdom.structure.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * The moving backdrop of a two-part screen. start(true) runs the scroll value from 0 to 1 and
 * leaves the view down; start(false) runs it back to 0. Each step is reported with the direction
 * of the run (true while going to 1), and a run always ends on exactly 0 or 1.
 */
public class BackGroundView extends View {

    private static final long DURATION = 800;

    private onScrollChangeListener onScrollChangeListener;
    private ValueAnimator animator;
    private boolean down;
    private float value;

    public BackGroundView(Context context) {
        super(context);
    }

    public BackGroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(onScrollChangeListener onScrollChangeListener) {
        this.onScrollChangeListener = onScrollChangeListener;
    }

    public boolean isDown() {
        return down;
    }

    public void start(final boolean toDown) {
        if (animator != null) {
            animator.cancel();
        }
        final float end = toDown ? 1f : 0f;
        animator = ValueAnimator.ofFloat(value, end);
        // Time scales with the distance left, e.g. from 0.25 to 1 takes 600 ms plus 1; the added 1
        // keeps a zero distance from giving a zero duration.
        animator.setDuration((long) (DURATION * Math.abs(end - value)) + 1);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                report(toDown, (float) animation.getAnimatedValue());
            }
        });
        // The flag belongs to this one listener, so cancelling an old run does not touch the new
        // run's listener.
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // ValueAnimator also calls onAnimationEnd after a cancel, so a replaced run must
                // not set down or snap the value.
                if (cancelled) {
                    return;
                }
                down = toDown;
                // Reports the exact end only when the last update fell short of it.
                if (value != end) {
                    report(toDown, end);
                }
            }
        });
        animator.start();
    }

    private void report(boolean toDown, float value) {
        this.value = value;
        if (onScrollChangeListener != null) {
            onScrollChangeListener.onScrollValue(toDown, value);
        }
    }

    public void destroy() {
        if (animator != null) {
            // Listeners are removed before cancel, so cancelling fires no callback on a view being
            // torn down.
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        onScrollChangeListener = null;
    }

    public interface onScrollChangeListener {
        void onScrollValue(boolean up, float value);
    }
}
