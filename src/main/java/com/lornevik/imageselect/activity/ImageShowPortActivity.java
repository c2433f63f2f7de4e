/*
 * Portrait variant that takes all behaviour unchanged from ImageShowActivity.
 */
package com.lornevik.imageselect.activity;

public class ImageShowPortActivity extends ImageShowActivity {
    //竖屏显示图片
}
