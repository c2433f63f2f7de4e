/*
 * Landscape variant that takes all behaviour unchanged from ImageShowActivity.
 */
package com.lornevik.imageselect.activity;

public class ImageShowLandActivity extends ImageShowActivity {
    //横屏显示图片
}
