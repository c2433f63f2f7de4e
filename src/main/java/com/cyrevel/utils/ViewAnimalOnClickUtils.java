/*
 * Plays short tap feedback on a view by fading its alpha from 0.7 back to fully opaque over 200
 * ms, and reports the animation's start and end to the given listener.
 */
package com.cyrevel.utils;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.cyrevel.wisdom.im.ViewAnimatorListener;

public class ViewAnimalOnClickUtils {

    public static void startViewClickAnimal(View view, final ViewAnimatorListener viewAnimatorEndListener) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.7f, 1f);
        objectAnimator.setDuration(200);
        // The listener is called without a null check, so callers must pass one; cancel and repeat
        // events are ignored.
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                viewAnimatorEndListener.onViewAnimatorStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                viewAnimatorEndListener.onViewAnimatorEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator.start();

    }
}
