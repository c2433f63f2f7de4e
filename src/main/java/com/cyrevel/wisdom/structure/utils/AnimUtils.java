/*
 * Builds unstarted ValueAnimators that end at 1 and pass each frame's float to a FloatListener;
 * the two factories differ only in interpolator. The caller sets any duration and calls start.
 * getPlusMinusValue shifts a value down by one half.
 */
package com.cyrevel.wisdom.structure.utils;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.cyrevel.wisdom.structure.listener.FloatListener;

public class AnimUtils {
    /**
     * 先加速 再减速
     */
    public static ValueAnimator getAccelerateDecelerateInterpolatorAnim(final FloatListener floatListener) {
        ValueAnimator objectAnimator = new ValueAnimator();
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // A single value is taken as the end value. No duration is set, so the platform default
        // applies unless the caller sets one.
        objectAnimator.setFloatValues(1);
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // A null listener is allowed; the updates then do nothing.
                if (floatListener != null) floatListener.onGetFloatValue((float) animation.getAnimatedValue());
            }
        });
        return objectAnimator;
    }

    /**
     * 减速
     */
    public static ValueAnimator getDecelerateInterpolatorAnim(final FloatListener floatListener) {
        ValueAnimator objectAnimator = new ValueAnimator();
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.setFloatValues(1);
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (floatListener != null) floatListener.onGetFloatValue((float) animation.getAnimatedValue());
            }
        });
        return objectAnimator;
    }

    public static float getPlusMinusValue(float x) {
        // Subtracts 0.5, so 0.75 becomes 0.25 and 0 becomes -0.5; an input from 0 to 1 maps to
        // -0.5 to 0.5.
        return x - 0.5f;
    }
}
