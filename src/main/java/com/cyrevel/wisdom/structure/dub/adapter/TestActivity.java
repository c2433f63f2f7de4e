/*
 * Builds a picture-book config in code with four pages, each holding only an image URL, and shows
 * it in the layout's ViewPager through an ImagePagerAdapter. No relative path is set on the config
 * here, so page files resolve against whatever default the bean holds.
 */
package com.cyrevel.wisdom.structure.dub.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import com.cyrevel.wisdom.application.UMengAppCompateActivity;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.bean.ImageBookPageBean;
import com.cyrevel.wisdom.read.R;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends UMengAppCompateActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        ImageBookConfigBean imageBookConfigBean = new ImageBookConfigBean();
        ArrayList<ImageBookPageBean> imageBookPageBeans = new ArrayList<>();
        ImageBookPageBean imageBookPageBean = new ImageBookPageBean();
        imageBookPageBean.setImageUrl("http://images.example/data4/image/2017/12/14/153900648785149.jpg");

        ImageBookPageBean imageBookPageBean2 = new ImageBookPageBean();
        imageBookPageBean2.setImageUrl("http://images.example/data4/image/2017/12/14/153902338333812.jpg");

        ImageBookPageBean imageBookPageBean3 = new ImageBookPageBean();
        imageBookPageBean3.setImageUrl("http://images.example/data4/image/2017/12/14/153903505089306.jpg");

        ImageBookPageBean imageBookPageBean4 = new ImageBookPageBean();
        imageBookPageBean4.setImageUrl("http://images.example/data4/image/2017/12/14/153904347078114.jpg");

        // The order of these adds is the order the pages appear in the pager.
        imageBookPageBeans.add(imageBookPageBean);
        imageBookPageBeans.add(imageBookPageBean2);
        imageBookPageBeans.add(imageBookPageBean3);
        imageBookPageBeans.add(imageBookPageBean4);
        // The page list is set before the adapter is made, so it is in the config when the config
        // is passed to the adapter.
        imageBookConfigBean.setImageBookPageBeanList(imageBookPageBeans);
        // The view with id view_page in activity_test must be a ViewPager, or this cast throws.
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_page);
        viewPager.setAdapter(new ImagePagerAdapter(this, imageBookConfigBean));

    }
}
