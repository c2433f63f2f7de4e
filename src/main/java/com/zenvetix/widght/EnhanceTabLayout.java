/*
 * Lets callers add a tab from its text alone and hear only about selection, by position. Unselect
 * and reselect are ignored.
 */
package com.zenvetix.widght;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * A TabLayout of text tabs that reports the position of the tab chosen.
 */
public class EnhanceTabLayout extends TabLayout {

    public EnhanceTabLayout(Context context) {
        super(context);
    }

    public EnhanceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EnhanceTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addTab(String text) {
        addTab(newTab().setText(text));
    }

    /**
     * Each call adds one more listener; earlier ones stay registered and are all told.
     */
    public void addOnTabSelectListen(final OnTabSelectListener listener) {
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                // Only the position is passed on, so the listener maps it back to its own data.
                listener.onTabSelected(tab.getPosition());
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            // Tapping the tab that is already selected does not reach the listener.
            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }

    public interface OnTabSelectListener {
        void onTabSelected(int position);
    }
}
