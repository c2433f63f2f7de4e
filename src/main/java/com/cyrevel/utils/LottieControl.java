package com.cyrevel.utils;

import android.content.Context;
import android.text.TextUtils;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Loads a Lottie animation from a url into a view and plays it in a loop.
 */
public class LottieControl {
    private Context context;
    private LottieAnimationView lottieAnimView;

    public LottieControl(Context context) {
        this.context = context;
    }

    public LottieControl setLottieAnimView(LottieAnimationView lottieAnimView) {
        this.lottieAnimView = lottieAnimView;
        return this;
    }

    public void load(String url) {
        if (lottieAnimView == null || TextUtils.isEmpty(url)) {
            return;
        }
        lottieAnimView.setAnimationFromUrl(url);
        lottieAnimView.loop(true);
        lottieAnimView.playAnimation();
    }
}
