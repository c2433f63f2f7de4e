package com.cyrevel.utils;

import android.widget.ImageView;

/**
 * Sets a row of star images from a rating: each star turns half when the rating falls in its first
 * half step, and full beyond that.
 */
public class CommentStarUtils {
    public static void showStar(int resourceNormal,int resourceFull,int resourceHalf,float starNum ,ImageView... mStars) {
        for (int i = 0; i < mStars.length; i++) {
            mStars[i].setImageResource(resourceNormal); // 图片恢复成原始状态
            // With a rating of 2.5 and five stars, stars 0 and 1 are full, star 2 is half, and
            // stars 3 and 4 stay normal.
            if (starNum > i && starNum <= i + 0.5) {
                mStars[i].setImageResource(resourceHalf);
            } else if (starNum > i + 0.5) {
                mStars[i].setImageResource(resourceFull);
            }
        }
    }
}
