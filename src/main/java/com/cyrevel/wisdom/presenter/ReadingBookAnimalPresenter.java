/*
 * Slides a RecyclerView and an ImageView up together to show a panel, and back to their laid-out
 * position to hide it. Both moves take 200 ms with an accelerating curve. The distance is the
 * RecyclerView's height, measured on the first show and kept in `height` for every later show.
 * Show and hide can be called in any order, because each one animates to an absolute translationY.
 */
package com.cyrevel.wisdom.presenter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.cyrevel.utils.DisplayUtil;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BasePresenter;

public class ReadingBookAnimalPresenter extends BasePresenter {
    protected Activity activity;
    /**
     * -1 means "not measured yet"; any other value is the cached height in pixels.
     */
    protected int height = -1;

    public ReadingBookAnimalPresenter(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    //显示收集动画
    public void startShowBriefAnimal(RecyclerView attentionRecyclerView, ImageView stepIv) {
        // Measured lazily because the view has no size until it is laid out. Once set, the value
        // is never measured again, so a later resize of the list keeps the old distance.
        if (height == -1) {
            height = DisplayUtil.getViewLocation(attentionRecyclerView).height();
        }
        AnimatorSet set = new AnimatorSet();
        // A negative translationY moves the view up. For example, a height of 300 gives -300, so
        // the list slides up by its whole height and the image moves the same 300 px with it.
        ObjectAnimator recyclerView = ObjectAnimator.ofFloat(attentionRecyclerView, "translationY", -height);
        ObjectAnimator step = ObjectAnimator.ofFloat(stepIv, "translationY", -height);
        set.playTogether(
                recyclerView,
                step
        );
        set.setInterpolator(new AccelerateInterpolator());
        set.setDuration(200);
        set.start();
    }

    //隐藏收集动画
    public void startHideBriefAnimal(RecyclerView attentionRecyclerView, ImageView stepIv) {
        AnimatorSet set = new AnimatorSet();
        // With a single value, ObjectAnimator starts from the current translationY. A hide that
        // interrupts a running show therefore returns smoothly from wherever the views are.
        ObjectAnimator recyclerView = ObjectAnimator.ofFloat(attentionRecyclerView, "translationY", 0);
        ObjectAnimator step = ObjectAnimator.ofFloat(stepIv, "translationY", 0);
        set.playTogether(
                recyclerView,
                step
        );
        set.setInterpolator(new AccelerateInterpolator());
        set.setDuration(200);
        set.start();
    }

}
