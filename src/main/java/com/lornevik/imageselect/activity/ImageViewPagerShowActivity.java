/*
 * Shows a list of images as pages in a full-size ViewPager, with a white "n/total" label centred
 * along the bottom, all built in code on a black root. A FragmentStatePagerAdapter makes each
 * page's fragment on demand through ImageShowActivity.newImageFragment, reading the same captured
 * list as the label. A page-change listener rewrites the label whenever a page is selected. A
 * missing extra counts as an empty list, which gives no pages and a blank label.
 */
package com.lornevik.imageselect.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 翻页显示多张图片
 * Shows the images of the IMGS extra (local paths or URLs) full screen, one page each, with the
 * page number at the bottom. The land and port subclasses only differ in their screen
 * orientation.
 */
public class ImageViewPagerShowActivity extends AppCompatActivity {
    public static final String IMGS = ImageShowActivity.IMGS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> extra = getIntent().getStringArrayListExtra(IMGS);
        // The adapter and the listener both capture this list, so it must not be null; an empty
        // list makes getCount return 0 instead of throwing.
        final ArrayList<String> imgs = extra != null ? extra : new ArrayList<String>();
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager viewPager = new ViewPager(this);
        // The state pager adapter adds its page fragments into the pager's container by view id,
        // so the pager needs an id before the adapter is set.
        viewPager.setId(ViewCompat.generateViewId());
        root.addView(viewPager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        final TextView indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(16);
        // The 24 raw pixels of bottom padding keep the label clear of the bottom edge.
        indicator.setPadding(0, 0, 0, 24);
        root.addView(indicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return ImageShowActivity.newImageFragment(imgs.get(position));
            }

            @Override
            public int getCount() {
                return imgs.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position starts at zero, so the third of five pages shows "3/5".
                indicator.setText((position + 1) + "/" + imgs.size());
            }
        });
        // The listener only fires when the selected page changes, so the label for the starting
        // page is set here; an empty list leaves it blank instead of showing "1/0".
        indicator.setText(imgs.isEmpty() ? "" : "1/" + imgs.size());
    }
}
