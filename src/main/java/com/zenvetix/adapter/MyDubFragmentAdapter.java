/*
 * Serves pages from the list given at construction, by position.
 */
package com.zenvetix.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a fixed list of fragments, in list order.
 */
public class MyDubFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;

    public MyDubFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions below getCount, so position indexes the list directly.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
