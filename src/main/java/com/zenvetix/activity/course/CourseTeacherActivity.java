/*
 * Shows a course's homework in two tabs, each a CourseWorkFragment built from the same
 * CourseWorkBean read from the launching Intent. A RadioGroup and a NoScrollViewPager are kept in
 * step: checking a button moves the pager without animation, and selecting a page checks the
 * matching button and tells each fragment whether it is the visible one. Views must be bound
 * before listeners are attached, and courseWork must be read before initViews so both argument
 * bundles carry it.
 */
package com.zenvetix.activity.course;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvetix.adapter.MyDubFragmentAdapter;
import lib.course.fragment.CourseWorkFragment;

import com.zenvetix.bean.CourseWorkBean;
import com.zenvetix.view.BaseActivity;
import com.lornevik.widget.NoScrollViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import com.cyrevel.wisdom.read.R;

public class CourseTeacherActivity extends BaseActivity {

    @BindView(R.id.radio)
    RadioGroup radio;

    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.view_page)
    NoScrollViewPager viewPage;

    /**
     * Taken from the "CourseWorkBean" extra in onCreate; null if the extra is absent, and handed
     * as-is to both fragments.
     */
    private CourseWorkBean courseWork;
    /**
     * Index 0 holds the "all" fragment and index 1 the "wait" fragment; onPageSelected casts by
     * these positions, so the order must match the adapter's pages.
     */
    private ArrayList<Fragment> fragments;

    public CourseTeacherActivity() {
        new ActivityHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492911);
        ButterKnife.bind(this);
        // Attached before initViews so that the radio.check call there also drives the pager to
        // page 0.
        radio.setOnCheckedChangeListener(new RadioCheckListener());
        // Must run before initViews, which copies courseWork into both fragment bundles.
        courseWork = getIntent().getParcelableExtra("CourseWorkBean");
        initViews();
    }

    private void initViews() {
        CourseWorkFragment allFragment = new CourseWorkFragment();
        CourseWorkFragment lackFragment = new CourseWorkFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("state", "all");
        // isShow starts true only for the first fragment, matching the page shown first.
        bundle1.putBoolean("isShow", true);
        bundle1.putParcelable("CourseWorkBean", courseWork);

        Bundle bundle2 = new Bundle();
        bundle2.putString("state", "wait");
        bundle2.putBoolean("isShow", false);
        bundle2.putParcelable("CourseWorkBean", courseWork);

        allFragment.setArguments(bundle1);
        lackFragment.setArguments(bundle2);

        fragments = new ArrayList<>();
        fragments.add(allFragment);
        fragments.add(lackFragment);

        viewPage.setAdapter(new MyDubFragmentAdapter(getSupportFragmentManager(), fragments));
        viewPage.addOnPageChangeListener(new PageChangeListener());
        viewPage.setCurrentItem(0);
        viewPage.setNoScroll(true);

        // Checking the default button fires RadioCheckListener, which sets the pager to item 0
        // without animation.
        radio.check(R.id.rb_all_online);//默认选择作业列表

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private class PageChangeListener implements
            ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Index 0 checks the all button and marks only fragment 0 visible; index 1 does the
         * reverse. Checking an already-checked button does not call RadioCheckListener again, so
         * the two listeners do not loop.
         */
        @Override
        public void onPageSelected(int index) {
            switch (index) {
                case 0:
                    radio.check(R.id.rb_all_online);
                    ((CourseWorkFragment) fragments.get(0)).setPageVisible(true);
                    ((CourseWorkFragment) fragments.get(1)).setPageVisible(false);
                    break;
                case 1:
                    radio.check(R.id.rb_not_answered);
                    ((CourseWorkFragment) fragments.get(0)).setPageVisible(false);
                    ((CourseWorkFragment) fragments.get(1)).setPageVisible(true);
                    break;
            }
        }
    }

    private class RadioCheckListener implements
            RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int id) {
            // Jumps the pager without smooth scrolling; any other id leaves the page unchanged.
            switch (id) {
                case R.id.rb_all_online:
                    viewPage.setCurrentItem(0, false);
                    break;
                case R.id.rb_not_answered:
                    viewPage.setCurrentItem(1, false);
                    break;

            }
        }
    }

    /**
     * Holds the activity only through a WeakReference so queued messages do not keep it alive;
     * handleMessage returns early once the activity has been collected.
     */
    private static class ActivityHandler extends Handler {

        private final WeakReference<CourseTeacherActivity> activityRef;

        private ActivityHandler(CourseTeacherActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CourseTeacherActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
            }
        }
    }

}
