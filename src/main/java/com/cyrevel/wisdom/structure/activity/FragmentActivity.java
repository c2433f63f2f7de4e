/*
 * Host screen that shows one fragment, chosen by the integer tag extra, in the orientation given
 * by the isLand extra. Each show method reads its data from the intent, builds the fragment and
 * wires its close callback to finish this screen. show replaces any fragments already present.
 * Because state saving is skipped, a recreated instance rebuilds everything from the intent.
 */
package com.cyrevel.wisdom.structure.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.cyrevel.wisdom.application.UMengAppCompateActivity;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.fragment.AnswerFragment;
import com.cyrevel.wisdom.fragment.CommentFragment;
import com.cyrevel.wisdom.fragment.EyeProtectFragment;
import com.cyrevel.wisdom.fragment.HaveAChatFragment;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.read.fragment.ReadLastPageFragment;

import java.util.List;

public class FragmentActivity extends UMengAppCompateActivity {
    /**
     * Set once in getExtra and read again by onKeyDown. A value of 0 (the default when the extra
     * is missing) or any unknown value shows no fragment.
     */
    private int tag;

    public static final int FRAGMENT_HAVE_A_CHART = 1;
    public static final int FRAGMENT_DA_YI_DA = 2;
    public static final int FRAGMENT_EYE_PROJECT = 3;
    public static final int FRAGMENT_READ_SHARE = 4;
    public static final int FRAGMENT_COMMENT = 5;

    public static final String EXTRA_STR_TAG = "tag";
    public static final String EXTRA_STR_DATA = "data";
    public static final String EXTRA_STR_DATA2 = "data2";
    private boolean isLand;

    public static final String EXTRA_STR_IS_LAND = "isLand";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        getExtra();
    }

    /**
     * Skipping super leaves outState without view or fragment state, so nothing is restored on
     * recreation and getExtra alone decides what is shown.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }

    private void getExtra() {
        Intent intent = getIntent();
        // A missing extra counts as landscape.
        isLand = intent.getBooleanExtra(EXTRA_STR_IS_LAND, true);
        if (!isLand) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        tag = intent.getIntExtra(EXTRA_STR_TAG, 0);
        switch (tag) {
            case FRAGMENT_HAVE_A_CHART:
                showHaveAChart();
                break;
            case FRAGMENT_DA_YI_DA:
                showDaYiDa();
                break;
            case FRAGMENT_EYE_PROJECT:
                showEyeProtect();
                break;
            case FRAGMENT_READ_SHARE:
                showReadShare();
                break;
            case FRAGMENT_COMMENT:
                showCommentFragment();
                break;


        }
    }

    private void showCommentFragment() {
        Intent intent = getIntent();
        // Example: recordId 42 gives the fragment "42", and a missing extra gives "0".
        int resourceId = 0;
        if (intent.hasExtra("recordId")) {
            resourceId = intent.getIntExtra("recordId", 0);
        }
        CommentFragment commentFragment = CommentFragment.newInstance(resourceId + "");
        show(commentFragment);
    }

    private void showReadShare() {
        Intent intent = getIntent();
        // getParcelableExtra returns null for a missing extra, and both beans are passed on
        // unchecked.
        ImageBookConfigBean imageBookConfigBean = intent.getParcelableExtra(EXTRA_STR_DATA);
        PictureBookBean pictureBookBean = intent.getParcelableExtra(EXTRA_STR_DATA2);
        ReadLastPageFragment readLastPageFragment = ReadLastPageFragment.newInstance();
        readLastPageFragment.setData(imageBookConfigBean, pictureBookBean);
        readLastPageFragment.setReadingBookFragmentListener(new HaveAChatFragment.ReadingBookFragmentListener() {
            @Override
            public void onFragmentClose() {
                finish();
            }
        });
        show(readLastPageFragment);
    }

    private void showEyeProtect() {
        EyeProtectFragment eyeProtectFragment = EyeProtectFragment.newInstance();
        eyeProtectFragment.setOnCloseListener(new HaveAChatFragment.ReadingBookFragmentListener() {
            @Override
            public void onFragmentClose() {
                // onKeyDown sets the same RESULT_OK on back, so both exits report the same result.
                setResult(RESULT_OK);
                finish();
            }
        });
        show(eyeProtectFragment);
    }

    private void showDaYiDa() {
        Intent intent = getIntent();
        ImageBookConfigBean imageBookConfigBean = intent.getParcelableExtra(EXTRA_STR_DATA);
        AnswerFragment answerFragment = AnswerFragment.newInstance(imageBookConfigBean);
        answerFragment.setReadingBookFragmentListener(new HaveAChatFragment.ReadingBookFragmentListener() {
            @Override
            public void onFragmentClose() {
                finish();
            }
        });
        show(answerFragment);
    }

    private void showHaveAChart() {
        Intent intent = getIntent();
        PictureBookBean pictureBookBean = intent.getParcelableExtra(EXTRA_STR_DATA);
        // This close callback, like those of every fragment except eye protection, finishes
        // without setting a result.
        HaveAChatFragment haveAChatFragment = HaveAChatFragment.newInstance(pictureBookBean);
        haveAChatFragment.setReadingBookFragmentListener(new HaveAChatFragment.ReadingBookFragmentListener() {
            @Override
            public void onFragmentClose() {
                finish();
            }
        });
        show(haveAChatFragment);
    }

    /**
     * Removing every existing fragment in the same transaction as the add leaves only the new
     * fragment after commit. Allowing state loss fits because no state is kept anyway.
     */
    private void show(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if (null != fragmentList && fragmentList.size() != 0) {
            for (int i = 0; i < fragmentList.size(); i++) {
                transaction.remove(fragmentList.get(i));
            }
        }
        transaction.add(R.id.frameLayout, fragment).commitAllowingStateLoss();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the eye protection tag finishes here with RESULT_OK, and every tag still falls
            // through to the default back handling.
            if (tag == FRAGMENT_EYE_PROJECT) {
                setResult(RESULT_OK);
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
