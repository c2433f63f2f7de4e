/*
 * Loops a view endlessly along x. It moves left from start to past the left edge, fades out, jumps
 * to the right bound, fades back in and glides back to start. Then it restarts from its own end
 * callback. initAnimalParams must run before startRecycleAniaml, since the positions and durations
 * are read from its fields.
 */
package com.cyrevel.utils;

import android.view.View;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class RecycleAnimalUtils {
    private ObjectAnimator objectAnimator1;
    private ObjectAnimator objectAnimator2;
    private ObjectAnimator objectAnimator3;
    private ObjectAnimator objectAnimator4;
    private ObjectAnimator objectAnimator5;
    private AnimatorSet animatorSet;
    private View animalView;
    private int start = 0;
    private int boundValue = 0;
    private int viewBoundValue = 0;
    /**
     * Distance per second; the constructor always replaces the default.
     */
    private float animalSpeed = 40f;

    public RecycleAnimalUtils(View animalView, float animalSpeed) {
        this.animalView = animalView;
        this.animalSpeed = animalSpeed;
    }

    public void initAnimalParams(int start, int boundValue, int viewBoundValue) {
        this.boundValue = boundValue;
        this.start = start;
        this.viewBoundValue = viewBoundValue;

        LogUtil.v("animation", "boundValue:" + this.boundValue);
        LogUtil.v("animation", "start:" + this.start);
        LogUtil.v("animation", "viewBoundValue:" + this.viewBoundValue);
    }

    public void startRecycleAniaml() {
        animatorSet = new AnimatorSet();

        // animalSpeed is distance per second, and it must be positive. For start 100,
        // viewBoundValue 200 and speed 40, the first leg is (200 + 2 * 100) / 40 = 400 / 40 = 10 s
        // (10000 ms).
        long firstDuration = Math.round((viewBoundValue + 2 * start) / animalSpeed);

        // The duration is rounded to whole seconds before the later * 1000. Example:
        // viewBoundValue 200, boundValue 800, start 100 and speed 40 give (200 + 800 - 100) / 40 =
        // 22.5, which rounds to 23 s.
        long secondDuration = Math.round((viewBoundValue + boundValue - start) / animalSpeed);

        LogUtil.v("TAG", firstDuration + "");
        LogUtil.v("TAG", secondDuration + "");


        objectAnimator1 = ObjectAnimator.ofFloat(animalView, "x", start, -(start + viewBoundValue)).setDuration(firstDuration * 1000);//从右向左，离开屏幕
        // The 200 ms jump on x happens while alpha is 0, so it can't be seen.
        objectAnimator2 = ObjectAnimator.ofFloat(animalView, "alpha", 0.0f).setDuration(200);//消失不见
        objectAnimator3 = ObjectAnimator.ofFloat(animalView, "x", -(start + viewBoundValue), viewBoundValue + boundValue).setDuration(200);//从最左边到最右边
        objectAnimator4 = ObjectAnimator.ofFloat(animalView, "alpha", 1f).setDuration(200);
        objectAnimator5 = ObjectAnimator.ofFloat(animalView, "x", viewBoundValue + boundValue, start).setDuration(secondDuration * 1000);
        animatorSet.playSequentially(objectAnimator1, objectAnimator2, objectAnimator3, objectAnimator4, objectAnimator5);
        // A linear interpolator keeps the speed constant on both moving legs.
        animatorSet.setInterpolator(new LinearInterpolator());

        //循环动画
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Restarting from the end callback makes the loop. AnimatorSet also calls
                // onAnimationEnd on cancel.
                animatorSet.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.start();
    }

    public void stopRecycleAniaml() {
        if (animatorSet != null && animatorSet.isRunning()) {
            // Listeners are removed before cancel, so the end callback that cancel fires cannot
            // restart the set.
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet = null;
        }
    }
}
