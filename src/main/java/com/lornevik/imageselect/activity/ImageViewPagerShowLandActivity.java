package com.lornevik.imageselect.activity;

//横屏viewPager显示图片
public class ImageViewPagerShowLandActivity extends ImageViewPagerShowActivity {
}
