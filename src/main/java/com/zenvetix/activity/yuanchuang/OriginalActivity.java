/*
 * Creation hub with five tab images, each showing one page of a non-swipeable pager that holds
 * five OriginalFragment instances. The instances differ only in the int type argument passed with
 * the book details. The chosen tab image slides 25dp right while the previous one slides back.
 * Both the back key and the back view return RESULT_OK before finishing.
 */
package com.zenvetix.activity.yuanchuang;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import android.support.v4.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvetix.adapter.MyDubFragmentAdapter;
import app.original.fragment.OriginalFragment;

import com.zenvetix.view.BaseActivity;
import com.lornevik.widget.NoScrollViewPager;

import java.util.ArrayList;

import com.cyrevel.wisdom.read.R;

/**
 * 创作作品页面
 */

public class OriginalActivity extends BaseActivity {

    @BindView(2131296774)
    ImageView drawPaint;
    @BindView(2131298024)
    ImageView takePhoto;
    @BindView(2131298026)
    ImageView takeVideo;
    @BindView(2131297939)
    ImageView speak;
    @BindView(2131298025)
    ImageView takeText;
    /**
     * Bound through the generated R class, unlike the other fields; it is never used after
     * binding.
     */
    @BindView(R.id.radio)
    LinearLayout radio;

    @BindView(2131298277)
    NoScrollViewPager viewPage;
    @BindView(2131296426)
    ImageView back;
    private String bookId;
    private String bookName;
    private String bookIcon;

    /**
     * Tab currently shifted; null until setupPager selects drawPaint.
     */
    private ImageView selectedTab;

    /**
     * Only bookId and bookName are sent, so bookIcon reads as null when started this way.
     */
    public static void loadActivity(Context context, String bookId, String bookName) {
        Intent intent = new Intent(context, OriginalActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("bookName", bookName);
        context.startActivity(intent);
    }
    /**
     * Reselecting the current tab is ignored so it is not shifted twice.
     */
    private void selectTab(ImageView tab) {
        if (selectedTab == tab) return;
        animateTranslationX(tab, 0, dp2px(25f));
        if (selectedTab != null)
            animateTranslationX(selectedTab, dp2px(25f), 0);
        selectedTab = tab;
    }

    /**
     * Animated over 100ms, unlike the drawing screen's instant tool shifts.
     */
    private void animateTranslationX(ImageView tab, int start, int end) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(tab, "translationX", start, end);
        animator.setDuration(100);
        animator.start();
    }

    private void readIntentExtras() {
        // Missing extras leave the fields null, and those nulls are passed on to every fragment.
        if (getIntent() != null) {
            bookId = getIntent().getStringExtra("bookId");
            bookName = getIntent().getStringExtra("bookName");
            bookIcon = getIntent().getStringExtra("bookIcon");
        }
    }

    private void setupPager() {
        selectTab(drawPaint);

        // Type arguments are 3, 5, 2, 4 and 1 in page order; pages 0 to 4 match the tab cases in
        // onViewClicked.
        OriginalFragment paintFragment = OriginalFragment.newInstance(bookId, bookName, bookIcon, 3);
        OriginalFragment photoFragment = OriginalFragment.newInstance(bookId, bookName, bookIcon, 5);
        OriginalFragment speakFragment = OriginalFragment.newInstance(bookId, bookName, bookIcon, 2);
        OriginalFragment videoFragment = OriginalFragment.newInstance(bookId, bookName, bookIcon, 4);
        OriginalFragment textFragment = OriginalFragment.newInstance(bookId, bookName, bookIcon, 1);

        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(paintFragment);
        fragmentList.add(photoFragment);
        fragmentList.add(speakFragment);
        fragmentList.add(videoFragment);
        fragmentList.add(textFragment);

        viewPage.setAdapter(new MyDubFragmentAdapter(getPagerFragmentManager(), fragmentList));
        viewPage.setCurrentItem(0);
        // A limit of 5 covers all other pages (4 needed), so every fragment stays created while
        // tabs switch.
        viewPage.setOffscreenPageLimit(5);
        // Swiping is disabled, so only the tab images change the page.
        viewPage.setNoScroll(true);
        // This replaces the listener ButterKnife attached at bind time, so a back-view click
        // returns RESULT_OK and never reaches onViewClicked's finish-only case.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });

    }

    public int dp2px(float value) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (value * scale + 0.5f);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before setupPager, which uses viewPage and back, and extras are read
        // first so fragments get the book details.
        super.onCreate(savedInstanceState);
        setContentView(2131492964);
        ButterKnife.bind(this);
        readIntentExtras();
        setupPager();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and reports RESULT_OK, matching the back view; other keys keep
        // their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @OnClick({2131296426, 2131296774, 2131298024, 2131297939,
            2131298026, 2131298025})
    public void onViewClicked(View view) {
        // Each tab moves its own image and shows its page; the page index equals the tab's
        // position in fragmentList.
        switch (view.getId()) {
            case 2131296426:
                finish();
                break;
            case 2131296774:
                selectTab(drawPaint);
                viewPage.setCurrentPage(0, false);
                break;
            case 2131298024:
                selectTab(takePhoto);
                viewPage.setCurrentPage(1, false);
                break;
            case 2131297939:
                selectTab(speak);
                viewPage.setCurrentPage(2, false);
                break;
            case 2131298026:
                selectTab(takeVideo);
                viewPage.setCurrentPage(3, false);
                break;
            case 2131298025:
                selectTab(takeText);
                viewPage.setCurrentPage(4, false);
                break;
        }
    }

}
