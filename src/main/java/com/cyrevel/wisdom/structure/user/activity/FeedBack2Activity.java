/*
 * Two-page screen with a feedback page (position 0) and an online customer service page (position
 * 1) in a ViewPager. Tapping a tab title moves the pager to that page. Each page change, whether
 * from a swipe or a tap, goes through onPageSelected to showPos, which switches the header image
 * and underline. A click on the root view closes the screen. findView must run before initView,
 * because initView uses the views it looks up.
 */
package com.cyrevel.wisdom.structure.user.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.user.fragment.CustomerServiceFragment;
import com.cyrevel.wisdom.structure.user.fragment.FeedBackFragment;

public class FeedBack2Activity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager mViewPager;
    /**
     * Header images for tab 1 and tab 2; exactly one is visible at a time.
     */
    private ImageView mIVTitle1, mIVTitle2;
    /**
     * Underline views paired with the header images and toggled together with them.
     */
    private View mViewLine1, mViewLine2;
    private FeedBackFragment feedBackFragment;
    private CustomerServiceFragment customerServiceFragment;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        findView();
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.root_view).setOnClickListener(this);
        mViewPager.addOnPageChangeListener(this);
        FontUtils.setFontType(((TextView) findViewById(R.id.tv_title_1)));
        FontUtils.setFontType(((TextView) findViewById(R.id.tv_title_2)));
        findViewById(R.id.tv_title_1).setOnClickListener(this);
        findViewById(R.id.tv_title_2).setOnClickListener(this);
        mViewPager.setAdapter(getFragmentAdapter());
        // Sets the indicators for the first page directly, because the page-change listener only
        // reacts to later selections.
        showPos(0);

    }

    /**
     * Builds both fragments up front and keeps them in fields. getItem then returns these same
     * instances instead of creating new ones per call.
     */
    private PagerAdapter getFragmentAdapter() {
        feedBackFragment = FeedBackFragment.newInstance();//意见反馈
        customerServiceFragment=CustomerServiceFragment.newInstance();//在线客服
        return new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
             // Position 1 gives the customer service page; every other position, including 0,
             // gives the feedback page.
             if (position==1){
                 return customerServiceFragment;
             }else {
                 return feedBackFragment;
             }
            }

            @Override
            public int getCount() {
                // Fixed at two pages to match the two tab titles.
                return 2;
            }
        };
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        showPos(position);
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Position 0 shows the first tab's image and line and hides the second's. Any other position
     * does the reverse.
     */
    private void showPos(int position) {
        if (position == 0) {
            mIVTitle1.setVisibility(View.VISIBLE);
            mViewLine1.setVisibility(View.VISIBLE);
            mIVTitle2.setVisibility(View.GONE);
            mViewLine2.setVisibility(View.GONE);
        } else {
            mIVTitle1.setVisibility(View.GONE);
            mViewLine1.setVisibility(View.GONE);
            mIVTitle2.setVisibility(View.VISIBLE);
            mViewLine2.setVisibility(View.VISIBLE);
        }
    }

    private void findView() {
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mIVTitle1 = (ImageView) findViewById(R.id.img_1);
        mViewLine1 = findViewById(R.id.line_1);
        mIVTitle2 = (ImageView) findViewById(R.id.img_2);
        mViewLine2 = findViewById(R.id.line_2);
    }


    private void initData() {

    }


    @Override
    public void onClick(View v) {
        // Title clicks are handled by the titles' own listener registrations, so they reach here
        // with their own ids and do not count as root clicks.
        switch (v.getId()) {
            case R.id.root_view:
                finish();
                break;
            case R.id.tv_title_1:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_title_2:
                mViewPager.setCurrentItem(1);
                break;
        }
    }
}
