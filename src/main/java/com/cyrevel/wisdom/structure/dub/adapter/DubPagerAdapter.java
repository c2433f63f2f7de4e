package com.cyrevel.wisdom.structure.dub.adapter;

import android.support.v4.app.FragmentManager;

import com.cyrevel.wisdom.bean.ImageBookConfigBean;

/**
 * The dubbing pages of the course screens: the same page fragments as DubViewPagerAdapter.
 */
public class DubPagerAdapter extends DubViewPagerAdapter {

    public DubPagerAdapter(FragmentManager fm, ImageBookConfigBean bookConfigBean, boolean hasShare) {
        super(fm, bookConfigBean, hasShare);
    }
}
