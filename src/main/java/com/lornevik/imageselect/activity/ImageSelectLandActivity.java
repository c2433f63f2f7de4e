/*
 * Hosts the image selection screen in landscape, passing "land" as the default orientation, which
 * a screenDirection extra in the intent can override.
 */
package com.lornevik.imageselect.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lornevik.imageselect.R;
import com.lornevik.imageselect.utils.FragmentUtils;

/**
 * 横屏图片选择
 */
public class ImageSelectLandActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_select_land);
        FragmentUtils.serFragment(this, "land");
    }
}
