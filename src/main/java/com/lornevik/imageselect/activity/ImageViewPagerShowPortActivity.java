package com.lornevik.imageselect.activity;

//竖屏viewPager显示图片
public class ImageViewPagerShowPortActivity extends ImageViewPagerShowActivity {
}
