/*
 * Shows the recommendation screen by inflating activity_read_recommend on creation and adds no
 * other behavior.
 */
package com.cyrevel.wisdom.structure.read.activity;

import android.os.Bundle;

import com.cyrevel.wisdom.application.UMengAppCompateActivity;
import com.cyrevel.wisdom.read.R;

public class ReadRecommendActivity extends UMengAppCompateActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_recommend);
    }
}
