/*
 * Shows the user's dubbing records on two pages, published and unpublished, inside a pager that
 * the radio group at the top drives. onCreate binds views through ButterKnife and attaches the
 * radio listener before initViewPager runs. initViewPager builds two instances of the same
 * fragment class that differ only in the "state" argument: "fabu" at index 0 and "weifabu" at
 * index 1. It then opens on the first page. The radio listener maps each radio id to one of those
 * two indexes, so the list order and the listener cases must stay in step.
 */
package com.zenvetix.activity;

import android.arch.lifecycle.ViewModel;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvetix.adapter.MyDubFragmentAdapter;
import com.zenvetix.fragment.FabuFragment;
import com.zenvetix.view.BaseActivity;
import com.lornevik.widget.NoScrollViewPager;
import com.cyrevel.wisdom.read.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/*
*
* 已发布和未发布的配音记录
*
* */

public class MyDubActivity extends BaseActivity {
    private final ActivityHandler activityHandler = new ActivityHandler(this);
    @BindView(R.id.radio)
    RadioGroup radio;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.view_page)
    NoScrollViewPager viewPage;
    private ArrayList<Fragment> fragmentList;

    private static class ActivityHandler extends Handler {
        private final WeakReference<MyDubActivity> mActivty;

        private ActivityHandler(MyDubActivity mainActivity) {
            mActivty = new WeakReference<>(mainActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MyDubActivity activity = mActivty.get();
            if (activity != null) {
                int what = msg.what;
                switch (what) {
                }
            }
        }
    }

    @Override
    protected ViewModel initViewModel() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dub);
        ButterKnife.bind(this);
        // The listener is attached before initViewPager calls radio.check, so that call can reach
        // it as well.
        radio.setOnCheckedChangeListener(new myCheckChangeListener());
        initViewPager();
    }


    /**
     * Builds the pages in a fixed order, checks the matching radio button and wires the back
     * button to finish the activity.
     */
    private void initViewPager() {
        FabuFragment fabuFragment = new FabuFragment();
        FabuFragment weifabuFragment = new FabuFragment();
        Bundle weifabuBundle = new Bundle();
        // The "state" string is the only difference between the two fragments: "weifabu" marks the
        // unpublished page and "fabu" marks the published one.
        weifabuBundle.putString("state", "weifabu");
        Bundle fabuBundle = new Bundle();
        fabuBundle.putString("state", "fabu");
        // Each fragment gets the bundle of its own state, matching the list order below.
        weifabuFragment.setArguments(weifabuBundle);
        fabuFragment.setArguments(fabuBundle);
        fragmentList = new ArrayList<>();
        // The published page must stay at index 0 and the unpublished page at index 1, because
        // myCheckChangeListener switches to those indexes.
        fragmentList.add(fabuFragment);//已发布
        fragmentList.add(weifabuFragment);//未发布
        // The adapter receives fragmentList in this order, so a list index is the page index used
        // by setCurrentItem.
        viewPage.setAdapter(new MyDubFragmentAdapter(getSupportFragmentManager(), fragmentList));
        viewPage.setCurrentItem(0);
        // With setNoScroll(true) set, the radio group below drives page changes through
        // setCurrentItem.
        viewPage.setNoScroll(true);
        // Checks the first radio so the button and page 0 agree when the screen opens.
        radio.check(R.id.radio_fabu);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Maps the checked radio id to a page: radio_fabu goes to 0 and radio_weifabu goes to 1.
     * Passing false jumps without a scroll animation. Any other id leaves the current page
     * unchanged.
     */
    private class myCheckChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            switch (i) {
                case R.id.radio_fabu://已发布
                    viewPage.setCurrentItem(0, false);
                    break;
                case R.id.radio_weifabu://未发布
                    viewPage.setCurrentItem(1, false);
                    break;
            }
        }
    }


    private class myOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    radio.check(R.id.radio_fabu);
                    break;
                case 1:
                    radio.check(R.id.radio_weifabu);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
