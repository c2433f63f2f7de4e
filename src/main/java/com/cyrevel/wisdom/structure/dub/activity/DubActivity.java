/*
 * Runs the picture-book dubbing screen. It orients and measures the screen from the launching
 * intent, binds the views, and hands the intent to a DubPresenter, which calls back through the
 * DubView methods to show pages, progress, scores, recording and playback state. Taps arrive in
 * onClick, directly or through onScaleViewClick, and must pass an AntiShake check and the shared
 * canClick gate before they reach the presenter. canClick is rebuilt from canClickForDelay, which
 * is locked for 500 ms after each accepted tap, and canClickForFlipView, which is false while the
 * pager scrolls; clickDelayHandler messages reopen it. The same handler drives the one-second
 * recording timer, and leaving the screen is refused while the presenter reports playing or
 * recording.
 */
package com.cyrevel.wisdom.structure.dub.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.dialog.LoadingDialog;
import com.cyrevel.wisdom.structure.dub.adapter.DubViewPagerAdapter;
import com.cyrevel.wisdom.structure.dub.presenter.DubPresenter;
import com.cyrevel.wisdom.structure.dub.view.DubView;
import com.cyrevel.wisdom.structure.pay.VipIntroduceActivity;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.utils.SystemUtil;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;

import java.util.Arrays;

/**
 * Implements the click, scale-click and page-change listener interfaces itself, so it registers as
 * the listener on the image buttons, the pager and the indicator.
 */
public class DubActivity extends UMengAppCompateActivity implements DubView, ScaleImageView.OnScaleViewClickListener, View.OnClickListener, ViewPager.OnPageChangeListener {
    private static final String TAG = "dubActivity";
    @BindView(R.id.tv_expert)
    TextView mTVExpertEva;
    //背景阴影布局
    @BindView(R.id.shadow_bg)
    ShadowView mShadowView;
    //配音提示
    @BindView(R.id.dub_noti)
    RelativeLayout mRLDubNoti;
    //头部文字view
    @BindView(R.id.line_head)
    RelativeLayout mHeadView;

    /**
     * These hold the long and short side of the display, chosen by the requested orientation in
     * initScreen; mScreenWidth sizes the indicator segments.
     */
    private int mScreenWidth;
    private int mScreenHeight;

    private TranslateAnimation mTransBottomInAnim;
    private TranslateAnimation mTransBottomOutAnim;
    private TranslateAnimation mTransHeadInAnim;
    private TranslateAnimation mTransHeadOutAnim;
    private TranslateAnimation mTransLeftInAnim;
    private TranslateAnimation mTransLeftOutAnim;
    private TranslateAnimation mTransRightInAnim;
    private TranslateAnimation mTransRightOutAnim;

    private AnimationDrawable animationDrawable;

    //点击开始录制按钮
    @BindView(R.id.lin_start_dub)
    LinearLayout mRLStartRecord;
    //选中播放录音按钮
    @BindView(R.id.lin_play_record)
    LinearLayout mRLPlayRecord;
    //选中播放原音按钮
    @BindView(R.id.lin_play_source_dub)
    LinearLayout mRLPlaySource;
    //开始录制图标
    @BindView(R.id.img_start_dub)
    ScaleImageView mSIVStartRecord;
    //播放原音图标
    @BindView(R.id.img_play_source)
    ScaleImageView mSIVPlaySource;
    //播放录音图标
    @BindView(R.id.img_play_record)
    ScaleImageView mSIVPlayRecord;
    //分享图标
    @BindView(R.id.share)
    ScaleImageView mSIVShare;
    //停止录制图标
    @BindView(R.id.stop_record)
    ScaleImageView mSIVStopRecord;

    //翻页的ViewPager
    @BindView(R.id.view_pager_no_scroll)
    NoScrollViewPager viewPager;
    //配音进度数字提示
    @BindView(R.id.dub_donut_text)
    TextView mTVDubCount;
    //滑动页面指示器
    @BindView(R.id.dub_indicator)
    LinePageIndicator dubIndicator;

    //点击开始录音 视图下面的文字提示
    @BindView(R.id.dub_start_text)
    TextView mTVRecord;

    //点击开始录音开关
    @BindView(R.id.start_dub)
    ImageView startDub;
    @BindView(R.id.dialog_title)
    TextView dialogTitle;
    @BindView(R.id.finish_dialog)
    ImageView finishDialog;
    @BindView(R.id.evaluate_text)
    TextView mTVEvaluateText;
    @BindView(R.id.evaluate_score)
    TextView mTVEvaluateScore;
    @BindView(R.id.bt_to_pay)
    ImageView mIVPay;
    @BindView(R.id.eva_lin)
    LinearLayout mLLEva;
    @BindView(R.id.eva_lin_1)
    LinearLayout mLLEva1;

    @BindView(R.id.clock)
    TextView mTVClock;
    //录音级别
    @BindView(R.id.record_level)
    ScaleImageView mSIVRecordLevel;

    private DubPresenter mPresenter;
    //屏幕密度
    private float mDensity;
    private int densityDpi;
    //是否是横版的标志
    private boolean isLandscape = true;

    private LoadingDialog mLoadingDialog;

    /**
     * onClick checks canClick. It becomes true again only through handler message 1, when
     * canClickForDelay and canClickForFlipView are both true, or through message 2, which sets it
     * unconditionally.
     */
    private boolean canClickForDelay = true;//500ms间隔的点击状态
    private boolean canClickForFlipView = true;//翻页切换中点击状态
    private boolean canClick = true;//可点击按键状态


    /**
     * Animated frames swapped into the start-record icon while recording: started in
     * showRecordTool and stopped in dismissRecordTool before the static icon is restored.
     */
    private AnimationDrawable volAnimDrawable;

    /**
     * Seconds elapsed in the current recording. Handler message 3 advances it, and it is reset to
     * 0 whenever the timer is stopped.
     */
    private int recordTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initScreen runs before setContentView so the orientation request and dimensions exist
        // first. Binding must precede initView because it fills the @BindView fields. initData
        // comes last because the presenter may call view methods such as showBook that need bound
        // views and loaded animations.
        initScreen();
        setContentView(R.layout.activity_dub);
        ButterKnife.bind(this);
        initAnim();
        initView();
        initData();
        PermissionUtils.requestPermission(this, 4);
    }


    private void initScreen() {
        Intent intent = getIntent();
        //屏幕适配
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mDensity = metrics.density;
        densityDpi = metrics.densityDpi;
        // The "isAcross" extra, defaulting to 1 when absent, decides the orientation through
        // PictureBookBean.isLandscape.
        isLandscape = PictureBookBean.isLandscape(intent.getIntExtra("isAcross", 1));
        if (isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // Taking max and min of both metrics gives the long and short side whatever the
            // current rotation is; e.g. 1080x1920 metrics give width 1920 and height 1080 when
            // landscape is requested.
            mScreenWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
            mScreenHeight = Math.min(metrics.widthPixels, metrics.heightPixels);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mScreenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
            mScreenHeight = Math.max(metrics.widthPixels, metrics.heightPixels);
        }
    }

    private void initAnim() {
        /**
         * 入场/出场动画加载
         */
        mTransBottomInAnim = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.dub_bottom_in);
        // Each cast needs the anim resource's root to be a translate element; any other root
        // throws ClassCastException here.
        mTransBottomOutAnim = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.dub_bottom_out);
        mTransHeadInAnim = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.dub_head_in);
        mTransHeadOutAnim = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.dub_head_out);
        mTransLeftInAnim = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.dub_left_in);
        mTransLeftOutAnim = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.dub_left_out);
        mTransRightInAnim = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.dub_right_in);
        mTransRightOutAnim = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.dub_right_out);

        // The cast requires this drawable resource to be an animation list.
        volAnimDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_style_dub_new_vol);
    }


    private void initView() {
        FontUtils.setFontType(dialogTitle);
        mIVPay.setOnClickListener(this);
        mLLEva.setOnClickListener(this);
        mTVExpertEva.setVisibility(View.INVISIBLE);
        mRLDubNoti.setVisibility(View.VISIBLE);
        finishDialog.setOnClickListener(this);
        /**
         * 设置背景阴影
         */
        mShadowView.initCorner(false, true, true, true);
        // 15 dp converted to pixels with the screen density; at density 3 the radius is 45 px.
        mShadowView.initRadius((int) (15 * mDensity));
        /**
         * 以上两步设置后 需要调用initOk方法进行初始化
         */
        mShadowView.initOk();

        mSIVShare.setOnScaleViewClickListener(this);
        // Share starts disabled; showProgress enables it once at least half the pages are
        // recorded.
        mSIVShare.setCanClick(false);

        mSIVPlayRecord.setOnScaleViewClickListener(this);

        mSIVStartRecord.setOnScaleViewClickListener(this);

        // Closes the hint overlay and tells the presenter, like the finish_dialog case in onClick,
        // but without the AntiShake check or the canClick gate.
        startDub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRLDubNoti.setVisibility(View.GONE);
                mPresenter.markRead();
            }
        });

        mSIVPlaySource.setOnScaleViewClickListener(this);

        // Pager taps go through onClick, where they bypass the click gate.
        viewPager.setOnClickListener(this);
        // Keeps two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);

        mLoadingDialog = new LoadingDialog(this);
        // Neither back nor a background tap closes the dialog, so it stays up until
        // dismissLoading.
        mLoadingDialog.setCanBackClickDismiss(false);
        mLoadingDialog.setCanClickBGDismiss(false);

        // The stop button is hidden and disabled here; showRecordTool enables it and
        // dismissRecordTool disables it again.
        mSIVStopRecord.setVisibility(View.GONE);
        mSIVStopRecord.setOnScaleViewClickListener(this);
        mSIVStopRecord.setCanClick(false);

        mSIVRecordLevel.setVisibility(View.GONE);
        FontUtils.setFontType(mTVClock);
        // The record-level image must carry an AnimationDrawable for this cast; showPlaying and
        // stopPlaying start and stop it.
        animationDrawable = (AnimationDrawable) mSIVRecordLevel.getDrawable();


        isLandscape = PictureBookBean.isLandscape(getIntent().getIntExtra("isAcross", 1));

        // In portrait, for the listed brand and model combination, the head view gets fixed
        // margins of 200 px left and right and 80 px top. The new params copy only the width and
        // height of the current ones.
        if (!isLandscape) {
            String[] brand = {"OPPO", "VIVO"};
            String[] model = {"PACM00"};
            if (Arrays.asList(brand).contains(SystemUtil.getDeviceBrand()) && Arrays.asList(model).contains(SystemUtil.getSystemModel())){
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mHeadView.getLayoutParams());
                layoutParams.setMargins(200,80,200,0);
                mHeadView.setLayoutParams(layoutParams);
            }
        }

    }

    private void initData() {
        // The presenter is built with this activity as its view, so mPresenter stays null until
        // this runs after initView.
        mPresenter = new DubPresenter(this);
        mPresenter.initData(getIntent());
    }

    /**
     * 返回键点击
     *
     * @param view
     */
    public void onBackClick(View view) {
        // The back button is ignored while canClick is false: within the 500 ms after a tap, while
        // the pager scrolls, or during the clock countdown.
        if (canClick) {
            finishActivity();
        }
    }

    /**
     * 包含的按键统一点击出发点
     *
     * @param scaleImageView
     */
    @Override
    public void onScaleViewClick(ScaleImageView scaleImageView) {
        // Routing ScaleImageView clicks into onClick gives them the same anti-shake check and
        // click gate as plain views.
        onClick(scaleImageView);
    }

    @Override
    public void onClick(View v) {
        // AntiShake is keyed by view id; a tap it rejects is dropped before any flag changes.
        if (AntiShake.check(v.getId())) {
            return;
        }

        // Pager taps skip the gate and do not start the 500 ms lock.
        if (v.getId() == R.id.view_pager_no_scroll) {
            mPresenter.onViewPagerClick(true);
            return;
        }
        // An accepted tap closes the gate and queues message 0 in 500 ms, and removing any pending
        // 0 first restarts that window. Tap at t=0: message 0 at 500 ms sets canClickForDelay and
        // sends 1, which reopens canClick if the pager is idle.
        if (canClick) {
            canClickForDelay = false;
            canClick = false;
            clickDelayHandler.removeMessages(0);
            clickDelayHandler.sendEmptyMessageDelayed(0, 500);
        } else {
            return;
        }
        switch (v.getId()) {
            //停止录音
            case R.id.stop_record:
                mPresenter.stopRecord(true);
                break;
            case R.id.img_play_record:
                // A null tag, before any tap, does not equal "play", so the first tap starts
                // playback. Marking one button as playing resets the other to "stop", so only one
                // shows the playing icon until dismissPauseButton resets both.
                if (TextUtils.equals((String) mSIVPlayRecord.getTag(), "play")){
                    mPresenter.stopPlay();
                }else {
                    mSIVPlayRecord.setTag("play");
                    mSIVPlayRecord.setImageResource(R.drawable.dub_playing);

                    mSIVPlaySource.setTag("stop");
                    mSIVPlaySource.setImageResource(R.drawable.dub_play_yuanying);
                    mPresenter.playRecord();
                }

                break;
            case R.id.img_play_source:
                if (TextUtils.equals((String) mSIVPlaySource.getTag(), "play")){
                    mPresenter.stopPlay();
                }else {
                    mSIVPlaySource.setTag("play");
                    mSIVPlaySource.setImageResource(R.drawable.dub_playing);

                    mSIVPlayRecord.setTag("stop");
                    mSIVPlayRecord.setImageResource(R.drawable.dub_shiting);
                    mPresenter.playSource();
                }
                break;
            case R.id.share:
                mPresenter.shareDub(isLandscape);
                break;
            case R.id.img_start_dub:
                mPresenter.record();
                break;
            case R.id.finish_dialog:
                mRLDubNoti.setVisibility(View.GONE);
                mPresenter.markRead();
                break;
            case R.id.eva_lin:
                // Acts only while the expert text is visible, which showEvaluateScore arranges for
                // a real score. The presenter receives the bottom pixel of content_lin2.
                if (mTVExpertEva.getVisibility() != View.INVISIBLE)
                    mPresenter.showExpert(findViewById(R.id.content_lin2).getBottom());
                break;
            case R.id.bt_to_pay:
                // The pay screen is refused while playing or recording. The gate closed above
                // stays closed until message 0 arrives.
                if (mPresenter.isPlaying()){
                    ToastUtils.show("播放中");
                    return;
                }
                if (mPresenter.isRecording()){
                    ToastUtils.show("录音中");
                    return;
                }
                Intent integerIntent = new Intent(this, VipIntroduceActivity.class);
                integerIntent.putExtra("tag", 3);
                startActivity(integerIntent);
                break;
            default:
                break;
        }
    }

    /**
     * 平移播放按钮的view
     *
     * @param view
     * @param from
     * @param to
     */
    private void closeListen(View view, int from, int to) {
        // Animates translationX in pixels over 1000 ms. from and to are absolute translations, so
        // 0→200 followed by 200→0 returns the view to its place.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", from, to);
        objectAnimator.setDuration(1000);
        objectAnimator.start();
    }

    /**
     * 退出方法
     */
    @Override
    public void finishActivity() {
        // Called from the back button, the back key and the activity result. Exit is refused with
        // a toast while playing or recording; otherwise the activity finishes with a slide
        // transition.
        if (mPresenter.isPlaying()){
            ToastUtils.show("播放中");
            return;
        }
        if (mPresenter.isRecording()){
            ToastUtils.show("录音中");
            return;
        }
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    @Override
    public void showBook(ImageBookConfigBean config) {
        // Each call installs a new adapter built from config, and the starting position 0 is
        // reported to the presenter directly.
        viewPager.setAdapter(new DubViewPagerAdapter(getSupportFragmentManager(), config));
        mPresenter.setCurrentPageFromViewPager(0);
    }

    @Override
    public void addIndicator(int position) {
        // Marks the position in the indicator; isIndicatorContent reads the mark back through
        // isContent.
        dubIndicator.addPositon(position);

    }

    @Override
    public void showProgress(int totalCount, int count) {
        // Shows recorded/total; a ratio of 0.5 or more enables share, so 3 of 6 enables it and 2
        // of 5 (0.4) does not. Float division means a zero count gives NaN or Infinity instead of
        // throwing. No call here disables share again.
        mTVDubCount.setText("已录" + totalCount + "/" + count);
        if ((float) totalCount / count >= 0.5f) {
            mSIVShare.setAlpha(1.0f);
            mSIVShare.setCanClick(true);
        }
    }

    @Override
    public void initIndicator(int count) {
        // Binding to the pager and registering this activity routes page changes into
        // onPageSelected and onPageScrollStateChanged.
        dubIndicator.setViewPager(viewPager);
        // a fresh indicator: no page marked completed
        for (int i = 0; i < count; i++) dubIndicator.removePositon(i);
        dubIndicator.setCompletedColor(Color.parseColor("#02A689"));
        dubIndicator.setSelectedColor(Color.parseColor("#F1EF62"));
        dubIndicator.setGapWidth(2.5f * mDensity);
        dubIndicator.setStrokeWidth(3 * mDensity);
        // Segments fill the screen width minus the gaps; at width 1920 and density 2 the gap is 5,
        // so 10 pages give (1920 − 45) / 10 = 187.5 px each.
        dubIndicator.setLineWidth((mScreenWidth - (count - 1) * dubIndicator.getGapWidth()) / count);
        dubIndicator.setOnPageChangeListener(this);
    }

    @Override
    public void setCurrentPage(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void showBottomBar() {

        // Only enables the three bottom buttons; dismissBottomBar leaves them unchanged.
        mSIVStartRecord.setCanClick(true);

        mSIVPlayRecord.setCanClick(true);

        mSIVPlaySource.setCanClick(true);
    }

    @Override
    public void dismissBottomBar() {
    }

    @Override
    public void dismissHead() {
        // Plays the head slide-out and slide-in animations; visibility is changed only by
        // setNoHead.
        mHeadView.startAnimation(mTransHeadOutAnim);
    }

    @Override
    public void showHead() {
        mHeadView.startAnimation(mTransHeadInAnim);
    }

    /**
     * 翻到下一页
     *
     * @param position
     */
    @Override
    public void turnNext(int position) {
        viewPager.setCurrentItem(position);
    }

    /**
     * 翻到上一页
     *
     * @param position
     */
    @Override
    public void turnPre(int position) {
        viewPager.setCurrentItem(position);
    }

    /**
     * 隐藏头部
     */
    @Override
    public void setNoHead() {
        mHeadView.setVisibility(View.GONE);
    }

    @Override
    public void showHeadText(String headText) {
        // headText is parsed as HTML, so markup in it styles the evaluation text.
        mTVEvaluateText.setText(Html.fromHtml(headText));
    }

    @Override
    public void showEvaluateScore(int score) {
        // A score of -1 means no score: the pay button is hidden, the score text becomes a single
        // space and the expert text is hidden. updateVipInfo later relies on that blank text. For
        // a real score, VIP users see the evaluation row and others the pay button, and album
        // payment overrides both branches.
        if (score == -1) {
            mLLEva1.setVisibility(View.VISIBLE);
            mIVPay.setVisibility(View.GONE);
            mTVEvaluateScore.setText(" ");
            showExpertTV(false);
        } else {
            if (UserModelManger.getInstance().getUserModel().isVip()){
                mIVPay.setVisibility(View.GONE);
                mLLEva1.setVisibility(View.VISIBLE);
            }else {
                mIVPay.setVisibility(View.VISIBLE);
                mLLEva1.setVisibility(View.GONE);
            }
            showExpertTV(true);
            mTVEvaluateScore.setText(" " + score + " ");
        }
        if (mPresenter.getIsAlbumPay()){
            mIVPay.setVisibility(View.GONE);
            mLLEva1.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showExpertTV(boolean isShow) {
        if (isShow) {
            mTVExpertEva.setVisibility(View.VISIBLE);
        } else {
            mTVExpertEva.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showLoading() {
        mLoadingDialog.show();
    }

    @Override
    public void dismissLoading() {
        mLoadingDialog.dismiss();
    }

    /**
     * 恢复播放按钮为未播放状态
     */
    @Override
    public void dismissPauseButton() {
        // Resetting both tags to "stop" makes the next tap on either button start playback again.
        mSIVPlaySource.setTag("stop");
        mSIVPlaySource.setImageResource(R.drawable.dub_play_yuanying);
        mSIVPlayRecord.setTag("stop");
        mSIVPlayRecord.setImageResource(R.drawable.dub_shiting);
    }

    @Override
    public void showPauseButton() {

    }

    /**
     * 播放录音相关
     * @param currentDuration
     * @param duration
     */
    @Override
    public void showPlayProgress(long currentDuration, long duration) {

    }
    //展示播放动画
    @Override
    public void showPlaying() {
        animationDrawable.start();
    }

    @Override
    public void stopPlaying() {

        animationDrawable.stop();
    }

    /**
     * 录音相关
     */
    @Override
    public void showRecordTool() {
        // Swaps in the animated volume icon, slides both play buttons 200 px aside, starts the
        // timer and enables the stop button.
        mSIVStartRecord.setImageDrawable(volAnimDrawable);
        volAnimDrawable.start();
        closeListen(mRLPlaySource, 0, 200);
        closeListen(mRLPlayRecord, 0, 200);
        /**
         * 开始计时流程
         */
        clickDelayHandler.sendEmptyMessage(3);
        mSIVStopRecord.setCanClick(true);
        mSIVStopRecord.setOnScaleViewClickListener(this);
    }

    @Override
    public void dismissRecordTool() {
        // Reverses showRecordTool: stops the animation, restores the icon, slides the buttons back
        // to 0, and resets and cancels the timer.
        volAnimDrawable.stop();
        mSIVStartRecord.setImageResource(R.drawable.dub_start);
        closeListen(mRLPlaySource, 200, 0);
        closeListen(mRLPlayRecord, 200, 0);
        /**
         * 停止计时
         */
        recordTime = 0;
        clickDelayHandler.removeMessages(3);
        mSIVStopRecord.setCanClick(false);
    }
    //设置是否可以滑动翻页,用在录音
    @Override
    public void setCanFlip(boolean canFlip) {
        // While this is false, swipes do not turn the pager.
        viewPager.setCanScroll(canFlip);
    }
    //展示播放录音界面
    @Override
    public void showPlay() {
        // Enables listening to the recording and also stops the timer, the same way
        // dismissRecordTool does.
        mRLPlayRecord.setAlpha(1.0f);
        mSIVPlayRecord.setCanClick(true);
        recordTime = 0;
        clickDelayHandler.removeMessages(3);
        mTVRecord.setText("重新录音");
    }
    //取消播放录音界面
    @Override
    public void dismissPlay() {
        mRLPlayRecord.setAlpha(0.5f);
        mSIVPlayRecord.setCanClick(false);
        mTVRecord.setText("点击录音");
    }

    @Override
    public void setPlaySourceViewAlpha(float alpha) {
        // The comparison is exact, so any alpha except 1.0, even 0.99, disables the source button.
        if (alpha != 1.0f) {
            mSIVPlaySource.setCanClick(false);
        } else {
            mSIVPlaySource.setCanClick(true);
        }
        mRLPlaySource.setAlpha(alpha);
    }

    //指示器中该页是否已完成
    @Override
    public boolean isIndicatorContent(int position) {
        return dubIndicator.isContent(position);
    }

    @Override
    public void showClock(String clockStr) {
        mTVClock.setVisibility(View.VISIBLE);
        mTVClock.setText(clockStr);
        // The clock locks clicks. Only the value "1" queues message 1 a second later, and that
        // reopens clicks only if both flags are true; any other value leaves them locked.
        canClick = false;
        if (TextUtils.equals("1", clockStr)) {
            clickDelayHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    @Override
    public void dismissClock() {
        mTVClock.setVisibility(View.GONE);
    }


    /**
     * 点击延时及录音计时
     */
    @SuppressLint("HandlerLeak")
    Handler clickDelayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 ends the 500 ms tap lock and hands off to 1, which reopens clicks only
            // when no page scroll is in progress. Message 2 reopens them regardless. Message 3 is
            // the recording tick.
            if (msg.what == 0) {
                removeMessages(0);
                canClickForDelay = true;
                clickDelayHandler.sendEmptyMessage(1);
            } else if (msg.what == 1) {
                if (canClickForDelay && canClickForFlipView) {
                    canClick = true;
                }
            } else if (msg.what == 2) {
                removeMessages(2);
                canClick = true;
            } else if (msg.what == 3) {
                recordTime++;
                // recordTime 7 shows "00:07"; the tick then re-queues itself every second until
                // removeMessages(3).
                mTVRecord.setText("00:" + frontCompWithZore(recordTime, 2));
                sendEmptyMessageDelayed(3, 1000);
            }
        }
    };

    /**
     * 生成几位数,位数不够在前面加0
     *
     * @param sourceValue 目标值
     * @param formatSize  格式大小 如果位数不够进行补0
     */
    public static String frontCompWithZore(int sourceValue, int formatSize) {
        // The width is a minimum: (5, 2) gives "05", (123, 2) gives "123", (-5, 2) gives "-5".
        return String.format("%0" + formatSize + "d", sourceValue);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its resources after the activity's own teardown.
        mPresenter.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed; if finishActivity refuses, the screen stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code OK for request 1 closes this screen, still subject to the playing and
        // recording check.
        if (resultCode == RESULT_OK && requestCode == 1) {
            finishActivity();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the presenter and the pay/evaluation visibility, since VIP status may have
        // changed on another screen.
        mPresenter.onResume();
        updateVipInfo();
    }
    private void updateVipInfo(){
        // VIP users always see the evaluation row. For others, the pay button shows only when the
        // score text holds a real score, and showEvaluateScore writes a single space for none.
        // Album payment overrides both branches.
        if (UserModelManger.getInstance().getUserModel().isVip()){
            mIVPay.setVisibility(View.GONE);
            mLLEva1.setVisibility(View.VISIBLE);
        }else {
            String evaStr = mTVEvaluateScore.getText().toString();
            if (!TextUtils.equals(" ",evaStr)&&!TextUtils.isEmpty(evaStr)) {
                mIVPay.setVisibility(View.VISIBLE);
                mLLEva1.setVisibility(View.GONE);
            } else {
                mIVPay.setVisibility(View.GONE);
                mLLEva1.setVisibility(View.VISIBLE);
            }
        }
        if (mPresenter.getIsAlbumPay()){
            mIVPay.setVisibility(View.GONE);
            mLLEva1.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Forwards the stop to the presenter.
        mPresenter.onStop();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Redraws the indicator for the new page before telling the presenter which page is
        // current.
        dubIndicator.invalidate();
        mPresenter.setCurrentPageFromViewPager(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Clicks stay locked while the pager drags or settles, and message 1 restores them once
        // it is idle, if the 500 ms window has also ended.
        canClickForFlipView = (state == ViewPager.SCROLL_STATE_IDLE);
        // A non-idle state closes the gate at once; idle asks message 1 to reopen it.
        if (!canClickForFlipView) {
            canClick = false;
        } else {
            clickDelayHandler.sendEmptyMessage(1);
        }
    }


}
