/*
 * Shows a score from 0 to 5 as a row of five equal-width Star2View children, each filled by its
 * share of the score.
 */
package com.cyrevel.wisdom.structure.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class Star2LinView extends LinearLayout {
    private float score;

    public Star2LinView(Context context) {
        super(context);
    }

    public Star2LinView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setOrientation(HORIZONTAL);
        setScore(5f);
    }

    public void setScore(float score) {
        // Every call rebuilds the row from scratch, so the old stars are dropped before the new
        // five are added.
        removeAllViews();
        if (score < 0) {
            score = 0f;
        }
        if (score > 5) {
            score = 5f;
        }
        this.score = score;
        int index = (int) score;    //实星星的个数
        // For 3.6, index is 3 and left is about 0.6, so stars 0 to 2 are full, star 3 is 0.6
        // filled and star 4 is empty. At 5, no star equals index, so all five are full.
        float left = score - index;
        for (int i = 0; i < 5; i++) {
            Star2View star2View = new Star2View(getContext());
            if (i < index) {
                star2View.setScore(1f);
            } else if (i == index) {
                star2View.setScore(left);
            } else if (i > index) {
                star2View.setScore(0f);
            }
            addView(star2View);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) star2View.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            // A weight of 1 on each child splits the row width evenly among the five stars.
            layoutParams.weight = 1;
            star2View.setLayoutParams(layoutParams);
        }
    }
}
