/*
 * Runs a dubbing task screen: pages in a ViewPager that can be made non-scrollable, buttons to
 * record, play the recording and play the source audio, a score panel, a page indicator and a
 * countdown clock. The activity is the view side of DubTaskPresenter. onCreate fixes orientation,
 * binds views, loads animations and then builds the presenter from the intent, and the presenter
 * calls back through the DubTaskView methods. Taps pass AntiShake and then the isClickable gate,
 * which a 500 ms handler delay, page scrolling and the countdown close and handler messages
 * reopen. Leaving is refused while audio plays or records.
 */
package com.zenvetix.activity.course;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v4.content.PermissionChecker;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.wisdom.structure.utils.SystemUtil;
import base.lib.edu.home.dub.view.DubTaskView;
import core.lib.data.helper.manager.UserManager;
import com.zenvetix.oneclick.AntiShake;

import com.lornevik.utils.PermissionUtils;
import com.lornevik.utils.ToastUtils;
import com.lornevik.widget.NoScrollViewPager;
import com.lornevik.widget.ShadowView;
import com.cyrevel.ui.LinePageIndicator;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.application.UMengAppCompateActivity;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.event.HuiBenCircleHomePageEvent;
import com.cyrevel.wisdom.structure.dialog.ProgressDialog;
import com.cyrevel.wisdom.structure.dub.adapter.DubPagerAdapter;
import com.cyrevel.wisdom.structure.pay.VipIntroduceActivity;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;

import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.cyrevel.wisdom.read.R;

/**
 * 配音任务页
 */
public class DubTaskReciveActivity extends UMengAppCompateActivity implements DubTaskView, ScaleImageView.OnScaleViewClickListener, View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Duration in milliseconds of the translateX slides of the play buttons.
     */
    private static int EXIT_DURATION = 1000;

    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    //分享按钮
    @BindView(R.id.imageView_dubTaskAct_share)
    ScaleImageView mSIVShare;
    //开始录音按钮
    @BindView(R.id.relativeLayout_dubTaskAct_startRecord)
    LinearLayout mRLStartRecord;
    @BindView(R.id.scaleImageView_dubTaskAct_startRecord)
    ScaleImageView mSIVStartRecord;
    //播放录音按钮
    @BindView(R.id.relativeLayout_dubTaskAct_playRecord)
    LinearLayout mRLPlayRecord;
    @BindView(R.id.scaleImageView_dubTaskAct_playRecord)
    ScaleImageView mSIVPlayRecord;
    //播放原文按钮
    @BindView(R.id.relativeLayout_dubTaskAct_playSource)
    LinearLayout mRLPlaySource;
    //播放原文按钮
    @BindView(R.id.scaleImageView_dubTaskAct_playSource)
    ScaleImageView mSIVPlaySource;
    //头部信息区域
    @BindView(R.id.relativeLayout_dubTaskAct_head)
    RelativeLayout mHeadView;
    @BindView(R.id.textView_dubTaskAct_evaluateText)
    TextView mTVEvaluateText;
    @BindView(R.id.textView_dubTaskAct_evaluateScore)
    TextView mTVEvaluateScore;
    @BindView(R.id.textView_dubTaskAct_dubCount)
    TextView mTVDubCount;//已配音数量
    //页码指示器
    @BindView(R.id.linePageIndicator_dubTaskAct_indicator)
    LinePageIndicator dubIndicator;

    @BindView(R.id.textView_dubTaskAct_record)
    TextView mTVRecord;//录音时间

    @BindView(R.id.shadowView_dubTaskAct)
    ShadowView mShadowView;

    @BindView(R.id.textView_dubTaskAct_clock)
    TextView mTVClock;

    //动画
    private TranslateAnimation translateAnimationEnter;
    private TranslateAnimation translateAnimationExit;
    private AnimationDrawable animationDrawable;

    private float density;

    private int screenSize;
    @BindView(R.id.linearLayout_dubTaskAct_eva)
    LinearLayout mLLEva;
    @BindView(R.id.linearLayout_dubTaskAct_eva1)
    LinearLayout mLLEva1;
    @BindView(R.id.textView_dubTaskAct_expertEvaluate)
    TextView mTVExpertEva;

    /**
     * Clicks reopen only when both this flag and isScrollIdle are true, checked in handler message
     * 1.
     */
    private boolean isDelayPassed = true;
    /**
     * 用户是否正在滑动中
     */
    private boolean isScrollIdle = true;


    /**
     * 控制多次点击
     */
    private boolean isClickable = true;

    private DubTaskPresenter presenter;
    private ProgressDialog loadingDialog;

    /**
     * 计数器 录音计时
     */
    private int recordSeconds;

    /**
     * @param i    需要进行补0的数
     * @param time 补0后的位数
     * @return 返回一个补0后的字符串
     */
    public static String padWithZeros(int i, int time) {
        // Builds a format such as "%02d" from time, so padWithZeros(7, 2) gives "07"; longer
        // numbers are not cut, so padWithZeros(125, 2) gives "125".
        String temp = "%0" + time + "d";
        return String.format(temp, i);
    }

    /**
     * Message codes: 0 ends the 500 ms click delay, 1 reopens clicks if the delay has passed and
     * paging is idle, 2 reopens clicks without conditions, and 3 ticks the recording timer.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    handler.removeMessages(0);
                    // The delay flag is set before message 1 is posted, so clicks return only if
                    // paging is also idle at that moment.
                    isDelayPassed = true;
                    handler.sendEmptyMessage(1);
                    break;

                case 1:
                    if (isDelayPassed && isScrollIdle) {
                        isClickable = true;
                    }
                    break;

                case 2:
                    handler.removeMessages(2);
                    isClickable = true;
                    break;

                case 3:
                    // Shows seconds after "00:", so a count of 9 reads "00:09".
                    recordSeconds++;
                    mTVRecord.setText("00:" + padWithZeros(recordSeconds, 2));
                    // Message 3 reposts itself every second, so the timer runs until onRecordStop
                    // or enablePlayRecord removes it.
                    handler.sendEmptyMessageDelayed(3, 1000);
            }

        }

    };

    /**
     * The head animations and the recording AnimationDrawable are stored in fields for later
     * callbacks; translateAnimationEnter comes from the dub_task_translate_exit resource and
     * translateAnimationExit from dub_task_translate_goexit.
     */
    private void loadAnimations() {
        TranslateAnimation translateAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.dub_task_translate);
        TranslateAnimation translateAnimationEnterTemp = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.dub_task_translate_enter);
        translateAnimationEnter = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.dub_task_translate_exit);
        translateAnimationExit = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.dub_task_translate_goexit);
        TranslateAnimation translateEnter1Temp = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.eva_enter);
        TranslateAnimation translateEnter2Temp = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.eva_enter1);
        TranslateAnimation translateExit1Temp = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.eva_exit);
        TranslateAnimation translateExit2Temp = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.eva_exit1);
        animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.bg_dub_task_record_animation);
    }

    private void initPresenter() {
        // The presenter gets the activity lifecycle and is created after initViews, so its first
        // view callbacks find bound, configured views.
        presenter = new DubTaskPresenter(this, getLifecycle());
        presenter.parseIntent(getIntent());
    }

    /**
     * Runs before setContentView. The "isAcross" extra (default 1) selects the orientation, and
     * screenSize becomes the screen side that lies horizontally in that orientation: on a
     * 1080x1920 screen, 1920 in landscape and 1080 in portrait.
     */
    private void setupOrientation() {
        Intent intent = getIntent();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The density scales the shadow radius and the indicator sizes later.
        density = dm.density;
        int densityDpi = dm.densityDpi;
        if (PictureBookBean.isLandscape(intent.getIntExtra("isAcross", 1))) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            screenSize = Math.max(dm.widthPixels, dm.heightPixels);
            Math.min(dm.widthPixels, dm.heightPixels);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            screenSize = Math.min(dm.widthPixels, dm.heightPixels);
            Math.max(dm.widthPixels, dm.heightPixels);
        }
    }

    private void initViews() {
        mLLEva.setOnClickListener(this);
        mTVExpertEva.setVisibility(View.INVISIBLE);
        mShadowView.setShadowSides(false, true, true, true);
        // The radius is 15 dp in pixels, for example 45 px at density 3.
        mShadowView.setShadowRadius((int) (15 * density));
        mShadowView.updateShadow();
        mSIVShare.setOnScaleViewClickListener(this);
        // Sharing stays disabled until updateDubCount finds at least half the pages dubbed.
        mSIVShare.setCanClick(false);

        mSIVPlayRecord.setOnScaleViewClickListener(this);
        mSIVStartRecord.setOnScaleViewClickListener(this);
        mSIVPlaySource.setOnScaleViewClickListener(this);
        viewPager.setOnClickListener(this);
        // Keeps two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);

        loadingDialog = new ProgressDialog(this);
        // Neither back nor an outside tap closes the loading dialog; only dismissLoading does.
        loadingDialog.setBackCancelable(false);
        loadingDialog.setOutsideCancelable(false);

        FontUtils.applyFont(mTVClock);
        // In portrait only, devices whose brand and model match the lists exactly (case-sensitive)
        // get fixed pixel margins on the head area, not density-scaled ones.
        if (!PictureBookBean.isLandscape(getIntent().getIntExtra("isAcross", 1))) {

            String[] TargetModel = new String[]{"PACM00"};

            String[] TargetBrand = new String[]{"OPPO","VIVO"};

            if (Arrays.asList(TargetBrand).contains(SystemUtil.getDeviceBrand()) && Arrays.asList(TargetModel).contains(SystemUtil.getSystemModel())) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mHeadView.getLayoutParams());
                layoutParams.setMargins(200, 80, 200, 0);
                mHeadView.setLayoutParams(layoutParams);
            }
        }

    }

    /**
     * Delivered on the main thread through the EventBus registration made in onCreate and removed
     * in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateUI(HuiBenCircleHomePageEvent event) {

        event.getData();
    }

    /**
     * VIP users always see the evaluation panel; other users see it only while the score text is
     * blank, which showScore(-1) sets. A true presenter.shouldShowEvaluation() then forces it
     * visible. This runs on every resume, so returning from another screen reapplies the rule.
     */
    private void updateEvaluationVisibility() {
        if (UserManager.getInstance().getUser().isVip()) {
            mLLEva1.setVisibility(View.VISIBLE);
        } else {
            String tempus = mTVEvaluateScore.getText().toString();
            if (TextUtils.equals(" ", tempus) || TextUtils.isEmpty(tempus)) {
                mLLEva1.setVisibility(View.VISIBLE);
            } else {
                mLLEva1.setVisibility(View.GONE);
            }
        }
        if (presenter.shouldShowEvaluation()) {
            mLLEva1.setVisibility(View.VISIBLE);
        }

    }

    private boolean hasRecordPermission() {
        // Only checks RECORD_AUDIO at tap time; if it is missing, the record tap opens the
        // settings dialog instead of requesting the permission.
        return android.support.v4.content.ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.RECORD_AUDIO") == PermissionChecker.PERMISSION_GRANTED;
    }

    //=================IDubTaskView start===========================

    @Override
    public void updateExpertEvaluation(boolean show) {
        // Passing true shows the label; false hides it.
        if (!show) {
            mTVExpertEva.setVisibility(View.INVISIBLE);
        } else {
            mTVExpertEva.setVisibility(View.VISIBLE);
        }
    }

    //======透明度渐变动画=========
    @Override
    public void setPlaySourceAlpha(float fraction) {
        // The source button is clickable only at exactly full opacity, so a fraction of 0.5 dims
        // it and also disables it.
        if (fraction != 1.0f) {
            mSIVPlaySource.setCanClick(false);
        } else {
            mSIVPlaySource.setCanClick(true);
        }
        mRLPlaySource.setAlpha(fraction);
    }

    /**
     * The dialog cannot be cancelled: the negative button only shows a toast, and the positive
     * button opens this app's settings page.
     */
    private void showPermissionDialog(final Context context) {
        android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(context);
        dialogBuilder.setTitle(R.string.permission_dialog_title_record);
        dialogBuilder.setMessage(R.string.permission_dialog_content_record);
        dialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ToastUtils.show(context, "您将不能使用配音功能");
            }
        });
        dialogBuilder.setPositiveButton(R.string.go_to_setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PermissionUtils.openAppSettings(DubTaskReciveActivity.this);
            }
        });
        dialogBuilder.setCancelable(false);
        dialogBuilder.show();
    }

    @Override
    public void onPlayPaused() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK closes the screen through exit(), which still refuses
        // while audio plays or records.
        if (resultCode == RESULT_OK && requestCode == 1) {
            exit();
        }
    }
    //===========ViewPager.OnPageChangeListener start===================

    /**
     * 翻页状态变化监听
     *
     * @param state ScrollState
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        // Any drag or settle closes the click gate; on idle, message 1 reopens it only if the 500
        // ms click delay has also passed.
        isScrollIdle = (state == ViewPager.SCROLL_STATE_IDLE);
        if (!isScrollIdle) {
            //翻页期间不准点击
            isClickable = false;
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    public void onBackClick(View view) {
        // This back action respects the click gate, unlike the hardware back key in onKeyDown.
        if (isClickable) {
            exit();
        }
    }

    /**
     * 开始录音
     */
    @Override
    public void onRecordStart() {
        // Swaps in the animated drawable, slides both play buttons 200 px right over
        // EXIT_DURATION, and sends an immediate tick, so the timer shows "00:01" at once.
        mSIVStartRecord.setImageDrawable(animationDrawable);
        animationDrawable.start();
        translateX(mRLPlaySource, 0, 200);
        translateX(mRLPlayRecord, 0, 200);
        //计时
        handler.sendEmptyMessage(3);

    }


    @Override
    public void onRecordStop() {
        // Reverses onRecordStart: restores the static icon, slides the buttons back and resets the
        // count so the next recording starts from 0.
        animationDrawable.stop();
        mSIVStartRecord.setImageResource(R.drawable.bg_dub_task_record);
        translateX(mRLPlaySource, 200, 0);
        translateX(mRLPlayRecord, 200, 0);
        recordSeconds = 0;
        handler.removeMessages(3);
    }

    @Override
    public void resetPlayButtons() {
        // The "stop" tags make the next tap on either button start playback in onClick.
        mSIVPlaySource.setTag("stop");
        mSIVPlaySource.setImageResource(R.drawable.play_source_record);
        mSIVPlayRecord.setTag("stop");
        mSIVPlayRecord.setImageResource(R.drawable.play_record);
    }

    @Override
    public void onProgress(long processedValue, long totalValue) {

    }

    @Override
    public void startHeadEnterAnimation() {
        mHeadView.startAnimation(translateAnimationEnter);
    }

    @Override
    public void startHeadExitAnimation() {
        mHeadView.startAnimation(translateAnimationExit);
    }

    @Override
    public void showHeadView() {
        mHeadView.setVisibility(View.VISIBLE);
    }

    @Override
    public void markPageCompleted(int position) {
        dubIndicator.markCompleted(position);
    }

    @Override
    public boolean isPageCompleted(int progress) {
        return dubIndicator.isCompleted(progress);
    }

    /**
     * 评分完毕
     *
     * @param score 分数，-1表示无评分
     */
    @Override
    public void showScore(int score) {
        // -1 writes a single space as the score, which updateEvaluationVisibility reads as no
        // score; a real score is padded, so 85 becomes " 85 ".
        if (score == -1) {
            mLLEva1.setVisibility(View.VISIBLE);
            mTVEvaluateScore.setText(" ");
            updateExpertEvaluation(false);
        } else {
            if (UserManager.getInstance().getUser().isVip()) {
                mLLEva1.setVisibility(View.VISIBLE);
            } else {
                mLLEva1.setVisibility(View.GONE);
            }
            updateExpertEvaluation(true);
            mTVEvaluateScore.setText(" " + score + " ");
        }
        // The presenter's rule overrides the VIP rule above, as it does in
        // updateEvaluationVisibility.
        if (presenter.shouldShowEvaluation()) {
            mLLEva1.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showEvaluationText(String content) {
        // The text scrolls inside its own view, and content is parsed as HTML.
        mTVEvaluateText.setMovementMethod(ScrollingMovementMethod.getInstance());
        mTVEvaluateText.setText(Html.fromHtml(content));
    }

    @Override
    public void hideClock() {
        mTVClock.setVisibility(View.GONE);
    }

    @Override
    public void showClock(String clockStr) {//倒计时
        mTVClock.setVisibility(View.VISIBLE);
        mTVClock.setText(clockStr);
        // Every countdown step closes the click gate; one second after the step "1", message 1
        // reopens it if paging is idle and the click delay has passed.
        isClickable = false;
        if (TextUtils.equals("1", clockStr)) {
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    @Override
    public void setPageScrollable(boolean scroll) {
        viewPager.setCanScroll(scroll);
    }

    @Override
    public void onTaskCompleted() {

    }

    @Override
    public void onPlayStarted() {

    }

    @Override
    public void enablePlayRecord() {
        mRLPlayRecord.setAlpha(1.0f);
        mSIVPlayRecord.setCanClick(true);
        recordSeconds = 0;
        handler.removeMessages(3);
        mTVRecord.setText("重新录音");
    }

    @Override
    public void updateDubCount(int dubCount, int taskDubCount) {
        mTVDubCount.setText("已录" + dubCount + "/" + taskDubCount);
        // Float division: 3 of 6 gives 0.5 and enables sharing, which nothing here disables again.
        // A taskDubCount of 0 gives NaN for 0 of 0 (stays off) and Infinity otherwise (turns on).
        if (((float) dubCount / (float) taskDubCount) >= 0.5f) {
            mSIVShare.setAlpha(1.0f);
            mSIVShare.setCanClick(true);
        }
    }

    @Override
    public void initIndicator(int pageCount) {
        // The indicator is tied to the pager first, and its page listener is then set to this
        // activity, so onPageSelected arrives here.
        dubIndicator.setViewPager(viewPager);
        // a fresh indicator: no page marked completed
        for (int i = 0; i < pageCount; i++) dubIndicator.removePositon(i);
        dubIndicator.setCompletedColor(Color.parseColor("#02A689"));
        dubIndicator.setSelectedColor(Color.parseColor("#F1EF62"));
        dubIndicator.setGapWidth(2.5f * density);
        dubIndicator.setStrokeWidth(3.0f * density);
        // Fills screenSize with pageCount lines and pageCount-1 gaps; at 1080 px, density 3 and 5
        // pages the gap is 7.5 px and each line is (1080 - 30) / 5 = 210 px. pageCount must be
        // positive.
        dubIndicator.setLineWidth((screenSize - dubIndicator.getGapWidth() * (pageCount - 1)) / pageCount);
        dubIndicator.setOnPageChangeListener(this);
    }

    @Override
    public void disablePlayRecord() {
        mRLPlayRecord.setAlpha(0.5f);
        mSIVPlayRecord.setCanClick(false);
        mTVRecord.setText("点击录音");
    }

    @Override
    public void dismissLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void onBookConfigLoaded(ImageBookConfigBean bookConfig) {
        // The source-play button stays only for catalog type 2; the first page is selected right
        // after the adapter is set.
        if (bookConfig.getCatalogType() != 2) {
            mRLPlaySource.setVisibility(View.GONE);
        }
        viewPager.setAdapter(new DubPagerAdapter(getSupportFragmentManager(), bookConfig, false));
        presenter.selectPage(0);
    }

    //点击事件
    @Override
    public void onClick(View v) {

        /**
         * 快速点击不响应
         */
        if (AntiShake.check(v.getId())) {
            return;
        }

        if (v.getId() == R.id.viewPager) {
            // Pager taps bypass the isClickable gate.
            presenter.onViewPagerClick(true);
        } else if (isClickable) {
            // Each accepted tap closes the gate; any pending message 0 is removed first, so
            // repeated taps restart the 500 ms instead of stacking.
            isDelayPassed = false;
            isClickable = false;
            //500毫秒后恢复点击
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 500);
            switch (v.getId()) {
                case R.id.linearLayout_dubTaskAct_eva:
                    // Opens the detail only while the expert label is visible, which showScore
                    // sets for a real score; the head row's bottom edge is passed as the position.
                    if (mTVExpertEva.getVisibility() != View.INVISIBLE) {
                        presenter.showEvaluationDetail(findViewById(R.id.linearLayout_dubTaskAct_eva_head).getBottom());
                    }
                    break;

                case R.id.imageView_dubTaskAct_share:
                    presenter.share();
                    break;

                case R.id.scaleImageView_dubTaskAct_startRecord:
                    if (hasRecordPermission()) {
                        presenter.startRecord();//开始录音
                    } else {
                        showPermissionDialog(this);
                    }
                    break;

                case R.id.scaleImageView_dubTaskAct_playSource:
                    // A tag other than "play", including the initial null, starts playback;
                    // starting one source resets the other button to its stopped icon, while a
                    // stop leaves both icons for resetPlayButtons to reset.
                    if (!TextUtils.equals("play", (String) mSIVPlaySource.getTag())) {//播放原文
                        //更换播放原文按钮为暂停状态，并显示
                        mSIVPlaySource.setTag("play");
                        mSIVPlaySource.setImageResource(R.drawable.pause_source_record);
                        //更换播放录播按钮为播放状态
                        mSIVPlayRecord.setTag("stop");
                        mSIVPlayRecord.setImageResource(R.drawable.play_record);
                        presenter.playSource();//播放原文音频
                    } else {//暂停播放原文
                        presenter.stopPlay();//停止播放
                    }
                    break;

                case R.id.scaleImageView_dubTaskAct_playRecord:
                    if (!TextUtils.equals("play", (String) mSIVPlayRecord.getTag())) {
                        mSIVPlayRecord.setTag("play");
                        mSIVPlayRecord.setImageResource(R.drawable.pause_source_record);
                        mSIVPlaySource.setTag("stop");
                        mSIVPlaySource.setImageResource(R.drawable.play_source_record);
                        presenter.playRecord();
                    } else {
                        presenter.stopPlay();//停止播放
                    }
                    break;
                // Ids from other layouts are handled here when their clicks are routed to this
                // listener.
                case R.id.imageView_sendHeartBack:
                    presenter.sendHeartBack();
                    break;
                case 2131297987: {
                    presenter.openExpertEvaluation(true);
                    break;
                }
                case R.id.textView_vipUpgradeDialog_open: {

                    // Returning here leaves the gate closed until message 0 reopens it 500 ms
                    // later.
                    if (presenter.isPlaying()) {
                        ToastUtils.show("播放中");
                        return;
                    }
                    if (presenter.isRecording()) {
                        ToastUtils.show("录音中");
                        return;
                    }

                    Intent intent = new Intent(this, VipIntroduceActivity.class);
                    intent.putExtra("tag", 3);
                    startActivity(intent);
                    break;
                }

            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The hardware back key skips the click gate and is consumed even when exit()
                // refuses.
                exit();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPlayCompleted() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is set before inflation, views are bound before use, and the presenter comes
        // last so every view it touches is ready; 4 is the argument passed to requestPermissions.
        setupOrientation();
        setContentView(R.layout.activity_dubtask_new);
        ButterKnife.bind(this);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        loadAnimations();//加载动画
        initViews();
        initPresenter();
        PermissionUtils.requestPermissions(this, 4);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
        // Runs after the presenter's own resume handling, so its evaluation flag is current.
        updateEvaluationVisibility();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released and the EventBus registration from onCreate is removed.
        super.onDestroy();
        presenter.destroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    private void translateX(final View target, int from, int to) {
        // Animates translationX in pixels from "from" to "to" over EXIT_DURATION; the slide is not
        // cancelled if another starts.
        ObjectAnimator mObjectAnimator = ObjectAnimator.ofFloat(target, "translationX", from, to);
        mObjectAnimator.setDuration(EXIT_DURATION);
        mObjectAnimator.start();
    }

    @Override
    public void exit() {
        // Leaving is refused with a toast while audio plays or records; otherwise the screen
        // finishes with a zoom and slide-right transition.
        if (presenter.isPlaying()) {
            ToastUtils.show("播放中");
            return;
        }
        if (presenter.isRecording()) {
            ToastUtils.show("录音中");
            return;
        }

        finish();
        overridePendingTransition(R.anim.base_anim_zoom_in, R.anim.base_anim_exit_to_right);


    }

    @Override
    public void onPageSelected(int position) {
        // The indicator is redrawn before the presenter handles the new page.
        dubIndicator.invalidate();
        presenter.selectPage(position);
    }

    @Override
    public void onScaleViewClick(ScaleImageView v) {
        // Scale-button taps go through onClick, so they pass the same AntiShake and gate checks.
        onClick(v);
    }


}
