package com.cyrevel.wisdom.structure.manger;

import android.app.Activity;

/**
 * 应用评分: the same app store page as MarketEvaManger.
 */
public class AppScoreHelper {

    public static void openAppScore(Activity activity) {
        MarketEvaManger.eva(activity);
    }
}
