/*
 * Runs a dubbing task screen: a pager of book pages, a segmented indicator of completed pages, and
 * buttons to play the source audio, record, play back the recording, share and open evaluations.
 * It is the view half of a presenter pair: DubPresenter, created from the launching Intent, drives
 * the screen through the DubTaskView callbacks, while clicks and page changes are forwarded back
 * to it. A main-thread Handler shares three flags with the click and page-scroll code to throttle
 * input, so a click is accepted only while operable is true. The same handler ticks the recording
 * timer once a second.
 */
package com.zenvetix.activity.course;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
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

import android.support.v7.app.AlertDialog;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvetix.oneclick.AntiShake;
import lib.book.app.structure.dub.view.DubTaskView;
import core.lib.data.helper.manager.UserManager;
import com.cyrevel.wisdom.structure.utils.SystemUtil;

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
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 配音任务
 */
public class DubTaskActivity extends UMengAppCompateActivity implements DubTaskView,
        ScaleImageView.OnScaleViewClickListener, View.OnClickListener, ViewPager.OnPageChangeListener {


    @BindView(2131296788)
    LinePageIndicator dubIndicator;
    @BindView(2131298279)
    NoScrollViewPager viewPager;
    @BindView(2131298107)
    ScaleImageView mSIVShare;
    @BindView(2131297277)
    LinearLayout mRLPlaySource;
    @BindView(2131297100)
    ScaleImageView mSIVPlaySource;

    //录音部分control
    @BindView(2131297276)
    LinearLayout mRLPlayRecord;
    @BindView(2131297099)
    ScaleImageView mSIVPlayRecord;
    @BindView(2131297294)
    LinearLayout mRLStartRecord;
    @BindView(2131297118)
    ScaleImageView mSIVStartRecord;

    @BindView(2131296866)
    TextView mTVEvaluateScore;
    @BindView(2131296868)
    TextView mTVEvaluateText;
    @BindView(2131297308)
    RelativeLayout mHeadView;
    @BindView(2131296864)
    LinearLayout mLLEva;
    @BindView(2131296865)
    LinearLayout mLLEva1;
    @BindView(2131296819)
    TextView mTVRecord;
    @BindView(2131296655)
    TextView mTVClock;
    @BindView(2131297877)
    ShadowView mShadowView;
    @BindView(2131296784)
    TextView mTVDubCount;
    @BindView(2131298185)
    TextView mTVExpertEva;

    private TranslateAnimation slideInAnim;
    private TranslateAnimation slideOutAnim;
    /**
     * Frame animation shown on the record button, started in onRecordStart and stopped in
     * onRecordStop.
     */
    private AnimationDrawable recordAnim;
    private DubPresenter presenter;
    /**
     * Screen width in pixels for the requested orientation: the longer side when landscape, the
     * shorter when portrait; initIndicator divides it among the page segments.
     */
    private int screenSize;
    /**
     * Display density factor that turns dp sizes into pixels, e.g. 15 dp at density 3.0 is 45 px.
     */
    private float density;
    private ProgressDialog progressDialog;
    /**
     * False from an accepted click until handler message 0 arrives 500 ms later.
     */
    private boolean ready = true;
    /**
     * True only while the pager's scroll state is idle, set by onPageScrollStateChanged.
     */
    private boolean pageIdle = true;
    /**
     * Gate for onClick and onBackClick; cleared by a click, a pager scroll or showClock, and set
     * again by message 1 when ready and pageIdle both hold, or unconditionally by message 2.
     */
    private boolean operable = true;

    // 0: 点击间隔结束  1: 尝试恢复可操作  2: 恢复可操作  3: 录音计时
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            // Message 0 ends the click gap: it drops any duplicate 0 still queued, sets ready,
            // then asks message 1 to re-enable input.
            if (what == 0) {
                handler.removeMessages(0);
                ready = true;
                handler.sendEmptyMessage(1);
            } else if (what == 1) {
                // Input returns only if the pager is also idle; otherwise the next idle scroll
                // state sends message 1 again.
                if (ready && pageIdle) operable = true;
            } else if (what == 2) {
                handler.removeMessages(2);
                operable = true;
            } else if (what == 3) {
                // Recording tick: adds a second and reschedules itself until onRecordStop or
                // onRecordComplete removes message 3; at 7 seconds the label reads 00:07.
                recordSeconds2++;
                mTVRecord.setText("00:" + formatNumber(recordSeconds2, 2));
                handler.sendEmptyMessageDelayed(3, 1000);
            }
        }
    };
    /**
     * Seconds elapsed in the current recording, reset to 0 when recording stops or completes.
     */
    private int recordSeconds2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews, which uses density for the shadow radius and indicator sizes.
        initOrientation();
        setContentView(2131492924);
        ButterKnife.bind(this);
        // Unregistered again in onDestroy.
        EventBus.getDefault().register(this);
        initAnimations();
        initViews();
        // The presenter is created after initViews, whose views its callbacks such as onBookLoaded
        // and initIndicator touch.
        initPresenter();
        PermissionUtils.requestPermission(this, 4);
    }


    private void initAnimations() {
        TranslateAnimation inLeftAnim1 = (TranslateAnimation) AnimationUtils.loadAnimation(this,
                2130772004);
        TranslateAnimation inRightAnim1 = (TranslateAnimation) AnimationUtils.loadAnimation(this,
                2130772005);
        // Head slide animations later played by slideInHead and slideOutHead.
        slideInAnim = (TranslateAnimation) AnimationUtils.loadAnimation(this, 2130772006);
        slideOutAnim = (TranslateAnimation) AnimationUtils.loadAnimation(this, 2130772007);
        TranslateAnimation outLeftAnim1 = (TranslateAnimation) AnimationUtils
                .loadAnimation(this, 2130772008);
        TranslateAnimation outRightAnim1 = (TranslateAnimation) AnimationUtils
                .loadAnimation(this, 2130772009);
        TranslateAnimation inLeftAnim2 = (TranslateAnimation) AnimationUtils.loadAnimation(this,
                2130772010);
        TranslateAnimation inRightAnim2 = (TranslateAnimation) AnimationUtils.loadAnimation(this,
                2130772011);

        // The drawable must be an AnimationDrawable or this cast throws.
        recordAnim = (AnimationDrawable) getResources().getDrawable(2131230826);
    }

    private void initPresenter() {
        presenter = new DubPresenter(this);
        presenter.init(getIntent());
    }

    private void initOrientation() {
        Intent intent = getIntent();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        density = metrics.density;
        int densityDpi = metrics.densityDpi;
        // isAcross defaults to 1 when absent; on a 1080x2340 display screenSize becomes 2340 in
        // landscape and 1080 in portrait.
        if (PictureBookBean.isLandscape(intent.getIntExtra("isAcross", 1))) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            screenSize = Math.max(metrics.widthPixels, metrics.heightPixels);
            int min = Math.min(metrics.widthPixels, metrics.heightPixels);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            screenSize = Math.min(metrics.widthPixels, metrics.heightPixels);
            int max = Math.max(metrics.widthPixels, metrics.heightPixels);
        }
    }

    private void initViews() {
        mLLEva.setOnClickListener(this);
        mTVExpertEva.setVisibility(View.INVISIBLE);
        mShadowView.setShadowSides(false, true, true, true);
        // A 15 dp radius; at density 2.0 it is 30 px.
        mShadowView.setShadowRadius((int) (15 * density));
        mShadowView.updateShadow();
        mSIVShare.setOnScaleViewClickListener(this);
        // Share stays locked until updateDubCount reports at least half the pages recorded.
        mSIVShare.setCanClick(false);
        mSIVPlayRecord.setOnScaleViewClickListener(this);
        mSIVStartRecord.setOnScaleViewClickListener(this);
        mSIVPlaySource.setOnScaleViewClickListener(this);
        viewPager.setOnClickListener(this);
        // Keeps two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        progressDialog = new ProgressDialog(this);
        progressDialog.setBackCancelable(false);
        progressDialog.setOutsideCancelable(false);
        FontUtils.applyFont(mTVClock);
        // In portrait only, devices whose brand and model both appear in the lists get fixed pixel
        // margins on the head view; List.contains uses equals, so matching is exact and
        // case-sensitive.
        if (!PictureBookBean.isLandscape(getIntent().getIntExtra("isAcross", 1))) {
            String[] strings = new String[]{"PACM00",};
            List<String> filterNetCheckList = Arrays.asList("OPPO", "VIVO");
            String manufacturer = SystemUtil.getDeviceBrand();
            if (filterNetCheckList.contains(manufacturer) && Arrays.asList(strings).contains(SystemUtil.getSystemModel())) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mHeadView.getLayoutParams());
                layoutParams.setMargins(200, 80, 200, 0);
                mHeadView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Builds a format such as "%02d" from count and zero-pads to at least count digits:
     * formatNumber(7, 2) gives "07", formatNumber(123, 2) gives "123".
     */
    public static String formatNumber(int number, int count) {
        StringBuilder format = new StringBuilder("%0");
        format.append(count);
        format.append("d");
        return String.format(format.toString(), number);
    }

    /**
     * VIP users always see the evaluation row at first; others see it only while the score text is
     * empty or the single-space placeholder written by showScore(-1), and lose it once a real
     * score is shown. presenter.canShowEvaluation() forces it visible in either case.
     */
    private void updateEvaluateVisibility() {
        if (UserManager.getInstance().getUser().isVip()) {
            mLLEva1.setVisibility(View.VISIBLE);
        } else {
            String score = mTVEvaluateScore.getText().toString();
            if (!TextUtils.equals(" ", score) && !TextUtils.isEmpty(score)) {
                mLLEva1.setVisibility(View.GONE);
            } else {
                mLLEva1.setVisibility(View.VISIBLE);
            }
        }
        if (presenter.canShowEvaluation()) {
            mLLEva1.setVisibility(View.VISIBLE);
        }
    }

    private boolean hasRecordPermission() {
        return android.support.v4.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
        // Recomputed on every resume, so a change in the user's VIP state is picked up on return
        // to this screen.
        updateEvaluateVisibility();
    }


    @Override
    protected void onStop() {
        super.onStop();
        presenter.stop();
    }

    /**
     * Uses float division: 3 of 6 gives 0.5 and enables share, 2 of 6 does not; with sum and total
     * both 0 the ratio is NaN and the test fails. Share is never locked again here.
     */
    @Override
    public void updateDubCount(int sum, int total) {
        mTVDubCount.setText("已录" + sum + "/" + total);
        if ((float) sum / (float) total >= 0.5f) {
            mSIVShare.setAlpha(1.0f);
            mSIVShare.setCanClick(true);
        }
    }

    /**
     * Any non-idle state blocks input at once; on idle, message 1 restores it only if the click
     * gap has also ended.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        pageIdle = state == ViewPager.SCROLL_STATE_IDLE;
        if (!pageIdle) {
            operable = false;
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void slideInHead() {
        mHeadView.startAnimation(slideInAnim);
    }

    @Override
    public void showHeadView() {
        mHeadView.setVisibility(View.VISIBLE);
    }

    /**
     * Undoes onRecordStart: stops the frame animation, shows the static record image, moves both
     * play rows from 200 px back to 0 and stops the timer.
     */
    @Override
    public void onRecordStop() {
        recordAnim.stop();
        mSIVStartRecord.setImageResource(2131231106);
        animateTranslationX(mRLPlaySource, 200, 0);
        animateTranslationX(mRLPlayRecord, 200, 0);
        recordSeconds2 = 0;
        handler.removeMessages(3);
    }

    /**
     * Animates translationX from values1 to values2 pixels over 1000 ms.
     */
    private void animateTranslationX(final View v, int values1, int values2) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationX", values1, values2);
        animator.setDuration(1000);
        animator.start();
    }

    /**
     * Message 3 is sent at once, so the first tick shows 00:01 immediately after the counter was
     * reset.
     */
    @Override
    public void onRecordStart() {
        mSIVStartRecord.setImageDrawable(recordAnim);
        recordAnim.start();
        animateTranslationX(mRLPlaySource, 0, 200);
        animateTranslationX(mRLPlayRecord, 0, 200);
        handler.sendEmptyMessage(3);
    }

    @Override
    public void slideOutHead() {
        mHeadView.startAnimation(slideOutAnim);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onPlayStart() {
    }

    @Override
    public void onPlayStop() {
    }

    @Override
    public void onUploadSuccess() {
    }

    /**
     * Counterpart of onRecordComplete, which restores full alpha and clickability.
     */
    @Override
    public void disablePlayRecord() {
        mRLPlayRecord.setAlpha(0.5f);
        mSIVPlayRecord.setCanClick(false);
        mTVRecord.setText("点击录音");
    }

    @Override
    public void onRecordComplete() {
        mRLPlayRecord.setAlpha(1);
        mSIVPlayRecord.setCanClick(true);
        recordSeconds2 = 0;
        handler.removeMessages(3);
        mTVRecord.setText("重新录音");
    }

    /**
     * onClick reads these tags to choose between play and stop, so tags must be reset together
     * with the images.
     */
    @Override
    public void resetPlayButtons() {
        mSIVPlaySource.setTag("stop");
        mSIVPlaySource.setImageResource(2131231091);
        mSIVPlayRecord.setTag("stop");
        mSIVPlayRecord.setImageResource(2131231104);
    }

    @Override
    public void setPagerScrollable(boolean scroll) {
        viewPager.setCanScroll(scroll);
    }

    /**
     * Each clock update blocks input; when the text is "1", message 1 is queued a second later and
     * restores input only if ready and pageIdle hold then.
     */
    @Override
    public void showClock(String time) {
        mTVClock.setVisibility(View.VISIBLE);
        mTVClock.setText(time);
        operable = false;
        if (TextUtils.equals("1", time))
            handler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    public void hideClock() {
        mTVClock.setVisibility(View.GONE);
    }

    @Override
    public void onBookLoaded(ImageBookConfigBean book) {
        // The source-play row stays visible only for catalog type 2.
        if (book.getCatalogType() != 2) {
            mRLPlaySource.setVisibility(View.GONE);
        }
        viewPager.setAdapter(new DubPagerAdapter(getSupportFragmentManager(), book, false));
        // The presenter is told directly that page 0 is selected, without waiting for a page
        // change.
        presenter.selectPage(0);
    }

    @Override
    public void onDurationChanged(long currentDuration, long totalDuration) {
    }

    @Override
    public void matchComplete() {
    }

    @Override
    public void showEvaluateText(String text) {
        // The text is parsed as HTML and scrolls inside its own view.
        mTVEvaluateText.setMovementMethod(ScrollingMovementMethod.getInstance());
        mTVEvaluateText.setText(Html.fromHtml(text));
    }

    @Override
    public void setExpertEvaluationVisible(boolean visible) {
        mTVExpertEva.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * -1 means no score: the row is shown, the score becomes the single-space placeholder that
     * updateEvaluateVisibility treats as empty, and the expert text is hidden. Otherwise the score
     * is padded with spaces (85 becomes " 85 "), the row shows only for VIP users, and the expert
     * text appears. canShowEvaluation can still force the row visible.
     */
    @Override
    public void showScore(int score) {
        if (score == -1) {
            mLLEva1.setVisibility(View.VISIBLE);
            mTVEvaluateScore.setText(" ");
            setExpertEvaluationVisible(false);
        } else {
            if (UserManager.getInstance().getUser().isVip()) {
                mLLEva1.setVisibility(View.VISIBLE);
            } else {
                mLLEva1.setVisibility(View.GONE);
            }
            setExpertEvaluationVisible(true);
            mTVEvaluateScore.setText(" " + score + " ");
        }
        if (presenter.canShowEvaluation()) {
            mLLEva1.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The indicator is redrawn for the new current page before the presenter handles the
        // selection.
        dubIndicator.invalidate();
        presenter.selectPage(position);
    }

    @Override
    public void markPageCompleted(int position) {
        dubIndicator.setPageCompleted(position);
    }

    @Override
    public void initIndicator(int pageCount) {
        dubIndicator.setViewPager(viewPager);
        // a fresh indicator: no page marked completed
        for (int i = 0; i < pageCount; i++) dubIndicator.removePositon(i);
        dubIndicator.setCompletedColor(Color.parseColor("#02A689"));
        dubIndicator.setSelectedColor(Color.parseColor("#F1EF62"));
        dubIndicator.setGapWidth(2.5f * density);
        dubIndicator.setStrokeWidth(3f * density);
        // Segments share screenSize evenly after the gaps: with screenSize 1080, density 2.0 and 5
        // pages the gap is 5 px, so each line is (1080 - 4 * 5) / 5 = 212 px.
        dubIndicator.setLineWidth((screenSize - (pageCount - 1) * dubIndicator.getGapWidth()) / pageCount);
        // Registering this activity here is what routes page changes to onPageSelected and
        // onPageScrollStateChanged.
        dubIndicator.setOnPageChangeListener(this);
    }

    @Override
    public boolean isPageDone(int position) {
        return dubIndicator.isPageCompleted(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int
            positionOffsetPixels) {
    }

    @Override
    public void onScaleViewClick(ScaleImageView sciv) {
        // Scale-view taps take the same path as ordinary clicks, throttling included.
        onClick(sciv);
    }

    @Override
    public void onScaleAlphaChanged(float alpha) {
        // The source-play button is clickable only at full opacity; any other alpha, e.g. 0.5,
        // locks it, and its row fades to the same alpha.
        if (alpha != 1) {
            mSIVPlaySource.setCanClick(false);
        } else {
            mSIVPlaySource.setCanClick(true);
        }
        mRLPlaySource.setAlpha(alpha);
    }

    @Override
    public void onClick(View v) {
        // AntiShake.check rejects repeat taps on the same id first; a tap on the pager then skips
        // the operable gate and goes straight to the presenter. While the gate is closed other
        // clicks are dropped, not queued.
        if (AntiShake.check(v.getId())) return;
        if (v.getId() == 2131298279) {
            presenter.onPagerClick(true);
            return;
        }
        if (operable) {
            //500ms 内不再响应点击
            ready = false;
            operable = false;
            // Removing any pending message 0 makes the 500 ms interval count from this click.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 500);
            switch (v.getId()) {
                case 2131296864:
                    // Evaluation details open only while the expert text is shown, positioned from
                    // the bottom edge of another view in the layout.
                    if (mTVExpertEva.getVisibility() != View.INVISIBLE) {
                        View bottomLayout = findViewById(2131296696);
                        presenter.showEvaluateDetail(bottomLayout.getBottom());
                    }
                    break;
                case 2131296538:
                    // Opening the VIP screen is refused while audio plays or records, each with
                    // its own toast.
                    if (presenter.isPlaying()) {
                        ToastUtils.show("播放中");
                    } else if (presenter.isRecording()) {
                        ToastUtils.show("录音中");
                    } else {
                        Intent intent = new Intent(this, VipIntroduceActivity.class);
                        intent.putExtra("tag", 3);
                        startActivity(intent);
                    }
                    break;
                case 2131296906:
                    presenter.onDetailClick();
                    break;
                case 2131298107:
                    presenter.share();
                    break;
                case 2131297118:
                    // Without the audio permission a dialog pointing to the settings screen is
                    // shown instead of recording.
                    if (hasRecordPermission()) {
                        presenter.startRecord();
                    } else {
                        showPermissionDialog(this);
                    }
                    break;
                case 2131297987:
                    presenter.openExpertEvaluation(true);
                    break;
                case 2131297100:
                    // The tag picks the action: anything but "play", including null on an
                    // untouched button, starts source playback and marks the record button
                    // stopped; "play" stops playback.
                    if (!TextUtils.equals((String) mSIVPlaySource.getTag(), "play")) {
                        mSIVPlaySource.setTag("play");
                        mSIVPlaySource.setImageResource(2131231092);
                        mSIVPlayRecord.setTag("stop");
                        mSIVPlayRecord.setImageResource(2131231104);
                        presenter.playSource();
                    } else {
                        presenter.stopPlay();
                    }
                    break;
                case 2131297099:
                    // Mirror of the source button: starts playback of the recording unless its tag
                    // is already "play".
                    if (!TextUtils.equals((String) mSIVPlayRecord.getTag(), "play")) {
                        mSIVPlayRecord.setTag("play");
                        mSIVPlayRecord.setImageResource(2131231092);
                        mSIVPlaySource.setTag("stop");
                        mSIVPlaySource.setImageResource(2131231091);
                        presenter.playRecord();
                    } else {
                        presenter.stopPlay();
                    }
                    break;
            }
        }
    }

    /**
     * Not cancelable, so the user must choose: the negative button only shows a toast, the
     * positive one opens the app's permission settings.
     */
    private void showPermissionDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(2131755207);
        builder.setMessage(2131755206)
                .setNegativeButton(2131755043, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ToastUtils.show(context, "您将不能使用配音功能");
                    }
                })
                .setPositiveButton(2131755258,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                PermissionUtils.openPermissionSettings(DubTaskActivity.this);
                            }
                        }).setCancelable(false).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateUI(HuiBenCircleHomePageEvent event) {
        event.getEventType();
    }

    /**
     * Ignored while input is gated, unlike the hardware back key handled in onKeyDown.
     */
    public void onBackClick(View view) {
        if (operable) exitPage();
    }

    /**
     * Leaving is refused while playing or recording; otherwise the activity finishes with a custom
     * transition.
     */
    @Override
    public void exitPage() {
        if (presenter.isPlaying()) {
            ToastUtils.show("播放中");
        } else if (presenter.isRecording()) {
            ToastUtils.show("录音中");
        } else {
            finish();
            overridePendingTransition(2130772044, 2130772047);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK; it is consumed and sent through exitPage, so a back press
        // during playback or recording only shows a toast.
        if (keyCode == 4) {
            exitPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter and undoes the EventBus registration made in onCreate.
        super.onDestroy();
        presenter.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // An OK result for request code 1 also closes this screen, through the same checks as
        // exitPage.
        if (resultCode == RESULT_OK && requestCode == 1) {
            exitPage();
        }
    }
}
