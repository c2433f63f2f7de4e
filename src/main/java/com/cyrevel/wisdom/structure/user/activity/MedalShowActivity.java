/*
 * Shows either one medal or a sequence of medals over two counter-rotating backgrounds that are
 * sized to the screen. initData picks the mode from the intent extras, and each medal passes
 * through initMedalInfo. That method loads the image and audio, hides the medal and posts two
 * delayed messages to the handler. The first message pops the medal in with its text; the second
 * re-enables clicks. Clicking the first background then shows the next medal or finishes. onCreate
 * must call initDisplay before initView, because the background sizing reads height and
 * scaleRotate; initView must run before initData, because initMedalInfo draws into mMedal.
 */
package com.cyrevel.wisdom.structure.user.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrevel.media.MediaManger;
import com.cyrevel.wisdom.application.UMengAppCompateActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.picturebook.activity.IntroductionBookActivity;
import com.cyrevel.wisdom.structure.user.bean.MedalBean;
import com.cyrevel.wisdom.structure.user.bean.MedalInfoBean;

import java.io.File;
import java.util.ArrayList;

public class MedalShowActivity extends UMengAppCompateActivity implements View.OnClickListener {
    private static final String TAG = "medalShow";
    private ImageView mIVBg1, mIVBg2;
    private ImageView mMedal;
    private TextView mContent;
    private MedalBean medalBean;
    private ArrayList<MedalInfoBean> medalInfoBeanList;
    private float scaleRotate;
    private int height;
    private int currentPos;
    private int maxPos;
    private boolean canFinish;//单个显示时是否可点击关闭
    private boolean canClick;

    /**
     * Message what 1 carries the medal text in obj and starts the pop-in animation. Any other
     * what, including the 0 posted by initMedalInfo, only unlocks clicks.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                startMedalAnim((String) msg.obj);
            } else {
                canClick = true;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medal_show);
        initDisplay();
        initView();
        initData();
        setMedalClickListener();
    }

    private void initDisplay() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;   //屏幕高度
        int width = displayMetrics.widthPixels;
        // scaleRotate is the screen diagonal divided by the height. For 1080x1920 the diagonal is
        // sqrt(1080² + 1920²) ≈ 2202.9, so scaleRotate ≈ 1.147. This scales the height-sized
        // square background so that its side equals the diagonal.
        double result = Math.pow(Math.pow(width, 2) + Math.pow(height, 2), 0.5);
        float v = (float) height;
        scaleRotate = (float) (result / v);
    }

    private void startAnim() {
        setAnim(true, mIVBg1);
        setAnim(false, mIVBg2);
    }

    /**
     * isNormal true spins 0 to 360 degrees and false spins 360 to 0, so the two backgrounds turn
     * in opposite directions. Each turn lasts 15 s at constant speed around the view centre and
     * repeats forever.
     */
    private void setAnim(boolean isNormal, ImageView iv) {
        float from;
        float to;
        if (!isNormal) {//逆时针
            from = 360f;
            to = 0f;
        } else {
            from = 0f;
            to = 360f;
        }
        RotateAnimation animation1 = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation1.setDuration(15000);// 设置动画持续时间
        animation1.setInterpolator(new LinearInterpolator());
        animation1.setRepeatMode(Animation.RESTART);
        animation1.setRepeatCount(Animation.INFINITE);
        iv.startAnimation(animation1);
    }

    private void initData() {
        medalBean = (MedalBean) getIntent().getSerializableExtra("medal");
        // With no "medal" extra the "list" extra must be present and non-empty, since its first
        // entry is shown at once. maxPos is the last index: three medals give maxPos 2.
        if (medalBean == null) {
            //全部勋章----弹出多个
            medalInfoBeanList = (ArrayList<MedalInfoBean>) getIntent().getSerializableExtra("list");
            currentPos = 0;
            maxPos = medalInfoBeanList.size() - 1;
            initMedalInfo(getMedalBean(0));
        } else {
            //获取勋章---单个显示
            initMedalInfo(medalBean);
            canFinish = true;
        }
    }

    /**
     * The click handler is added only in single mode and only when the gain type is "holiday". It
     * passes condition1, converted to a string, to the introduction screen.
     */
    private void setMedalClickListener() {
        //节日勋章点击图片进入简介页面
        if (medalBean != null && TextUtils.equals("holiday", medalBean.getGainType()))
            mMedal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntroductionBookActivity.openActivity(MedalShowActivity.this,
                            medalBean.getCondition1() + "");
                }
            });
    }

    /**
     * List entries are converted into a MedalBean marked as gained, copying the code, content,
     * audio URL and image URL, so that both modes share initMedalInfo.
     */
    private MedalBean getMedalBean(int pos) {
        MedalInfoBean medalInfoBean = medalInfoBeanList.get(pos);
        MedalBean bean = new MedalBean();
        bean.setHasGain(1);
        bean.setMedalCode(medalInfoBean.getMedalCode());
        bean.setContent(medalInfoBean.getContent());
        bean.setAudioUrl(medalInfoBean.getAudioUrl());
        bean.setImageUrl(medalInfoBean.getImageUrl());
        return bean;
    }

    private void initMedalInfo(MedalBean medalBean) {
        String medalPicPath = medalBean.getMedalPng();
        String medalMp3Path = medalBean.getMedalMp3();
        // A local image file wins. Otherwise Glide loads the image URL, and an empty URL leaves
        // the previous image in place.
        if (new File(medalPicPath).exists()) {
            mMedal.setImageBitmap(BitmapFactory.decodeFile(medalPicPath));
        } else {
            String url = medalBean.getImageUrl();
            if (!TextUtils.isEmpty(url))
                Glide.with(this).load(url).into(mMedal);
        }
        // Earlier playback is released first, so advancing through the list stops the previous
        // medal's sound.
        MediaManger.getInstance().release();
        if (new File(medalMp3Path).exists()) {
            MediaManger.getInstance().playMp3(medalMp3Path);
        } else {
            String url = medalBean.getAudioUrl();
            // For remote audio, playback starts from the duration callback once the player is
            // ready; a load error is silently ignored.
            if (!TextUtils.isEmpty(url))
                MediaManger.getInstance().getSingleMediaPlayer(
                        MedalShowActivity.this, url, false, new MediaManger.OnGetMediaDurationListener() {
                            @Override
                            public void getDuration(String path, int duration) {
                                MediaManger.getInstance().playMp3(path);
                            }

                            @Override
                            public void getError() {

                            }
                        });
        }
        // The medal is hidden and clicks are locked. After 100 ms the medal appears with its 500
        // ms scale-in, and after 1100 ms clicks unlock, so a click cannot skip a medal
        // mid-animation.
        mMedal.setVisibility(View.GONE);
        canClick = false;
        handler.sendEmptyMessageDelayed(0, 1100);
        Message msg = Message.obtain();
        msg.obj = medalBean.getContent();
        msg.what = 1;
        handler.sendMessageDelayed(msg, 100);
    }

    /**
     * Created once on first use and reused for every medal: it scales from 0 to full size around
     * the centre over 500 ms.
     */
    ScaleAnimation scaleAnimation;

    private void startMedalAnim(String content) {
        if (scaleAnimation == null) {
            scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF
                    , 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(500);
        }
        mMedal.setVisibility(View.VISIBLE);
        mContent.setText(content);

        mMedal.startAnimation(scaleAnimation);
    }

    private void initView() {
        mIVBg1 = (ImageView) findViewById(R.id.bg_1);
        mIVBg2 = (ImageView) findViewById(R.id.bg_2);
        mMedal = (ImageView) findViewById(R.id.medal);
        mContent = (TextView) findViewById(R.id.content);
        // Both backgrounds become height × height squares. bg_1 is then scaled by scaleRotate and
        // bg_2 by a fixed 1.2.
        setLayoutParams(mIVBg1);
        setLayoutParams(mIVBg2);

        mIVBg1.setScaleX(scaleRotate);
        mIVBg1.setScaleY(scaleRotate);

        mIVBg2.setScaleX(1.2f);
        mIVBg2.setScaleY(1.2f);

        // Only bg_1 takes clicks, so taps elsewhere never advance or close.
        mIVBg1.setOnClickListener(this);
    }

    private void setLayoutParams(ImageView imageView) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = height;
        imageView.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        // In list mode each click advances until currentPos reaches maxPos; the next click, or any
        // click in single mode, finishes. With maxPos 2, clicks at positions 0 and 1 advance and
        // the click at 2 closes.
        if (!canClick) return;
        //点击/结束动画
        if (medalBean == null && currentPos != maxPos) {
            currentPos++;
            initMedalInfo(getMedalBean(currentPos));
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The spin is started on every resume, not in onCreate.
        startAnim();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //关闭动画
        mMedal.clearAnimation();
        mIVBg1.clearAnimation();
        mIVBg2.clearAnimation();
        //关闭音频
        MediaManger.getInstance().release();
    }
}
