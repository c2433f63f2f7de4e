/*
 * Container screen that shows one of two fragments, chosen by the int extra "tag", under a title
 * taken from the "title" extra. An unknown tag shows a toast and closes the screen without adding
 * any fragment.
 */
package com.cyrevel.wisdom.structure.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.user.fragment.MedalFragment;
import com.cyrevel.wisdom.structure.user.fragment.MyReadingFragment;

public class BaseFragment1Activity extends BaseActivity {
    private TextView mTVTitle;
    public static final int TAG_MEDAL = 1;
    public static final int TAG_MY_READING = 2;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_frame_layout);
        Intent i = getIntent();
        // A missing extra defaults to 0, which matches neither constant and so ends in the
        // toast-and-finish path.
        int tag = i.getIntExtra("tag", 0);
        String title = i.getStringExtra("title");
        mTVTitle = (TextView) findViewById(R.id.title);
        FontUtils.setFontType(mTVTitle);
        mTVTitle.setText(title);
        initFrameLayout(tag);
    }

    private void initFrameLayout(int tag) {
        Fragment fragment = null;
        switch (tag) {
            case TAG_MEDAL:
                fragment = MedalFragment.newInstance();
                break;
            case TAG_MY_READING:
                fragment = MyReadingFragment.newInstance();
                break;
        }
        // Reached for any tag other than TAG_MEDAL or TAG_MY_READING.
        if (fragment == null) {
            ToastUtils.show("没有数据");
            finish();
            return;
        }
        // After recreation the fragment manager restores the fragment already in the frame, so
        // adding again would stack a second copy. commitAllowingStateLoss does not throw if state
        // has already been saved.
        if (getSupportFragmentManager().findFragmentById(R.id.frameLayout) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, fragment).commitAllowingStateLoss();
        }
    }

    public void onSelfClick(View view) {
        finish();
    }
}
